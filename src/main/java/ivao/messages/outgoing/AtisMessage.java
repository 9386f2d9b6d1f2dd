/*
 * Message carrying a station's ATIS text and a reference string; accept routes it to the visitor's
 * overload for this type.
 */
package ivao.messages.outgoing;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

public final class AtisMessage extends AbstractMessage {
    
    public String station;
    public String text;
    public String reference;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
