package ivao.messages.common;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * Request for the aircraft data of a pilot ("-MR").
 */
public final class PilotDataRequestMessage extends AbstractMessage {
    
    /**
     * There are no fields, so the type alone is the request and selects its visitor overload.
     */
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
