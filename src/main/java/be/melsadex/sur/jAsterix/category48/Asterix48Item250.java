package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldRepetitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Class representing Asterix Category 48 Data Item 250
 * Mode S MB data<br>
 * <br>
 * Repetitive data item containing a variable number of subfields of 8 octets, starting
 * with the 1 octet defining the number of subfields present (REP field)<br>
 * <br>
 * The first 7 octets contain message data (MBdata), the 8th octet identifies the register
 * with the received MBdata.<br>
 * The interpretation in this class is in Mode S BDS hexadecimal notation:<br>
 * 40: MCP and FMS selected altitude<br>
 * 50: Track parameters<br>
 * 60: Navigation, heading and speed data
 */
public class Asterix48Item250 extends AbstractAsterixDatafieldRepetitive {
	
	/**
	 * Each repetition is 8 octets: 7 octets of MB data followed by the register identifier.
	 */
	private static final int LENGTH = 8;

	/**
	 * Constructor
	 */
	public Asterix48Item250() {
		super(LENGTH);
	}

	
	/**
	 * Get the number of MB buffers present
	 * @return the number of times the MB data is present
	 */
	public final int getNumberOfMB() {
		if (!isPresent() || content_ == null || content_.length < 1) return 0;
		// REP is the first octet, read unsigned (0..255).
		int rep = (int) (content_[0] & 0xFF);
		// Capped by the number of whole 8-octet blocks after REP, so a short buffer is never
		// overrun; e.g. REP 3 with 17 octets gives min(3, 16/8) = 2.
		return Math.min(rep, (content_.length - 1) / LENGTH);
	} // getNumberOfMB
	
	/**
	 * Get the MB data for a given register identification
	 * @param register the register identification byte, presented as a hexadecimal format
	 * @return the MB data, without the identification byte
	 */
	public final byte[] getMB(int register) {
		// Stays empty when no block matches; the BDS getters treat a length below 7 as absent.
		byte[] MBdata = {};
		int numb = getNumberOfMB();
		int index = 1;
		while (numb > 0) {
			// The register identifier is the 8th octet of the block, compared unsigned; the first
			// matching block wins.
			if (register == (int)(content_[index+7] & 0xFF)) {
				// The end index is exclusive, so 7 data octets are copied without the identifier.
				MBdata = Arrays.copyOfRange(content_, index, index+LENGTH-1);
				break; // match, found it
			}
			index += LENGTH;
			numb--;
		}
		return MBdata;
	} // getMB
	
	/**
	 * Get the MB with a given register number
	 * @param register the register number to be found
	 * @return the MB data, as a hex String
	 */
	public final String getMBhex(int register) {
		byte[] MB = getMB(register);
		return AsterixUtils.hexDumpNoSpace(MB);
	} // getMBhex
	
	/**
	 * Get the set of MBs, sorted by unsigned bytewise comparison
	 * @return the MB data, sorted
	 */
	public final Set<byte[]> getMBset() {
		// TreeSet uses the comparator for equality, so blocks with identical bytes collapse to one
		// entry.
		Set<byte[]> MBset = new TreeSet<byte[]>(new Comparator<byte[]>() {
			// defined ordering of the byte arrays, using unsigned bytewise comparison
			public int compare(byte[] val1, byte[] val2) {
				int v1 = 0;
				int v2 = 0;
				for (int i=0, j=0; i < val1.length && j < val2.length; i++,j++) {
					v1 = val1[i] & 0xFF;
					v2 = val2[j] & 0xFF;
					// Unsigned, so 0x80 sorts after 0x7F.
					if (v1 != v2) return (v1-v2);
				}
				// On an equal prefix the shorter array sorts first.
				return (val1.length-val2.length);
			}
		});
		int nmb = getNumberOfMB();
		int idx = 1;
		while (nmb > 0) {
			// Full 8 octets, identifier included, unlike getMB.
			MBset.add(Arrays.copyOfRange(content_, idx, idx+LENGTH));
			idx = idx + LENGTH;
			nmb--;
		}
		return MBset;
	} // getMBset
	
