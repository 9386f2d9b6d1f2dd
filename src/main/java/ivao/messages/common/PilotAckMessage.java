/*
 * Message naming the callsign of a pilot leaving the network. accept routes it to the visitor's
 * overload for this type.
 */
package ivao.messages.common;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * A pilot leaving the network ("#DP").
 */
public final class PilotAckMessage extends AbstractMessage {
    
    public String callsign;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
