package aero.ivao.softdev.common.units;

/**
 * Represents all distance units used for aviation.
 * 
 */
public enum Distance implements ConvertibleUnit {

    /**
     * Nautic mile.
     */
    NM(1.0 / 1852.0, "NM"),

    /**
     * Meter.
     */
    M(1.0, "m"),

    /**
     * Kilometer.
     */
    KM(1.0 / 1000.0, "km"),

    /**
     * Feet.
     */
    FT(3.28083989501, "ft"),

    /**
     * Statute mile.
     */
    SM(0.0006213711922373339, "sm"),

    /**
     * Great-circle (orthodromic) Mile.
     */
    GPM(1.0, "gpm");

    /**
     * Factor is units per metre. For example, 1000 ft divided by 3.2808 gives 304.8 m.
     */
    private final double conversionFactor_;

    private final String notation_;

    /**
     * GPM uses the same factor as M, so converting between them leaves the value unchanged.
     */
    private Distance(double conversionFactor, String notation) {
        conversionFactor_ = conversionFactor;
        notation_ = notation;
    }

    @Override
    /**
     * Returns the conversion factor from metre [m].
     * 
     * @return The conversion factor from metre.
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
