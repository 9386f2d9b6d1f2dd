package be.melsadex.sur.jAsterix.category02;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem010DataSourceIdentifier;

/**
 * #   Data Item I002/010, Data Source Identifier
 */
public class Asterix02Item010 extends AbstractAsterixItem010DataSourceIdentifier {
}
