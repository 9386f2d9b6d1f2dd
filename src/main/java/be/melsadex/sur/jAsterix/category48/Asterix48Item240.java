package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

import java.util.Arrays;

/**
 * Class representing Asterix Category 48 Data Item 240
 * Aircraft identification<br>
 * <br>
 * Fixed length data item, 6 octets.
 */
public class Asterix48Item240 extends AbstractAsterixDatafieldFixedLength {

	private static final int LENGTH = 6;
	
	public Asterix48Item240() {
		super(LENGTH);
	}
	
	/**
	 * Get the ACID value
	 * @return the aircraft identification, or null if this item is not present
	 */
	public final String getAcid() {
		if(!isPresent()) return null;
		// All six octets, from offset 0, are decoded into the identification.
		return AsterixUtils.SixBitIdentification(content_, 0, 6);
	} // getAcid
	
	/**
	 * Get the ACID value as a String
	 * @return the aircraft identification, or an empty String
	 * if this item is not present
	 */
	public final String getAcid_str() {
		// getAcid is only reached when present, so this never returns null.
		return (isPresent() ? getAcid() : "");
	} // getAcid_str
	
	/**
	 * Get the ACID value as an array of octets
	 * @return the data bytes of the aircraft identification symbols
	 */
	public final byte[] getAcid_Octets() {
		// Returns a new six-octet copy; presence is not checked here, unlike getAcid.
		return Arrays.copyOf(content_, LENGTH);
	} // getAcid_Octets
	
	
} // class Asterix48Item240
