/*
 * Lists known sensors with their SAC/SIC pair, display name, capability flags, position and
 * numeric parameters. A static map keyed by a combined SAC/SIC number lets get find a constant
 * from the two codes in one lookup. All fields are public and not final.
 */
package be.melsadex.sur.jAsterix.radars;

import java.util.HashMap;
import java.util.Map;

public enum Radar {
	/**
	 * Arguments follow the constructor order: sac, sic, name, psr, modeS, lat, lon, amsl, revtime,
	 * heightPsr, heightSsr, rangePsr, rangeSsr, cos, sicode.
	 */
	BRCMB            (6,  1, "BR-CMB",    true, false, 50.8894222222222, 4.50099722222222, 65.0,  4.96, 14.0, 18.0,  60.0, 120.0, 45.0,  0),
	BRSSR            (6,  2, "BR-SSR",   false, false, 50.8904611111111, 4.50309166666667, 65.0,  4.0,   0.0, 17.0,   0.0, 120.0, 45.0,  0),
	BTCMBS           (6,  3, "BT-CMB-S",  true,  true, 50.873825,        4.616625,         94.0,  11.82, 26.0, 32.0, 140.0, 140.0, 45.0,  0),
	BTSSR            (6,  4, "BT-SSR",   false, false, 50.8712861111111, 4.61704444444444, 95.0,  11.86,  0.0, 22.0,   0.0, 140.0, 45.0,  0),
	SHCMBS           (6,  5, "SH-CMB-S", false,  true, 50.0345888888889, 5.42810555555556, 580.0, 11.8,  41.0, 47.0, 140.0, 140.0, 45.0,  0),
	SHSSR            (6,  6, "SH-SSR",   false, false, 50.0325111111111, 5.426675,         586.0, 11.97,  0.0, 38.0,   0.0, 140.0, 45.0,  0),
	LGCMB            (6,  7, "LG-CMB",    true, false, 50.6493444444444, 5.41134722222222, 170.0, 3.96, 22.0, 27.0,  60.0, 120.0, 45.0,  0),

	BRCMBS           (6, 10, "BR-CMB-S",  true,  true, 50.890775,        4.50516388888889,  64.0,  3.96, 15.0, 19.0,  60.0, 140.0, 45.0, 0),
	
	OSCMBS           (6, 11,"OS-CMB-S",  true,  true, 51.1952194444444, 2.87194166666667,   0.0,  3.96, 22.0, 25.0,  60.0, 120.0, 45.0, 0),
	
	FSCMBS           (6, 12,"FS-CMB-S",  true,  true, 50.220237, 4.651868,   313.0,  3.96, 33.0, 36.0,  60.0, 120.0, 45.0, 0),

	MLAT             (6, 15, "MLAT",     false,  true, 50.8948083333333, 4.48774444444444, 79.0,   2.0,  0.0,  0.0,   0.0, 255.0,  0.0,  0),
	/**
	 * Shares its position and amsl with BRSSR but has a different SIC, so it gets its own key.
	 */
	BRADSB           (6, 22, "BR-ADSB",  false,  true, 50.8904611111111, 4.50309166666667, 65.0,   1.0,  0.0, 17.0,   0.0, 200.0,  0.0,  0),
	ARTAS            (6,128, "ARTAS",     true,  true, 50.9158388888889, 4.53206944444444,  0.0,   4.0,  0.0,  0.0, 255.0, 255.0,  0.0,  0),
	MRTS             (6,129, "MRTS",      true,  true, 50.9158388888889, 4.53206944444444,  0.0,   4.0,  0.0,  0.0, 255.0, 255.0,  0.0,  0),

	MADAP            (4,250, "MADAP",    true,   true,  51.0,            8.0,               0.0,   4.8,  0.0,  0.0, 255.0, 255.0, 0.0, 0),
	
