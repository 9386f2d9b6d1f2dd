package be.melsadex.sur.jAsterix.category08;

/**
 * Codes are explicit values, not ordinals. Codes 5 to 253 are not listed, and get maps them to NOT
 * like any other unknown code.
 */
public enum Asterix08MessageType {

	//	Message Type Record Header
	NOT(0),
	POLAR(1),
	CARVEC(2),
	CONT(3),
	CSTART(4),
	//	Message to Mark Start / End of Periodic Data Transmission Cycle
	SOP(254),
	EOP(255);

	private int value_;

	private Asterix08MessageType(final int value) {
		value_ = value;
	}

	public final int getValue() {
		return value_;
	}

	public static final Asterix08MessageType get(final int i) {

		for (Asterix08MessageType item : Asterix08MessageType.values()) {
			if (item.getValue() == i) {
				return item;
			}
		}

		return NOT;

	}

}
