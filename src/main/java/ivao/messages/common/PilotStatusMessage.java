/*
 * Message holding a pilot's callsign, its state and the reason for that state, dispatched to the
 * visitor's overload for this type.
 */
package ivao.messages.common;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * State of a pilot client with its reason ("-PD").
 */
public final class PilotStatusMessage extends AbstractMessage {
    
    public String callsign;
    public String state;
    public String reason;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
