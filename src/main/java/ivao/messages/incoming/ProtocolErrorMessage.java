/*
 * Message reporting a protocol error by ProtocolErrorType with a free-text description; accept
 * routes it to the visitor's overload for this type.
 */
package ivao.messages.incoming;

import aero.ivao.softdev.inl.enums.ProtocolErrorType;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

public final class ProtocolErrorMessage extends AbstractMessage {
    
    public ProtocolErrorType errorType;
    public String description;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }


}
