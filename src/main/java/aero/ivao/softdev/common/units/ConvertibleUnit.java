package aero.ivao.softdev.common.units;

/**
 * Represents all convertible units.
 * 
 */
public interface ConvertibleUnit {

	/**
	 * The conversion factor from the base unit of the unit type to this unit.
	 * 
	 * @return Returns the conversion factor.
	 */
	public double getConversionFactor();
}
