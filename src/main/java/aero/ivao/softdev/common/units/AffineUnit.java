package aero.ivao.softdev.common.units;

/**
 * Represents all affine units (with offset).
 * 
 */
interface AffineUnit extends ConvertibleUnit {

	/**
	 * Returns the conversion operation origin. Useful for going directly from unit to unit. Useful for creating
	 * temperature units such as Fahrenheit units.
	 * 
	 * @return Conversion operation origin.
	 */
	double getOrigin();

	/**
	 * Returns the conversion operation offset taking us from the units own 0 to the unit-type's 0.
	 * 
	 * @return Conversion offset.
	 */
	double getOffset();
}
