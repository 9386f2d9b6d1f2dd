/*
 * Decodes a one-byte message type by its position in Asterix02MessageType's declaration order, so
 * code 3 gives SOM.
 */
package be.melsadex.sur.jAsterix.category34;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

public class Asterix02Item000 extends AbstractAsterixDatafieldFixedLength {

	private static final int LENGTH = 1;

	public Asterix02Item000() {
		super(LENGTH);
	}

	public final Asterix02MessageType getMessageType() {

		Asterix02MessageType ret_ = Asterix02MessageType.ERR;

		if (isPresent() == true) {
			final int mt_ = content_[0] & 0xFF;
			final Asterix02MessageType[] types_ = Asterix02MessageType.values();
			// The enum has ten constants, so codes 10 to 255 stay ERR instead of overrunning the
			// array.
			if (mt_ < types_.length) {
				ret_ = types_[mt_];
			}
		}

		return ret_;
	}

	public final String getMessageType_str() {
		return isPresent() ? getMessageType().toString() : "---";
	}



}
