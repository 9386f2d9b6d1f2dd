/*
 * Category 01 Mode-3/A code item, inheriting all decoding unchanged.
 */
package be.melsadex.sur.jAsterix.category01;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem070Mode3A;

public class Asterix01Item070 extends AbstractAsterixItem070Mode3A {
}
