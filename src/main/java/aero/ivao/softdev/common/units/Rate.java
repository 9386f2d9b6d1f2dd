package aero.ivao.softdev.common.units;

/**
 * Represents all Rate units used for aviation.
 * 
 */
public enum Rate implements ConvertibleUnit {

    /**
     * Percent.
     */
    PERCENT(100, "%"),

    /**
     * Between 0 and 1.
     */
    BETWEEN0AND1(1, ""),

    /**
     * Kg per Meter^2 per Second. Conversion factor is set to NaN.
     */
    KG_PER_METER2_PER_SECOND(Double.NaN, "kg/m^2/s"),

    /**
     * Kg per Meter^2. Conversion factor is set to NaN.
     */
    KG_PER_METER2(Double.NaN, "kg/m^2");

    /**
     * Factor is units per fraction of 1. For example, 0.25 times 100 gives 25 %.
     */
    private final double conversionFactor_;

    private final String notation_;

    /**
     * A NaN factor makes every conversion to or from that unit NaN. The only exception is
     * converting a unit to itself, which returns the value unchanged.
     */
    private Rate(double conversionFactor, String notation) {
        conversionFactor_ = conversionFactor;
        notation_ = notation;
    }

    @Override
    /**
     * Returns the conversion factor from a value between 0 and 1.
     * 
     * @return The conversion factor from a value between 0 and 1.
     */
    public double getConversionFactor() {
        return conversionFactor_;
    }

    /**
     * Returns the string used to label the unit.
     * 
     * @return Unit label.
     */
    public String getNotation() {
        return notation_;
    }
}
