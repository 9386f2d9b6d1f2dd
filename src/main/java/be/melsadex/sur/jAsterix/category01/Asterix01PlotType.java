/*
 * Plot type codes indexed by item 020's two-bit field; XXX means absent.
 */
package be.melsadex.sur.jAsterix.category01;

public enum Asterix01PlotType {
    NOT, PSR, SSR, CMB, XXX
}
