/*
 * Message with one text payload; accept routes it to the visitor's overload for this type.
 */
package ivao.messages.outgoing;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

public final class PingMessage extends AbstractMessage {
    
    public String payload;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
}
