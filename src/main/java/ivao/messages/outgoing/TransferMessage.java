/*
 * Message naming a callsign, a target, a reason and a TransferType; accept routes it to the
 * visitor's overload for this type.
 */
package ivao.messages.outgoing;

import aero.ivao.softdev.inl.enums.TransferType;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

public final class TransferMessage extends AbstractMessage {
    
    public String callsign;
    public String target;
    public String reason;
    public TransferType transferType;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
