/*
 * Message naming the requesting pilot's callsign and its target. accept passes it to the visitor's
 * overload for this type.
 */
package ivao.messages.common;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * Request of a pilot client to a target ("-PR").
 */
public final class PilotRequestMessage extends AbstractMessage {
    
    public String callsign;
    public String target;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
