/*
 * Message with sender callsign, TextMessageType, text, a numeric priority and a target; accept
 * routes it to the visitor's overload for this type.
 */
package ivao.messages.incoming;

import aero.ivao.softdev.inl.enums.TextMessageType;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

public final class TextMessage extends AbstractMessage {
    
    public String callsign;
    public TextMessageType textType;
    public String text;
    public int priority;
    public String target;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }


}
