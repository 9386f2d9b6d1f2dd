package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * <p>I062/245   Target Identification
 * </p>
 * <p>Definition:
 * <br>Target (aircraft or vehicle) identification in 8 characters.
 * </p>
 * <p>Structure:  Fixed length data item (7 octets)</p>
 * <pre>
  56   55   54 ... 49   48 ... 1
 ---------------------------------------------------------------------------
 |   STI   |  spare  |  Characters 1-8 (ICAO 6-bit code, 6 bits each)      |
 ---------------------------------------------------------------------------
 </pre>
 *<p>
 * STI:
 *<br> 0 = callsign or registration downlinked from the target
 *<br> 1 = callsign not downlinked from the target
 *<br> 2 = registration not downlinked from the target
 *<br> 3 = invalid
 *</p>
 */
public class Asterix62Item245 extends AbstractAsterixDatafieldFixedLength {

	/**
	 * One octet of STI and spare bits plus six octets holding eight 6-bit characters.
	 */
	private static final int LENGTH = 7;

	public Asterix62Item245() {
		super(LENGTH);
	}

	public final String getTargetIdentification() {
		// Skips octet 0 (STI and spare) and decodes the next six as eight characters. An absent
		// item gives an empty string, not null.
		return isPresent() ? AsterixUtils.SixBitIdentification(content_, 1, 6) : "";
	}

}
