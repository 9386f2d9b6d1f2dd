/*
 * Inherits all behaviour unchanged from its base class and adds no members.
 */
package be.melsadex.sur.jAsterix.category34;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItemTimeOfDay;

public class Asterix34Item030 extends AbstractAsterixItemTimeOfDay {
}
