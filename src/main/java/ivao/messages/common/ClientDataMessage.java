/*
 * Message carrying free data from one client callsign to a target. accept hands it to the
 * visitor's visit overload for this type.
 */
package ivao.messages.common;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * Data sent from one client to another ("#SB").
 */
public final class ClientDataMessage extends AbstractMessage {
    
    public String callsign;
    public String target;
    public String data;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
