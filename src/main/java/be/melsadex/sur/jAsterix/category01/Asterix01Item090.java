/*
 * Category 01 Mode-C code item, inheriting all decoding unchanged.
 */
package be.melsadex.sur.jAsterix.category01;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem090ModeC;

public class Asterix01Item090 extends AbstractAsterixItem090ModeC{
}
