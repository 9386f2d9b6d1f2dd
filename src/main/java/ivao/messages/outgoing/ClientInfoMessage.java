/*
 * Message carrying client details from a callsign to a target; accept routes it to the visitor's
 * overload for this type.
 */
package ivao.messages.outgoing;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

public final class ClientInfoMessage extends AbstractMessage {
    
    public String callsign;
    public String target;
    public String details;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
