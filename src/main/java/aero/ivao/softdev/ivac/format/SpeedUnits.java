/*
 * Lists speed unit names, each built from a step size and a conversion factor stored in private
 * fields.
 */
package aero.ivao.softdev.ivac.format;

public enum SpeedUnits {

    N(1, 1), KTS(1, 1), N10(10, 1), KTS10(10, 1), KMH(1000, 1852), K(1000, 1852), KMH100(100000, 1852), K100(100000, 1852),
    KMH10(1000000, 1852), K10(10000000, 1852), ERROR(1, 1);

    private int stepsize;
    private int knots;


    private SpeedUnits(int divider, int convertFromKnots) {
        this.stepsize = divider;
        this.knots = convertFromKnots;
    }
}
