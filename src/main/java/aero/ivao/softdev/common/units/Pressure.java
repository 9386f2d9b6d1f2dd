package aero.ivao.softdev.common.units;

/**
 * Represents all pressure units used for aviation.
 * 
 */
public enum Pressure implements ConvertibleUnit {
	
	/**
	 * Pascal.
	 */
	PA(1, "Pa"),
	
	/**
	 * Hecto Pascal.
	 */
	HPA(1/100.0, "hPa"),
	
	/**
	 * Bar.
	 */
	BAR(1/100000.0, "bar"),
	
	/**
	 * atmosphere (atm).
	 */
	ATM(9.869232667160129e-06, "atm"),
	
	/**
	 * Torr.
	 */
	TORR(0.007500616827041677, "Torr"),
	
	/**
	 * Pounds per square inch.
	 */
	PSI(0.0001450377377968587, "psi"),
	
	/**
	 * Millimeters of mercury.
	 */
	MMHG(0.007500616827041677, "mmHg"),
	
	/**
	 * Inches of mercury.
	 */
	INHG(0.00029529983303983677, "inHg");

	/**
	 * Factor is units per pascal. For example, 1013.25 hPa is 101325 Pa, which times 0.0002953
	 * gives 29.92 inHg.
	 */
	private final double conversionFactor_;
	
	private final String notation_;

	/**
	 * TORR and MMHG share one factor, so converting between them returns the same value.
	 */
	private Pressure(double conversionFactor, String notation) {
		conversionFactor_ = conversionFactor;
		notation_ = notation;
	}

	@Override
	public double getConversionFactor() {
		return conversionFactor_;
	}

	public String getNotation() {
		return notation_;
	}
}
