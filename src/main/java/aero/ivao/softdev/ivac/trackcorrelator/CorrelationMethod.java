package aero.ivao.softdev.ivac.trackcorrelator;

/**
 * Track Correlation method.
 */
public enum CorrelationMethod {
    /**
     * Values are logged by the engine at start-up.
     */
    S,
    A,
    N;
}
