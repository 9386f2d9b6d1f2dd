package aero.ivao.softdev.common.weather;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Represents the wind component as recorded in a METAR/SPECI report.
 */
@NotThreadSafe
public class Wind {
    private int direction;
    private final boolean variable;
    private final double speed;
    private double gusts;
    private int fromDirection;
    private int toDirection;
    private int variationSpan;
    
    Wind(int direction, double speed) {
        this.direction = direction;
        this.speed = speed;
        // -999 is the VRB sentinel passed in by MetarReport.
        this.variable = direction == -999;
        
        gusts = Double.NaN;
        
        // Without a variation group, both bounds equal the direction and the span is 0, so
        // hasVariation is false.
        this.fromDirection = direction;
        this.toDirection = direction;
        variationSpan = 0;
    }
    
    void setGusts(double gusts) {
        this.gusts = gusts;
    }
    
    void setVariableDirection(int fromDirection, int toDirection) {
        this.fromDirection = fromDirection;
        this.toDirection = toDirection;
        
        // The range wraps through north: 350V030 gives a span of 30 + 360 - 350 = 40.
        if (fromDirection > toDirection) {
            variationSpan = (toDirection + 360) - fromDirection;
        } else {
            variationSpan = toDirection - fromDirection;
        }
        
        // The direction becomes the midpoint of the range, modulo 360: 350 + 20 = 370, which
        // becomes 10. This replaces any reported direction, including -999, while the variable
        // flag stays as it was set.
        direction = (fromDirection + (variationSpan / 2)) % 360;
    }
    
    /**
     * Gets the wind direction, average between min/max angles if variable.
     * @return direction in degrees from north, -1 if data is missing or
     * -999 if reported as variable
     */
    public int getDirection() {
        return direction;
    }
    
    /**
     * Gets whether the direction is reported as variable.
     * @return whether the wind direction is variable
     */
    public boolean isVariable() {
        return variable;
    }
    
    /**
     * Gets the wind speed as reported.
     * @return wind speed or -1 if data is missing
     */
    public double getSpeed() {
        return speed;
    }
    
    /**
     * Gets the wind gusts as reported when present. 
     * @return wind gusts or NaN if not reported
     */
    public double getGusts() {
        return gusts;
    }
    
    /**
     * Gets the minimum angle between which the wind direction varies.
     * @return angle in degrees from north, 0 = 360
     */
    public int getFromDirection() {
        return fromDirection;
    }
    
    /**
     * Gets the maximum angle between which the wind direction varies.
     * @return angle in degrees from north, 0 = 360
     */
    public int getToDirection() {
        return toDirection;
    }
    
    /**
     * Gets whether the wind direction reported contains relevant variations.
     * @return whether the wind direction has at least 1 degree 
     * between max/min bounds
     */
    public boolean hasVariation() {
        return 0 < variationSpan;
    }
    
    /**
     * Gets whether the wind gusts have been recorded.
     * @return whether the report contains gusts data
     */
    public boolean hasGusts() {
        return !Double.isNaN(gusts);
    }
}
