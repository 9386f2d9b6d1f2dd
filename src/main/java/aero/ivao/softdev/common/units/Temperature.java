package aero.ivao.softdev.common.units;

/**
 * Represents all Temperature units used for aviation.
 * 
 */
public enum Temperature implements AffineUnit {

    /**
     * Kelvin.
     */
    K(1, 0, 0, "K"),

    /**
     * Degrees celsius.
     */
    C(1, -273.15, 0, "°C"),

    /**
     * Degrees Fahrenheit.
     */
    F(9.0 / 5.0, 32, -273.15, "°F");

    /**
     * Kelvin is the base unit, with factor 1, origin 0 and offset 0.
     */
    private final double factor_;

    private final double origin_;

    private final double offset_;

    private final String notation_;

    /**
     * Origin is the unit's own reading at its reference point. Offset shifts kelvin onto that
     * reference before scaling. For example, K to F gives (273.15 − 273.15) × 1.8 + 32 = 32.
     */
    private Temperature(double factor, double origin, double offset, String notation) {
        factor_ = factor;
        origin_ = origin;
        offset_ = offset;

        notation_ = notation;
    }

    @Override
    /**
     * Returns the conversion factor from kelvin [K].
     * 
     * @return The conversion factor from kelvin.
     */
    public double getConversionFactor() {
        return factor_;
    }

    @Override
    /**
     * Returns the origin of the temperature scale.
     * 
     * @return The origin of the temperature scale.
     */
    public double getOrigin() {
        return origin_;
    }

    @Override
    /**
     * Returns the offset of 0 degrees.
     * 
     * @return The offset of 0 degrees.
     */
    public double getOffset() {
        return offset_;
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