	/**
	 * Get the list of MBs, in the order provided in the data
	 * @return the MB data in the order provided in the data
	 */
	public final List<Object> getMBList() {
		// Keeps duplicates and wire order; elements are byte[] copies of full 8-octet blocks.
		List<Object> MBlist = new ArrayList<Object>(); 
		int nmb = getNumberOfMB();
		int idx = 1;
		while (nmb > 0) {
			MBlist.add(Arrays.copyOfRange(content_, idx, idx+LENGTH));
			idx = idx + LENGTH;
			nmb--;
		}
		return MBlist;
	} // getMBList
	
	
	/**
	 * Get the BDS40 Final Selected Altitude<br>
	 * Return the MCP_Altitude if not 0, else return the FMS_Altitude
	 * @return the FSSA, in feet, or 0 if not present
	 */
	public final int getBDS40_FSSA() {
		int ret1 = getBDS40_McpSelectedAltitude();
		// An MCP altitude of 0 is treated as missing and the FMS altitude is used instead.
		if (ret1 != 0) return ret1;
		return getBDS40_FmsSelectedAltitude();
	} // getBDS40_FSSA
	
	/**
	 * Get the BDS40 MCP Selected Altitude
	 * @return the MCP altitude, in feet, or 0 if not present
	 */
	public final int getBDS40_McpSelectedAltitude() {
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x40); // requesting register BDS40
		// Fewer than 7 octets means register 0x40 was not found.
		if (MB.length < LENGTH-1) return 0;
		if ((MB[0] & 0x80) == 0) return 0; // not valid
		// 12 bits, the low 7 of MB[0] and the top 5 of MB[1], in 16 ft steps; e.g. 8B B8 gives
		// (11<<5)+23 = 375, times 16 = 6000 ft.
		return (16 * (int)(((MB[0] & 0x7F)<<5) + ((MB[1] & 0xF8)>>3)));
	} // getBDS40_McpSelectedAltitude
	
	/**
	 * Get the BDS40 FMS Selected Altitude
	 * @return the FMS altitude, in feet, or 0 if not present
	 */
	public final int getBDS40_FmsSelectedAltitude() {
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x40); // requesting register BDS40
		if (MB.length < LENGTH-1) return 0;
		if ((MB[1] & 0x04) == 0) return 0; // not valid
		// 12 bits across MB[1] bits 1..0, all of MB[2] and MB[3] bits 7..6, in 16 ft steps.
		return (16 * (int)(((MB[1] & 0x03)<<10) + ((MB[2] & 0xFF)<<2) + ((MB[3] & 0xC0)>>6)));
	} // getBDS40_FmsSelectedAltitude
	
	/**
	 * Get the BDS40 MCP Mode information
	 * @return the MCP Mode as a 3-char string:<br>
	 * position 1 = V indicates VNAV, - not active<br>
	 * position 2 = H indicates HDG HOLD, - not active<br>
	 * position 3 = A indicates APP, - not active<br>
	 * An empty String is returned if not present
	 */
	public final String getBDS40_MCP_Mode() {
		if (!isPresent()) return "";
		byte[] MB = getMB(0x40); // requesting register BDS40
		if (MB.length < LENGTH-1) return "";
		if ((MB[5] & 0x01) == 0) return ""; // not valid
		// The top three bits of MB[6] hold V, H and A from most significant; e.g. 0xA0 gives 5 and
		// "V-A".
		int stat = (int)((MB[6] & 0xE0) >> 5);
		String ret;
		ret = (stat & 0x04) == 0 ? "-" : "V";
		ret += (stat & 0x02) == 0 ? "-" : "H";
		ret += (stat & 0x01) == 0 ? "-" : "A";
		return ret;
	} // getBDS40_MCP_Mode

	/**
	 * Get the BDS40 Target Altitude Source
	 * @return the Target Altitude Source as a String:<br>
	 * UNK = Unknown source
	 * A/C = Aircraft altitude
	 * MCP = MCP selected altitude
	 * FMS = FMS selected altitude
	 * An empty String is returned if not present
	 */
	public final String getBDS40_TargetAltitudeSource() {
		if (!isPresent()) return "";
		byte[] MB = getMB(0x40); // requesting register BDS40
		if (MB.length < LENGTH-1) return "";
		if ((MB[6] & 0x04) == 0) return ""; // not valid
		String ret;
		switch (MB[6] & 0x03) {
		case 0: ret = "UNK";
		break;
		case 1: ret = "A/C";
		break;
		case 2: ret = "MCP";
		break;
		case 3: ret = "FMS";
		break;
		default: ret = "";
		break;
		}
		return ret;
	} // getBDS40_TargetAltitudeSource

	
	/**
	 * Get the BDS50 Roll Angle
	 * @return the RAN, in degrees, or 0 if not present
	 */
	public final double getBDS50_RollAngle() {
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x50); // requesting register BDS50
		if (MB.length < LENGTH-1) return 0;
		if ((MB[0] & 0x80) == 0) return 0; // not valid
		boolean neg = (MB[0] & 0x40) != 0; // sign bit
		// 9-bit magnitude in steps of 0.17578125 degrees (45/256); e.g. 81 5A gives (1<<3)+2 = 10,
		// so 1.7578125 degrees.
		double ret = 0.17578125 * (double)(((MB[0] & 0x3F)<<3) + ((MB[1] & 0xE0)>>5));
		// With the sign set the field is two's complement, so subtracting 512 steps (90 degrees)
		// gives the negative angle.
		return (neg ? ret - 90 : ret);
	} // getBDS50_RollAngle
	
	/**
	 * Get the BDS50 True Track Angle
	 * @return the TAN, in degrees, or 0 if not present
	 */
	public final double getBDS50_TrueTrackAngle() {
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x50); // requesting register BDS50
		if (MB.length < LENGTH-1) return 0;
		if ((MB[1] & 0x10) == 0) return 0; // not valid
		boolean neg = (MB[1] & 0x08) != 0; // sign bit
		// 10-bit magnitude in 0.17578125 degree steps.
		double ret = 0.17578125 * (double)(((MB[1] & 0x07)<<7) + ((MB[2] & 0xFE)>>1));
		// The signed value is ret minus 180; adding 360 yields 180 + ret, keeping the angle in
		// 0..360.
		return (neg ? 180 + ret : ret);
	} // getBDS50_TrueTrackAngle
	
	/**
	 * Get the BDS50 True Track Angle in ICAO notation
	 * @return the TAN, in degrees, or 0 if not present
	 */
	public final double getBDS50_TrueTrackAngleIcao() {
		// Computes exactly what getBDS50_TrueTrackAngle does.
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x50); // requesting register BDS50
		if (MB.length < LENGTH-1) return 0;
		if ((MB[1] & 0x10) == 0) return 0; // not valid
		boolean neg = (MB[1] & 0x08) != 0; // sign bit
		double ret = 0.17578125 * (double)(((MB[1] & 0x07)<<7) + ((MB[2] & 0xFE)>>1));
		return (neg ? 180 + ret : ret);
	} // getBDS50_TrueTrackAngleIcao
	
	/**
	 * Get the BDS50 Ground Speed
	 * @return the GSP, in knots, or 0 if not present
	 */
	public final int getBDS50_GroundSpeed() {
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x50); // requesting register BDS50
		if (MB.length < LENGTH-1) return 0;
		if ((MB[2] & 0x01) == 0) return 0; // not valid
		// 10 bits in 2 kt steps; e.g. MB[3]=0x15, MB[4]=0xA0 gives (21<<2)+2 = 86, times 2 = 172
		// kt.
		return (2 * (int)(((MB[3] & 0xFF)<<2) + ((MB[4] & 0xC0)>>6)));
	} // getBDS50_GroundSpeed
	
	/**
	 * Get the BDS50 Track Angle Rate
	 * @return the TAR, in deg/sec, or 0 if not present
	 */
	public final double getBDS50_TrackAngleRate() {
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x50); // requesting register BDS50
		if (MB.length < LENGTH-1) return 0;
		if ((MB[4] & 0x20) == 0) return 0; // not valid
		boolean neg = (MB[4] & 0x10) != 0; // sign bit
		// 9 bits in 1/32 deg/s steps; e.g. MB[4]=0xA0, MB[5]=0x2C gives 5 times 0.03125 = 0.15625.
		double ret = 0.03125 * (double)(((MB[4] & 0x0F)<<5) + ((MB[5] & 0xF8)>>3));
		// Two's complement, so subtracting 512 steps is 16 deg/s.
		return (neg ? ret - 16 : ret);
	} // getBDS50_TrackAngleRate
	
	/**
	 * Get the BDS50 True Air Speed
	 * @return the TAS, in knots, or 0 if not present
	 */
	public final int getBDS50_TrueAirSpeed() {
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x50); // requesting register BDS50
		if (MB.length < LENGTH-1) return 0;
		if ((MB[5] & 0x04) == 0) return 0; // not valid
		// 10 bits in 2 kt steps; e.g. MB[5]=0x2C, MB[6]=0x54 gives 84, times 2 = 168 kt.
		return (2 * (int)(((MB[5] & 0x03)<<8) + (MB[6] & 0xFF)));
	} // getBDS50_TrueAirSpeed
	
	
	/**
	 * Get the BDS60 Magnetic Heading
	 * @return the HDG, in degrees, or 0 if not present
	 */
	public final double getBDS60_MagneticHeading() {
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x60); // requesting register BDS60
		if (MB.length < LENGTH-1) return 0;
		if ((MB[0] & 0x80) == 0) return 0; // not valid
		boolean neg = (MB[0] & 0x40) != 0; // sign bit
		// Same scale and 0..360 mapping as the track angle; e.g. D8 19 gives 385 times 0.17578125
		// + 180 = 247.67578125.
		double ret = 0.17578125 * (double)(((MB[0] & 0x3F)<<4) + ((MB[1] & 0xF0)>>4));
		return (neg ? 180 + ret : ret);
	} // getBDS60_MagneticHeading
	
	/**
	 * Get the BDS60 Magnetic Heading in ICAO notation
	 * @return the HDG, in degrees, or 0 if not present
	 */
	public final double getBDS60_MagneticHeadingIcao() {
		// Computes exactly what getBDS60_MagneticHeading does.
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x60); // requesting register BDS60
		if (MB.length < LENGTH-1) return 0;
		if ((MB[0] & 0x80) == 0) return 0; // not valid
		boolean neg = (MB[0] & 0x40) != 0; // sign bit
		double ret = 0.17578125 * (double)(((MB[0] & 0x3F)<<4) + ((MB[1] & 0xF0)>>4));
		return (neg ? 180 + ret : ret);
	} // getBDS60_MagneticHeadingIcao
	
	/**
	 * Get the BDS60 Indicated Air Speed
	 * @return the IAS, in kts, or 0 if not present
	 */
	public final int getBDS60_IndicatedAirSpeed() {
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x60); // requesting register BDS60
		if (MB.length < LENGTH-1) return 0;
		if ((MB[1] & 0x08) == 0) return 0; // not valid
		// 10 bits, 1 kt per step; e.g. MB[1]=0x19, MB[2]=0x4F gives 128+39 = 167 kt.
		return (int)(((MB[1] & 0x07)<<7) + ((MB[2] & 0xFE)>>1));
	} // getBDS60_IndicatedAirSpeed
	
	/**
	 * Get the BDS60 Mach information
	 * @return the Mach number, in thousandths, or 0 if not present
	 */
	public final int getBDS60_Mach() {
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x60); // requesting register BDS60
		if (MB.length < LENGTH-1) return 0;
		if ((MB[2] & 0x01) == 0) return 0; // not valid
		// 10 bits in steps of 0.004 Mach, returned as thousandths; e.g. raw 64 gives 256, that is
		// Mach 0.256.
		return (4 * (int)(((MB[3] & 0xFF)<<2) + ((MB[4] & 0xC0)>>6)));
	} // getBDS60_Mach
	
	/**
	 * Get the BDS60 Barometric Altitude Rate information
	 * @return the barometric altitude rate, in feet/min, or 0 if not defined
	 */
	public final int getBDS60_BarometricAltitudeRate() {
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x60); // requesting register BDS60
		if (MB.length < LENGTH-1) return 0;
		if ((MB[4] & 0x20) == 0) return 0; // not valid
		boolean neg = (MB[4] & 0x10) != 0; // sign bit
		int val = ((MB[4] & 0x0F)<<5) + ((MB[5] & 0xF8)>>3);
		// This equals val minus 512; e.g. raw 511 gives -1, so -32 ft/min.
		if (neg) {
			val = -(1 + (~val & 0x1FF)); // 9 bit complement, extended to 32 bit
		}		
		// 32 ft/min per step; e.g. raw 75 gives 2400.
		return (int)(32 * val);
	} // getBDS60_BarometricAltitudeRate
	
	/**
	 * Get the BDS60 Inertial Vertical Velocity information
	 * @return the inertial vertical velocity, in feet/min, or 0 if not defined
	 */
	public final int getBDS60_InertialVerticalVelocity() {
		if (!isPresent()) return 0;
		byte[] MB = getMB(0x60); // requesting register BDS60
		if (MB.length < LENGTH-1) return 0;
		if ((MB[5] & 0x04) == 0) return 0; // not valid
		boolean neg = (MB[5] & 0x02) != 0; // sign bit
		// 9 bits from MB[5] bit 0 and MB[6]; e.g. 0x5C 0x41 gives 65, times 32 = 2080 ft/min.
		int val = (int)(((MB[5] & 0x01)<<8) + (MB[6] & 0xFF));
		// Same val minus 512 conversion as the barometric rate.
		if (neg) {
			val = -(1 + (~val & 0x1FF)); // 9 bit complement, extended to 32 bit
		}
		return (int)(32 * val);
	} // getBDS60_InertialVerticalVelocity

	
	/**
	 * Test program
	 * @param args arguments to the program
	 */
	public static void main(String[] args) {
		testBDS2();
	} // main()
	
	
	private static void testBDS1() {
		Asterix48Item250 item = new Asterix48Item250();
		StringBuilder testsb = new StringBuilder();
		testsb.append("02");        // 2 MBs
		testsb.append("FF78A30FFFFC47"); // BDS50 MB
		testsb.append("50");        // BDS 50
		testsb.append("C4E9190DBF97EF"); // BDS60 MB
		testsb.append("60");        // BDS 60

		String test = testsb.toString();
		byte[] content = AsterixUtils.hexStringToByteArray(test);
		// Fields are set directly so the getters run on the hex sample without a decode step.
		item.content_ = content;
		item.present_ = true;
		item.length_ = content.length;
		System.out.println("BDS50=" + item.getMBhex(0x50));
		System.out.println("RAN = -89.12109 = " + item.getBDS50_RollAngle());
		System.out.println("TAN = 345.76172 = " + item.getBDS50_TrueTrackAngle());
		System.out.println("GSP = 126       = " + item.getBDS50_GroundSpeed());
		System.out.println("TAR = -15.96875 = " + item.getBDS50_TrackAngleRate());
		System.out.println("TAS = 142       = " + item.getBDS50_TrueAirSpeed());
		System.out.println();
		System.out.println("BDS60=" + item.getMBhex(0x60));
		System.out.println("HDG = 346.28906 = " + item.getBDS60_MagneticHeading());
		System.out.println("IAS = 140       = " + item.getBDS60_IndicatedAirSpeed());
		System.out.println("MACH= 0.216     = " + item.getBDS60_Mach());
		System.out.println("BARO= 2400      = " + item.getBDS60_BarometricAltitudeRate());
		System.out.println("INER= 2080      = " + item.getBDS60_InertialVerticalVelocity());
	} // testBDS1()
	
	
	private static void testBDS2() {
		Asterix48Item250 item = new Asterix48Item250();
		StringBuilder testsb = new StringBuilder();
		testsb.append("03");        // 3 MBs
		testsb.append("815AE915A02C54"); // BDS50 MB
		testsb.append("50");        // BDS 50
		testsb.append("D8194F10225C41"); // BDS60 MB
		testsb.append("60");        // BDS 60
		testsb.append("8BB80031300000"); // BDS40 MB
		testsb.append("40");        // BDS 40

		String test = testsb.toString();
		byte[] content = AsterixUtils.hexStringToByteArray(test);
		item.content_ = content;
		item.present_ = true;
		item.length_ = content.length;
		System.out.println("BDS50=" + item.getMBhex(0x50));
		System.out.println("RAN = 1.7578125    = " + item.getBDS50_RollAngle());
		System.out.println("TAN = 294.609375   = " + item.getBDS50_TrueTrackAngle());
		System.out.println("GSP = 172          = " + item.getBDS50_GroundSpeed());
		System.out.println("TAR = 0.15625      = " + item.getBDS50_TrackAngleRate());
		System.out.println("TAS = 168          = " + item.getBDS50_TrueAirSpeed());
		System.out.println();
		System.out.println("BDS60=" + item.getMBhex(0x60));
		System.out.println("HDG = 247.67578125 = " + item.getBDS60_MagneticHeading());
		System.out.println("IAS = 167          = " + item.getBDS60_IndicatedAirSpeed());
		System.out.println("MACH= 0.256        = " + item.getBDS60_Mach());
		System.out.println("BARO= 2400         = " + item.getBDS60_BarometricAltitudeRate());
		System.out.println("INER= 2080         = " + item.getBDS60_InertialVerticalVelocity());
	} // testBDS2()
	

} // class Asterix48Item250
