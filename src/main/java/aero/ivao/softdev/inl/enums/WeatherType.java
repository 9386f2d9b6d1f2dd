/*
 * Maps METAR and TAF to int codes 0 and 1 and back.
 */
package aero.ivao.softdev.inl.enums;

public enum WeatherType {

    METAR(0),
    TAF(1);

    private int value_;

    private WeatherType(int value) {
        this.value_ = value;
    }

    /**
     * Any other code, e.g. 2 or -1, returns null.
     */
    public static WeatherType valueOf(int value) {
        for (WeatherType weatherType : values()) {
            if (weatherType.getValue() == value) {
                return weatherType;
            }
        }
        return null;
    }

    public int getValue() {
        return this.value_;
    }

}