	EHAM             (4, 22, "EHAM",     true,  true, 52.3115583333333, 4.78417222222222, -3.0,  4.19, 16.0, 19.0,  60.0, 150.0, 45.0, 0),
	EHWO             (4,190, "EHWO",     true,  true, 51.4572527777778, 4.35238888888889, 18.0,  4.0,  27.0, 29.0,  60.0, 150.0, 45.0, 0),
	
	LFCH             (8,1,  "LFCH",     false,  true, 48.4490972222222, 5.39825555555556, 500.0, 7.9,  0.0, 74.0,   0.0, 200.0, 45.0, 0), 
	LFBL             (8,20, "LFBL",     false,  true, 50.6504972222222, 2.03663888888889, 198.0, 6.0,  0.0, 30.0,   0.0, 200.0, 45.0, 0),
	
	EDDL             (98,8, "EDDL",      true,  true, 51.2803888888889, 6.77318055555556,  37.0, 4.76, 32.0, 35.0,  60.0, 100.0, 45.0, 0),
	EDLD             (98,38,"EDLD",     false,  true, 51.2676222222222, 7.63054444444444,  499.0, 5.0,  0.0, 37.0,   0.0, 150.0, 45.0, 0),
	EDPW             (98,41,"EDPW",     false,  true, 49.3171416666667, 7.86273888888889,  585.0, 5.0,  0.0, 37.0,   0.0, 150.0, 45.0, 0),
	
	/**
	 * The int literals 417 and 0 are widened to double by the constructor parameters.
	 */
	ELLX             (112, 2, "ELLX",    true,  true, 49.6170833333333, 6.20336111111111,     417, 3.79, 0.0, 0, 60.0,  140.0, 45.0, 0);

	public int sac;
	public int sic;
	
	/**
	 * These defaults are always overwritten by the constructor.
	 */
	public String name="";
	
	public boolean psr=false;
	public boolean modeS=false;
	
	public double lat=0,lon=0,amsl=0,revtime=0;
	public double heightPsr=0,heightSsr=0;
	public double rangePsr=0,rangeSsr=0;
	public double cos=0;
	
	public int sicode=0;
	

	/**
	 * Filled once when the class is initialized; every listed SAC/SIC pair is distinct, so each
	 * constant gets its own entry.
	 */
	private static final Map<Integer, Radar> index = new HashMap<Integer, Radar>();
	static {
	    // Enum constants are constructed before this block runs, so values() returns all of them.
	    for (Radar e : Radar.values()) {
	        // Keys are computed from sac and sic as they are at class initialization, so later
	        // writes to those public fields do not change the index.
	        index.put(getSacSicKey(e.sac, e.sic), e);
	    }
	}

	/**
	 * Returns null for an unlisted pair; for example, get(6, 13) is null even though RadarList
	 * names that pair.
	 */
	public static Radar get(int sac, int sic) {
	    return index.get(getSacSicKey(sac, sic));
	}

	private static int getSacSicKey(int sac, int sic) {
	    // For example, (98, 41) gives 98041; non-negative pairs with sic below 1000 never collide,
	    // and a one-byte SIC stays at or below 255.
	    return sac * 1000 + sic;
	}

	
	/**
	 * Copies each argument into the field of the same name.
	 */
	Radar(int sac, int sic, String name, boolean psr, boolean modeS,
			double lat, double lon, double amsl, double revtime,
			double heightPsr, double heightSsr, double rangePsr, double rangeSsr, double cos,
			int sicode) {

		this.sac = sac;
		this.sic = sic;
		this.name = name;
		this.psr = psr;
		this.modeS = modeS;
		this.lat = lat;
		this.lon = lon;
		this.amsl = amsl;
		this.revtime = revtime;
		this.heightPsr = heightPsr;
		this.heightSsr = heightSsr;
		this.rangePsr = rangePsr;
		this.rangeSsr = rangeSsr;
		this.cos = cos;
		this.sicode = sicode;
		
	}
}
