package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * ITEM 220.
 * 
Asterix48Item220: ICAO 24-Bit Aircraft Address

Data Item I048/220
Definition: Aircraft address (24 bit Mode S address) assigned
uniquely on a worldwide basis.

Coding: 24 bit address.

 * 
 * 
 */
public class Asterix48Item220 extends AbstractAsterixDatafieldFixedLength {

	private final static int LENGTH = 3;
	

	/**
	 * Constructor
	 */
	public Asterix48Item220() {
		super(LENGTH);
	}

	
	/**
	 * @return The item as an 6 digit HexaDecimal representation.
	 */
	@Override
	public final String toString() {
		if (isPresent()) {
			StringBuilder sb = new StringBuilder();
			// %02X on a byte prints its two's-complement form. Negative bytes such as 0xAB still
			// print as two hex digits.
			sb.append(String.format("%02X%02X%02X", 
					content_[0], 
					content_[1], 
					content_[2]								
					));
			return sb.toString();
		}
		// This returns null when absent. getModeS passes null through, while getModeS_str returns
		// an empty string instead.
		return null;
	}
	
	/**
	 * Mode-S.
	 * 
	 * @return Mode-S, Hexadecimal format (6 characters).
	 */
	public final String getModeS() {
		return this.toString();
	}
	
	/**
	 * Mode-S (= string).
	 * @return Mode-S, Hexadecimal format (6 characters).
	 */
	public final String getModeS_str() {
		return isPresent() ? this.toString() : "";
	}


}
