package aero.ivao.softdev.ivac.trackcorrelator;

/**
 * Represents a set of non-discrete SSR Codes
 */
public class NonDiscreteSsrCodes
{
}
