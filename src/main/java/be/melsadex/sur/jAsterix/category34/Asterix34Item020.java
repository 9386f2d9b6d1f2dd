/*
 * Empty subclass; parsing and accessors come entirely from its base class.
 */
package be.melsadex.sur.jAsterix.category34;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem020SectorNumber;

public class Asterix34Item020 extends AbstractAsterixItem020SectorNumber {
}
