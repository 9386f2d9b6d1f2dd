/*
 * Adds nothing to its base class; all parsing and accessors are inherited.
 */
package be.melsadex.sur.jAsterix.category34;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem010DataSourceIdentifier;

public class Asterix34Item010 extends AbstractAsterixItem010DataSourceIdentifier {
}
