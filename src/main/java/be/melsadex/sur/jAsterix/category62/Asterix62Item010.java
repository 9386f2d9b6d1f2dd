package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem010DataSourceIdentifier;

/**
 * <p>
 * I062/010   Data Source Identifier
 * </p> 
 *<p>Definition: Identification of the system from which the data are 
 *received
 *</p>
 * <p>Structure:  Fixed length data item (2 octets)</p>
 * <pre>                
  8    7    6    5    4    3    2    1
 ------------------------------------
 |        SAC           |      SIC    |
 |                                    |
 ------------------------------------
 * </pre>
 * 
 * <p>
 * SAC: System Area Code
 * </p>
 * <p>
 * SIC: System Identification Code
 * </p>
 */
public class Asterix62Item010 extends AbstractAsterixItem010DataSourceIdentifier {
}
