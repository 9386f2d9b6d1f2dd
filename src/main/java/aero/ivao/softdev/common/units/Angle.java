package aero.ivao.softdev.common.units;

/**
 * Represents all angle units used for aviation.
 * 
 */
public enum Angle implements ConvertibleUnit {

    /**
     * Radians.
     */
    RADIANS(1, "rad"),

    /**
     * Degrees.
     */
    DEGREES(180 / Math.PI, "deg");

    /**
     * Factor is units per radian. For example, π rad times 57.2958 gives 180 deg.
     */
    private final double conversionFactor_;

    private final String notation_;

    private Angle(double conversionFactor, String notation) {
        conversionFactor_ = conversionFactor;
        notation_ = notation;
    }

    /**
     * Radians are the base unit here.
     */
    @Override
    /**
     * Returns the conversion factor from radians.
     * 
     * @return The conversion factor from radians.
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
