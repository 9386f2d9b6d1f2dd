/*
 * Converts levels between feet and other units, using one multiplying factor per unit.
 */
package aero.ivao.softdev.ivac.format;

public enum LevelUnits {

    FEET(1.0), FL(100), FL100(100), FL10(1000), M(3.28084), KM(3280.84);

    private double toFeet;

    private LevelUnits(double convertFromFeet) {
        this.toFeet = convertFromFeet;
    }

    /**
     * Multiplies by the unit's factor: 350 in FL gives 35000 feet, and 1000 in M gives 3280.84.
     */
    public double toFeet(double value) {
        return value * toFeet;
    }

    public double fromFeet(double value) {
        return value / toFeet;
    }

    @Override
    public String toString() {
        return super.toString();
    }


}
