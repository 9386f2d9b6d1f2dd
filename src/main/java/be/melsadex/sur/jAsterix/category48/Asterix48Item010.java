package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem010DataSourceIdentifier;

/**
 * Asterix48 ITEM 010 - Data Source Identifier.
 * 
 * <p>
 *
 */
public class Asterix48Item010 extends AbstractAsterixItem010DataSourceIdentifier {
}
