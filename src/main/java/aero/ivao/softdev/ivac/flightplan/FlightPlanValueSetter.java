/*
 * Receives a flight plan field's new value as raw text.
 */
package aero.ivao.softdev.ivac.flightplan;

public interface FlightPlanValueSetter {

    void applyValue(String value);
}
