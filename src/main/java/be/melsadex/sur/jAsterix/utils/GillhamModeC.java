package be.melsadex.sur.jAsterix.utils;

/**
 * Gillham decoding for Mode C/S
 *
 */

public class GillhamModeC {
	
	/**
	 * These are bit masks for a 13-bit input laid out C1,A1,C2,A2,C4,A4,X,B1,D1,B2,D2,B4,D4, with
	 * bit 6 unused.
	 */
	static final int C1 = 4096;
	static final int A1 = 2048;
	static final int C2 = 1024;
	static final int A2 = 512;
	static final int C4 = 256;
	static final int A4 = 128;
	static final int B1 = 32;
	static final int D1 = 16;
	static final int B2 = 8;
	static final int D2 = 4;
	static final int B4 = 2;
	static final int D4 = 1;	

	/**
	 * Converts an altitude in Gillham code to feet.
	 *
	 */
	public static final int decode(int ssr31_19g) { // C1,A1,C2,A2,C4,A4,_,B1,D1,B2,D2,B4,D4
		/* Reorder the bits as D2,D4,A1,A2,A4,B1,B2,B4,C1,C2,C4 */
		int gray = ((ssr31_19g & D2) << 8) + ((ssr31_19g & D4) << 9) + ((ssr31_19g & A1) >> 3) + ((ssr31_19g & A2) >> 2)
				+ ((ssr31_19g & A4) >> 1) + (ssr31_19g & B1) + ((ssr31_19g & B2) << 1) + ((ssr31_19g & B4) << 2)
				+ ((ssr31_19g & C1) >> 10) + ((ssr31_19g & C2) >> 9) + ((ssr31_19g & C4) >> 8);

		/* Convert Gray code to binary so we can do arithmetic on it */
		int n = gray ^ (gray >> 8);
		// The shift cascade turns the Gray code into binary across all 11 bits.
		n ^= n >> 4;
		n ^= n >> 2;
		n ^= n >> 1;

		/* Convert to feet, with a -1300 ft offset */
		return 100 * (n - ((n >> 4) * 6 + n % 16 / 5 * 2) - 13);
	}

}
