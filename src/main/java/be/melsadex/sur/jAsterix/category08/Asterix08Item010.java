/*
 * Adds nothing to its base class; the category 08 UAP registers it as I010.
 */
package be.melsadex.sur.jAsterix.category08;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem010DataSourceIdentifier;

public class Asterix08Item010 extends AbstractAsterixItem010DataSourceIdentifier {

}
