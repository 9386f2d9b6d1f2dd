/*
 * Names the special statuses that a flight can carry, such as RVSM or HOSP.
 */
package aero.ivao.softdev.ivac.flightplan;

public enum FlightSpecialStatus {
    RVSM, STATE, ZALLARIX, HOSP, NOVOICE
}
