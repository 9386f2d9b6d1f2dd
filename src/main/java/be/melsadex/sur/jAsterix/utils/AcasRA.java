/*
 * Decodes hex strings of ACAS resolution advisory fields into short text labels. Each decoder
 * needs exactly 14 hex digits, parses them into a long and extracts bit fields by shift and mask.
 * The threat decoder passes its altitude bits to GillhamModeC.decode. A wrong length gives an
 * empty string, and bad hex gives a bracketed error text.
 */
package be.melsadex.sur.jAsterix.utils;

import be.melsadex.sur.jAsterix.AsterixUtils;

/**
 * ACS (ACAS) related utils
 *
 */

public class AcasRA {
	
	/**
	 * Dump raw RA reports
	 *
	 */
	public static final String getHexString(byte[] data) {
		return AsterixUtils.hexDumpNoSpace(data);
	}
	
	/**
	 * Decode RA ThreatIdentity field.
	 *
	 */
	public static final String getThreatIdentity(String threatID) {
		// Fourteen hex digits make 56 bits, which always fit in a positive long.
		if (threatID.length() != 14) {
			return "";
		}

		long threatIdentity;
		String threatIdentityID = "";
		
		try {
			threatIdentity = Long.parseLong(threatID, 16);

			// Bits 26-27 select the identity type; any type other than 1 or 2 leaves the result
			// empty.
			int idType = (int)((threatIdentity >> 26) & 0x3L);

			if (idType == 0x1) {
				threatIdentityID = Integer.toHexString((int)((threatIdentity >> 2) & 0xffffffL)).toUpperCase();
			} else if (idType == 0x2) {
				int altitude = GillhamModeC.decode((int)((threatIdentity >> 13) & 0x1fffL));
				// The range field is offset by one and shown in tenths, e.g. raw 26 gives 25 and
				// prints r2.50; the bearing field is scaled by 6, e.g. raw 10 gives b60.
				int threatRange = (int)((threatIdentity >> 6) & 0x7fL) - 1;
				int bearing = (int)(threatIdentity & 0x3fL) * 6;
				threatIdentityID = String.format("(c%d/r%.2f/b%d)", altitude, (double)threatRange / 10, bearing);
			}

		} catch (NumberFormatException e) {
			threatIdentityID = "[threat error]";
		}
		
		return threatIdentityID;
	}
	
	/**
	 * Handle EuroCAT RA messages from BDS30.
	 *
	 */
	public static final String getEurocatRA(String eurocatID) {
		if (eurocatID.length() != 14) {
			return "";
		}

		long eurocat;
		String eurocatRA = "";
		
		try {
			eurocat = Long.parseLong(eurocatID, 16);

			// The 14-bit field at bits 34-47 holds the flags tested below; bit 28 is used only
			// when bit 13 of that field (0x2000) is clear.
			int ra = (int)((eurocat >> 34) & 0x3fffL);
			boolean mte = (((eurocat >> 28) & 0x1L) == 1);

			boolean prevRA = ((ra & 0x2000) != 0);
			boolean isRA = ((ra & 0x1000) != 0);
			boolean ddMask = ((ra & 0x800) != 0);
			boolean ddValue = ((ra & 0x80) != 0);

			if (prevRA) {
				if (isRA) {
					if (ddMask && ddValue) {
						eurocatRA = "DESCEND";
					} else if (!ddMask && ddValue) {
						eurocatRA = "CLIMB";
					} else if (!ddValue) {
						eurocatRA = "LVL";
					} else {
						eurocatRA = "RA";
					}
				} else {
					if (ddMask && ddValue) {
						eurocatRA = "PREV-DES";
					} else if (!ddMask && ddValue) {
						eurocatRA = "PREV-CLB";
					} else if (!ddValue) {
						eurocatRA = "PREV-LVL";
					} else {
						eurocatRA = "PREV-RA";
					}
				}
			} else if (mte) {
				eurocatRA = "RA-MTE";
			}
			
		} catch (NumberFormatException e) {
			eurocatRA = "[BDS30 RA error]";
		}
		
		return eurocatRA;
	}

}
