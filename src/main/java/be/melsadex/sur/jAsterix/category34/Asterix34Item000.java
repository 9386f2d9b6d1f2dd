/*
 * Decodes a one-byte message type by its position in Asterix34MessageType, so code 1 gives NMM;
 * absent items give ERR.
 */
package be.melsadex.sur.jAsterix.category34;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

public class Asterix34Item000 extends AbstractAsterixDatafieldFixedLength {

    private static final int LENGTH = 1;

    public Asterix34Item000() {
        super(LENGTH);
    }

    public final Asterix34MessageType getMessageType() {
        Asterix34MessageType ret_ = Asterix34MessageType.ERR;

        if (isPresent()) {
            // Masking with 255 keeps a byte above 127 from becoming a negative index.
            final int mt_ = this.content_[0] & 255;
            final Asterix34MessageType[] types_ = Asterix34MessageType.values();
            // Only codes 0 to 4 match a constant; larger codes stay ERR.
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
