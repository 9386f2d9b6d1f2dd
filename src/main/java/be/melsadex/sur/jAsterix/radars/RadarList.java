/*
 * Maps SAC 6 with a listed SIC to a short name and returns an empty string for anything else. It
 * is separate from Radar: it includes SIC 13 and omits SIC 15, 22, 128 and 129.
 */
package be.melsadex.sur.jAsterix.radars;

public class RadarList {

	public static final String get(int sac, int sic) {

		if(sac == 6) {
			switch(sic) {
			case 1: 	return "BR-CMB";
			case 2: 	return "BR-SSR";
			case 3:	 	return "BT-CMB-S";
			case 4: 	return "BT-SSR";
			case 5: 	return "SH-CMB-S";
			case 6: 	return "SH-SSR";
			case 7:  	return "LG-CMB";
			case 10: 	return "BR-CMB-S";
			case 11: 	return "OS-CMB-S";
			case 12: 	return "FS-CMB-S";
			case 13: 	return "BR-WX";				
			default: return "";
			}
			
		}
		
		// Any SAC other than 6 also gives an empty string.
		return "";
	}
	
}
