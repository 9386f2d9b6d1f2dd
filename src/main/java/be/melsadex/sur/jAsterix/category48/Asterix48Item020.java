package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldVariableLength;

/**
 * Asterix cat48 ITEM 020 - Target Type.<br>
 * Also named 'flight attributes' in cat48.
 * 
 * <pre>
 * Variable content.
 * 
 * First octet.
 * Bit1-3: Plot Type
 *   1=Plot
 *   2=RDP extrapolated
 *   7=Test target
 *   others=spare
 * Bit4: Simulated target indicator
 *   0=Data from a real target
 *   1=Data from a simulated target
 * Bit5: Report originator
 *   0=report from THIS device
 *   1=report from another device.
 * Bit6: Special purpose target indicator
 *   0=non SPI
 *   1=SPI
 * Bit7: Height available
 * Bit8: FX extension
 * 
 * Second octet.
 * Bit1: FX extension
 * Bit2-3: Friend or Foe info
 *   0=No Information
 *   1=Friend
 *   2=Foe
 *   3=Unknown
 * Bit4: Military Identification
 * Bit5: Military emergency
 * Bit6: spare (return 0)
 * Bit7: Test target
 * Bit8: FX extension
 * </pre>
 * 
 * 
 */
public class Asterix48Item020 extends AbstractAsterixDatafieldVariableLength {

	/**
	 * Constructor.
	 */
	public Asterix48Item020() {
		// The first octet is bits 8..1 with bit 8 as MSB, so bits 8..6 are read with a shift of 5.
		super(1,1);
	}

	
	/** BIT 1-3 
	 * @return the Plot Type.
	 */
	public final Asterix48PlotType getPlotType() {
		// A 3-bit value indexes the enum directly, so Asterix48PlotType must have at least 8
		// constants. XXX is returned when absent.
		return isPresent() ? Asterix48PlotType.values()[(content_[0] >> 5) & 7] : Asterix48PlotType.XXX;
	}


	/** BIT 4
	 * @return true for simulated targets 
	 */
	public final boolean getSimulatedTarget() {
		return isPresent() ? ((content_[0] >> 4) & 1) == 1 : false;
	}

	/** BIT 5
	 * @return 1 or 2
	 */
	public final int getRdpChain() {
		// The bit maps 0 to 1 and 1 to 2. The same value 1 is returned when the item is absent.
		return isPresent() ? 1 + ((content_[0] >> 3) & 1) : 1;
	}

	/** BIT 6
	 * @return true for SPI
	 */
	public final boolean getSPI() {
		return isPresent() ? ((content_[0] >> 2) & 1) == 1 : false;
	}
	
	/** BIT 7
	 * @return true for RABM
	 */
	public final boolean getRABM() {
		return isPresent() ? ((content_[0] >> 1) & 1) == 1 : false;
	}

	/** BIT 8 FX
	 *  TEST TARGET.
	 * @return the Test Target
	 */
	public final boolean getTestTargetReport() {
		// Getters for the second octet check length_ > 1, because a one-octet item has no
		// content_[1] data for this record.
		return isPresent() && length_>1 ? ((content_[1] >> 7) & 1) == 1 : false;
	}

	/** BIT 9
	 * @return true for Military Emergency
	 */
	public final boolean getMilitaryEmergency() {
		return isPresent() && length_>1 ? ((content_[1] >> 4) & 1) == 1 : false;
	}

	/** BIT 10
	 * @return true for Military Identification
	 */
	public final boolean getMilitaryIdentification() {
		return isPresent() && length_>1 ? ((content_[1] >> 3) & 1) == 1 : false;
	}

	/** BIT 11-12
	 * @return friend or foe (0, 1, 2 or 3)
	 */
	public final int getFriendOrFoe() {
		// Two bits give a value from 0 to 3. The value is 0 when the item is absent or has only
		// one octet.
		return isPresent() && length_>1 ? (content_[1] >> 1) & 3 : 0;
	}

}
