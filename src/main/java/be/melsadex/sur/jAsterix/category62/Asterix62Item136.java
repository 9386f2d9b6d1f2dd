package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * 
 * <p>Measured Flight Level<br/>
 * The Mode C altitude reported by the aircraft measured relative to standard altitude.</p>
 * <p><br/>
 * <b>Data Item I062/136, Measured Flight Level</b></p>
 * 
 * <table border="1">
 * <tr><th>bit 16</th><th>bit 15</th><th>bit 14</th><th>bit 13</th><th>bit 12</th><th>bit 11</th><th>bit 10</th><th>bit 9</th></tr>
 * <tr><td colspan="8" align="center">Measured Flight Level</td></tr>
 * <tr><th>bit 8</th><th>bit 7</th><th>bit 6</th><th>bit 5</th><th>bit 4</th><th>bit 3</th><th>bit 2</th><th>bit 1</th></tr>
 * <tr><td colspan="8" align="center">Measured Flight Level</td></tr>
 * </table>
 * <span style="color:grey;"><tt>B16.....................................................................B1</tt></span><br/>
 * <br/>
 * <ul>
 * <li>Flight level is given in 2's complement.</li>
 * <li>LSB = 1/4 FL = 25 feet.</li>
 * </ul>
 * 
 */
public class Asterix62Item136 extends AbstractAsterixDatafieldFixedLength {
	/**
	 * Field length is 2 octets.
	 */
	private static final int LENGTH = 2;

	/**
	 * Least Significant Bit
	 */
	private static final int LSB = 25;
	
	/**
	 * No value for altitude
	 */
	public static final int NO_VALUE = -1;

	/**
	 * Constructor for a Fixed Length Data Item
	 */
	public Asterix62Item136() {
		super(LENGTH);
	}

	/**
	 * @return MeasuredFlightLevel in feet
	 */
	public final int getMeasuredFlightLevel() {
		// All 16 bits hold the signed level in quarter flight levels: raw 400 is FL100, returned
		// as 10000 feet. NO_VALUE (-1) is not a multiple of 25, so it cannot be mistaken for a
		// decoded level.
		return isPresent() ? LSB * AsterixUtils.twosComplement(((content_[0] & 0xff) << 8) + (content_[1] & 0xff), 16) : NO_VALUE;
	}
}
