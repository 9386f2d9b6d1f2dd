/*
 * Receives a parsed boolean flag for a flight plan field.
 */
package aero.ivao.softdev.ivac.flightplan;

public interface FlagSetter {
    void applyFlag(boolean flag);
}
