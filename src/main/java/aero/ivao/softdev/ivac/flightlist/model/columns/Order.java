package aero.ivao.softdev.ivac.flightlist.model.columns;

/**
 * Sort order of a flight list column, as written in the list's "order" attribute: none, ascending
 * or descending.
 */
public enum Order {
    /**
     * A is ascending and D descending.
     */
    NONE, A, D
}
