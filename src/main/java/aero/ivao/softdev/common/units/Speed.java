package aero.ivao.softdev.common.units;

/**
 * Represents all speed units used for aviation.
 * 
 */
public enum Speed implements ConvertibleUnit {

    /**
     * Knots i.e. 1 nm/h.
     */
    KT(1.9438444924406046, "KT", "kt"),

    /**
     * Kilometer per hour.
     */
    KMH(3.6, "KMH", "km/h"),

    /**
     * Meters per second.
     */
    MPS(1.0, "MPS", "m/s"),

    /**
     * Miles per hour.
     */
    MPH(2.236936292054402, "MPH", "mph");

    /**
     * Factor is units per metre per second. For example, 10 kt divided by 1.94384 gives 5.144 m/s.
     */
    private final double conversionFactor_;

    /**
     * The uppercase code that getSpeedUnit matches, as distinct from the display notation.
     */
    private final String unitString_;

    private final String notation_;

    private Speed(double conversionFactor, String unitString, String notation) {
        conversionFactor_ = conversionFactor;
        unitString_ = unitString;
        notation_ = notation;
    }

    @Override
    /**
     * Returns the conversion factor from metres per second [m/s].
     * 
     * @return The conversion factor from metres per second.
     */
    public double getConversionFactor() {
        return conversionFactor_;
    }

    /**
     * Returns the unit string presentation.
     * 
     * @return Unit string.
     */
    public String getUnitString() {
        return unitString_;
    }

    /**
     * Get speed unit enum object with string.
     * 
     * @param unit
     *            Unit to check
     * @return Speed enum unit
     * @throws UnitException
     *             Throws UnitException when unit is not found
     */
    public static Speed getSpeedUnit(String unit) throws UnitException {
        // Matching is exact and case-sensitive on the unit string, so "kt" or null finds nothing
        // and throws.
        for (Speed spd : Speed.values()) {
            if (spd.getUnitString().equals(unit)) {
                return spd;
            }
        }

        throw new UnitException("Speed unit not found", unit);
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
