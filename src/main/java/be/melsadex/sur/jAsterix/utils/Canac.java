/*
 * Maps a four-digit hex control position to a sector label. Only codes beginning with "0C" are
 * looked up, using the last two hex digits as the position number. Any other prefix, a number with
 * no case, or unparsable digits returns the input unchanged. A length other than four gives an
 * empty string.
 */
package be.melsadex.sur.jAsterix.utils;

public class Canac {

	/**
	* CANAC control position to sector name.
	*
	*/
	public static final String SectorFromControlPosition(String hex) {
		if (hex.length() != 4) {
			return "";
		}
		int canacCtrlPos;
		String sector = "";
		
		if (hex.startsWith("0C")) {
			try {
				// Two hex digits give 0-255, e.g. "0C37" gives 55 and maps to FIC.
				canacCtrlPos = Integer.parseInt(hex.substring(2), 16);
				switch (canacCtrlPos) {
				case 0: sector = "---"; /* None */ break;
				case 1: sector = "WL"; break;
				case 2: sector = "NIV"; break;
				case 3: sector = "NL"; break;
				case 4: sector = "WH"; break;
				case 5: sector = "EL"; break;
				case 6: sector = "EH"; break;
				case 7: sector = "HU"; break;
				case 8: sector = "LU"; break;
				case 9: sector = "ARR"; break;
				case 10: sector = "FIN"; break;
				case 11: sector = "FIN2"; break;
				case 12: sector = "DEP"; break;
				case 13: sector = "FIE"; break;
				case 14: sector = "FIW"; break;
				case 15: sector = "BR25L"; break;
				case 16: sector = "BR25R"; break;
				case 17: sector = "BR01"; break;
				case 18: sector = "BRGND"; break;
				case 19: sector = "BRCLR"; break;
				case 20: sector = "AW29"; break;
				case 21: sector = "AWGND"; break;
				case 22: sector = "CIAPP"; break;
				case 23: sector = "CIGND"; break;
				case 24: sector = "CI25"; break;
				case 25: sector = "LG23"; break;
				case 26: sector = "LGGND"; break;
				case 27: sector = "LG05"; break;
				case 28: sector = "LGAPP"; break;
				case 29: sector = "OSAPP"; break;
				case 30: sector = "OSGND"; break;
				case 31: sector = "OS26"; break;
				case 32: sector = "OS08"; break;
				case 55: sector = "FIC"; break;
				// A position with no case, e.g. "0C21" (33), returns the input as given.
				default: sector = hex; break;
				}
			} catch (NumberFormatException e) {
				sector = hex;
			}
		} else { // Not a CANAC code
			sector = hex;
		}
		
		return sector;
	}

}
