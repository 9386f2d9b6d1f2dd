/*
 * Warning codes; each text has a two-digit prefix equal to the constant's ordinal.
 */
package be.melsadex.sur.jAsterix.category48;

public enum Asterix48Warnings {
	NONE(""),
	MULTIPATH("01_MULTIPATH"),
	SIDELOBE("02_SIDELOBE"),

	SPLIT("03_SPLIT"),
	SECONDTIMEAROUND("04_SECONDTIMEAROUND"),
	ANGEL("05_ANGEL"),
	VEHICLE("06_VEHICLE"),

	FIXEDPSR("07_FIXED_PSR"),
	SLOWPSR("08_SLOW_PSR"),
	LOWQUALITYPSR("09_LOW_QUAL_PSR"),
	GHOSTPSR("10_GHOST_PSR"),

	MODE3A("11_MODE3A"),
	MODECABNORM("12_MODEC_ABNORM"),
	CLUTTER("13_CLUTTER"),
	DOPPLER("14_DOPPLER"),

	ANOMALY("15_ANOMALY"),
	DUPLI("16_DUPLI_ADDR"),
	MODESCRC("17_MODES_CRC"),
	MODEC("18_MODEC");

	private String text;

	private Asterix48Warnings(String txt) {
		text = txt;
	}

	public String toString() {
	   return text;
	}

	/**
	 * NONE also gets a bit (1), and MODEC, ordinal 18, gives 262144, so reordering constants
	 * changes every mask.
	 */
	public int getBitValue() {
		return 1 << this.ordinal();
	}
}
