package ivao.messages.common;

import aero.ivao.softdev.inl.enums.TransponderMode;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * Transponder state of a pilot, read from the same "@" packet as its position.
 */
public final class TransponderMessage extends AbstractMessage {
    
    /**
     * Filled from the same '@' packet as ClientMessage, so both carry the same callsign.
     */
    public String callsign;
    public TransponderMode mode;
    public boolean ident;
    /**
     * Held as an int, so leading zeros of the code are not kept.
     */
    public int squawk;
    public int voiceStatus;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
