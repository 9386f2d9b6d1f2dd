package aero.ivao.softdev.common.units;

/**
 * This tool is used for converting units.
 * 
 */
public final class UnitConverter {

	/**
	 * Converts between two different units.
	 * 
	 * @param value
	 *            Value to convert.
	 * @param fromUnit
	 *            Source unit.
	 * @param toUnit
	 *            Target unit.
	 * @return The converted value.
	 */
	public static <U extends ConvertibleUnit> double convert(double value, U fromUnit, U toUnit) {
		// Same-unit conversion returns the value unchanged. This also avoids NaN for units whose
		// factor is NaN.
		if (fromUnit == toUnit) {
			return value;
		}

		// Factors are units per base unit, so dividing by the source factor gives base units.
		double factor1 = toUnit.getConversionFactor();
		double factor2 = fromUnit.getConversionFactor();

		// Not an affine conversion?
		if (!(fromUnit instanceof AffineUnit) && !(toUnit instanceof AffineUnit)) {
			// For example, 1 NM divided by (1/1852) and then multiplied by 1 gives 1852 m.
			return value / factor2 * factor1;
		}

		// Result may be affine.
		double origin1;
		double origin2;
		double offset1;
		double offset2;

		// Could be either of these, check first.
		if (fromUnit instanceof AffineUnit) {
			AffineUnit from = (AffineUnit) fromUnit;
			origin2 = from.getOrigin();
			offset2 = from.getOffset();
		}
		else {
			// Identity transform.
			origin2 = 0;
			offset2 = 0;
		}

		// Could be either of these, check.
		if (toUnit instanceof AffineUnit) {
			AffineUnit to = (AffineUnit) toUnit;
			origin1 = to.getOrigin();
			offset1 = to.getOffset();
		}
		else {
			// Identity transform.
			origin1 = 0;
			offset1 = 0;
		}

		// For example, 212 °F gives (212 − 32) / 1.8 = 100, then 100 + 273.15 = 373.15 K, then
		// 373.15 − 273.15 = 100 °C.
		return (((value - origin2) / factor2 - offset2 + offset1) * factor1 + origin1);
	}

	/**
	 * Converts between two different units.
	 * 
	 * @param value
	 *            Value to convert.
	 * @param fromUnit
	 *            Source unit.
	 * @param toUnit
	 *            Target unit.
	 * @return The converted value.
	 */
	public static <U extends ConvertibleUnit> float convert(float value, U fromUnit, U toUnit) {
		// The same-unit shortcut returns the float untouched, without a round trip through double.
		if (fromUnit == toUnit)
			return value;

		return Double.valueOf(convert((double) value, fromUnit, toUnit)).floatValue();
	}
}
