package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Class representing Asterix Category 48 Data Item 230
 * Communications capability and flight status<br>
 * <br>
 * Fixed length data item, 2 octets.
 */
public class Asterix48Item230 extends AbstractAsterixDatafieldFixedLength {
	
	private static final int LENGTH = 2;
	
	public Asterix48Item230() {
		super(LENGTH);
	}
	
	/**
	 * Get the flight Status information STAT
	 * @return the STAT status, as an integer
	 */
	public final int getSTAT() {
		// An absent item reads as STAT 0, the same as a present item whose STAT bits are clear.
		if (!isPresent()) return 0;
		// STAT is the three bits under mask 0x1C, shifted down to 0..7; e.g. octet 0x14 gives 5.
		return (content_[0] & 0x1C) >> 2;
	} // getSTAT()
	
	/**
	 * Get the SPI status as derived from the STAT status
	 * @return the SPI status
	 */
	public final boolean getSTAT_SPI() {
		if (!isPresent()) return false;
		int stat = getSTAT();
		// SPI is set only for STAT 4 or 5.
		return (stat == 4 || stat == 5);
	} // getSTAT_SPI
	
	/**
	 * Get the SPI status
	 * @return the SPI status
	 */
	public final boolean getSPI() {
		return getSTAT_SPI();
	} // getSPI()
	
	/**
	 * Get the on-ground status as derived from the STAT status
	 * @return the on-ground status
	 */
	public final boolean getSTAT_OnGround() {
		if (!isPresent()) return false;
		int stat = getSTAT();
		// On ground only for STAT 1 or 3.
		return (stat == 1 || stat == 3);
	} // getSTAT_OnGround
	
	/**
	 * Get the airborne status as derived from the STAT status
	 * @return the airborne status
	 */
	public final boolean getSTAT_Airborne() {
		// Plain negation, so an absent item, or any STAT but 1 or 3, reports airborne.
		return (!getSTAT_OnGround());
	} // getSTAT_Airborne
	
	/**
	 * Get the status of the GroundBit
	 * @return the GroundBit state
	 */
	public final boolean getGroundBitSet() {
		return (getSTAT_OnGround());
	} // getGroundBitSet()
	
	/**
	 * Get the MSSC status
	 * @return the status of the MSSC bit
	 */
	public final boolean getMSSC() {
		return (isPresent() && (content_[1] & 0x80) > 0);
	} // getMSSC()
	
	/**
	 * Get the ARC status<br>
	 * If this is false, then the altitude reporting capabilities are limited to the 100 ft resolution.
	 * @return the ARC status
	 */
	public final boolean getARC() {
		return (isPresent() && (content_[1] & 0x40) > 0);
	} // getARC()
	
	/**
	 * Get the altitude reporting resolution<br>
	 * @return the altitude resolution, in feet
	 */
	public final int getAltitudeReportingCapability() {
		// An absent item and a clear ARC bit both give 100.
		return (getARC() ? 25 : 100);
	} // getAltitudeReportingCapability()
	
	/**
	 * Get the AIC status<br>
	 * @return the AIC status
	 */
	public final boolean getAIC() {
		return (isPresent() && (content_[1] & 0x20) > 0);
	} // getAIC()
	
	
} // class Asterix48Item230
