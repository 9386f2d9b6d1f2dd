/*
 * Says whether query conditions are joined by AND or by OR.
 */
package aero.ivao.softdev.ivac.flightlist.model.query;

public enum QueryType {
    AND, OR
}
