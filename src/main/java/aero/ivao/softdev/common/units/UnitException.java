package aero.ivao.softdev.common.units;

/**
 * Thrown when a unit cannot be resolved.
 */
public class UnitException extends Exception {

	public UnitException(String message, String unit) {
		// The message reads as the text, a colon, then the unit, for example "Speed unit not
		// found: kt". A null unit prints as "null".
		super(message + ": " + unit);
	}
}
