/*
 * Category 01 data source identifier item; it inherits all behaviour unchanged.
 */
package be.melsadex.sur.jAsterix.category01;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem010DataSourceIdentifier;

public class Asterix01Item010 extends AbstractAsterixItem010DataSourceIdentifier {
}
