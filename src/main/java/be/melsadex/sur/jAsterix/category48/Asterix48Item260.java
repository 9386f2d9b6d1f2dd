package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;
import be.melsadex.sur.jAsterix.utils.AcasRA;

import java.util.Arrays;

/**
 * Class representing Asterix Category 48 Data Item 260
 * ACAS resolution advisory report<br>
 * <br>
 * Fixed length data item, 7 octets.
 */
public class Asterix48Item260 extends AbstractAsterixDatafieldFixedLength {

	private static final int LENGTH = 7;
	
	public Asterix48Item260() {
		super(LENGTH);
	}
	
	/**
	 * Get the ACAS message as an array of octets
	 * @return the data bytes of the ACAS message, or an empty
	 * array if not present
	 */
	public final byte[] getAcas_Octets() {
		// A new array on each call; when absent, a zero-length copy is returned.
		if (isPresent()) return Arrays.copyOf(content_, LENGTH);
		return Arrays.copyOf(content_, 0);
	} // getAcas_Octets
	
	/**
	 * Get the ACAS message as a String of hex digits
	 * @return the message, or an empty String if not present
	 */
	public final String getAcasHex() {
		if (isPresent()) {
			// All 7 octets as one hex string.
			return (AsterixUtils.hexDumpNoSpace(getAcas_Octets(), 0, LENGTH));
		}
		return ("");
	} // getAcasHex
	
	/**
	 * Get the Threat Identity
	 * @return the threat identity data
	 */
	public final String getThreatIdentity() {
		// An absent item passes an empty string to AcasRA.
		return (AcasRA.getThreatIdentity(getAcasHex()));
	} // getThreatIdentity()
	
	/**
	 * Get the Eurocat Resolution Advisory
	 * @return the Eurocat RA
	 */
	public final String getEurocatRA() {
		return (AcasRA.getEurocatRA(getAcasHex()));
	} // getEurocatRA()
	
	
} // class Asterix48Item260
