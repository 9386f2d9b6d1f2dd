/*
 * Message with a sender callsign, an InformationType and text, without a data payload; accept
 * routes it to the visitor's overload for this type.
 */
package ivao.messages.incoming;

import aero.ivao.softdev.inl.enums.InformationType;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

public final class InformationMessage extends AbstractMessage {
    
    public String callsign;
    public InformationType informationType;
    public String text;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
