/*
 * Adds nothing to its base class; the category 08 UAP registers it as I090.
 */
package be.melsadex.sur.jAsterix.category08;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItemTimeOfDay;

public class Asterix08Item090 extends AbstractAsterixItemTimeOfDay {

}
