/*
 * Numbers each protocol error and flags whether it is critical; an int code is resolved back to
 * its type.
 */
package aero.ivao.softdev.inl.enums;

/**
 * This enum contains all known error messages and the criticality of them.
 */
public enum ProtocolErrorType {
	
	CALLSIGN_IN_USE(1, true),
	CALLSIGN_INVALID(2, true),
	ALREADY_REGISTERED(3, true),
	SYNTAX_ERROR(4, false),
	INVALID_SOURCE(5, false),
	INVALID_VID(6, true),
	UNKNOWN_CLIENT(7, false),
	NO_FLIGHTPLAN(8, false),
	NO_WEATHER(9, false),
	INVALID_PROTOCOL(10, true),
	SERVER_TOOBUSY(12, true),
	VID_SUSPENDED(13, true),
	INVALID_POSUPDATE(14, false),
	VID_TEMPBANNED(15, true),
	ALREADY_ASSUMED(16, false),
	FRA(17, true),
	UNKNOWN(-1, true);

	private int index_;
	/**
	 * Fixed per constant, e.g. SYNTAX_ERROR(4, false) is not critical while INVALID_VID(6, true)
	 * is.
	 */
	private boolean critical_;

	private ProtocolErrorType(int index, boolean critical) {
		this.index_ = index;
		this.critical_ = critical;
	}

	/**
	 * An unlisted code such as 0 or 11 returns null, not UNKNOWN; callers get UNKNOWN only by
	 * passing -1.
	 */
	public static ProtocolErrorType valueOf(int value) {
		for (ProtocolErrorType errorType : values()) {
			if (errorType.getIndex() == value) {
				return errorType;
			}
		}

		return null;
	}

	public int getIndex() {
		return this.index_;
	}

	public boolean isCritical() {
		return this.critical_;
	}
}
