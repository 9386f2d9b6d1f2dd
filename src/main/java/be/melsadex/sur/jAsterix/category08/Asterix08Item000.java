/*
 * Decodes a one-byte message type into Asterix08MessageType; absent items and unknown codes give
 * NOT.
 */
package be.melsadex.sur.jAsterix.category08;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

public class Asterix08Item000 extends AbstractAsterixDatafieldFixedLength {

	private static final int LENGTH = 1;

	public Asterix08Item000() {
		super(LENGTH);
	}

	public final Asterix08MessageType getMessageType() {

		Asterix08MessageType ret_ = Asterix08MessageType.NOT;

		if (isPresent() == true) {
			// The 0xFF mask turns a signed byte such as -1 into 255, which is EOP.
			final int mt_ = content_[0] & 0xFF;
			ret_ = Asterix08MessageType.get(mt_);
		}

		return ret_;
	}

	public final String getMessageTypeString() {
		return getMessageType().toString();
	}



}
