package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/** 
 * Asterix48 ITEM 161 - Track Number.
 * <pre>
 * Data Item I048/161
 * Definition:
 * A 12 bit number assigned uniquely to each system tracked target, in order to establish a correlation between plots and tracks.
 * Coding:
 * 12 bit binary number (spare bits = 0).
 * </pre>
 * 
 * 
 */
public class Asterix48Item161 extends AbstractAsterixDatafieldFixedLength {

	private final static int LENGTH = 2;
	

	/**
	 * Constructor
	 */
	public Asterix48Item161() {
		super(LENGTH);
	}


	/**
	 * Track number.
	 * @return Number.
	 */
	public final int getTrackNumber() {
		// The top 4 bits are masked off, leaving 0..4095. 0xF123 gives 0x123, which is 291.
		return isPresent() ? 
				(((((int)content_[0]) & 0xFF) << 8) + (((int)content_[1]) & 0xFF)) & 0x0FFF : 0;
	}
	
}
