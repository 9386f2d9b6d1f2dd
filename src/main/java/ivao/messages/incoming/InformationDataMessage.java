/*
 * Message with a sender callsign, an InformationType, text and an untyped data payload; accept
 * routes it to the visitor's overload for this type.
 */
package ivao.messages.incoming;

import aero.ivao.softdev.inl.enums.InformationType;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

public final class InformationDataMessage extends AbstractMessage {
    
    public String callsign;
    public InformationType informationType;
    public String text;
    /**
     * Declared as Object, so readers must cast it to whatever type the information type implies.
     */
    public Object data;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }


}
