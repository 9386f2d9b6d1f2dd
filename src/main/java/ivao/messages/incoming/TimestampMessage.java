package ivao.messages.incoming;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * Server time and the id it gave this client ("!S").
 */
public final class TimestampMessage extends AbstractMessage {
    
    /**
     * Matches clientId in ClientRatingMessage.
     */
    public int clientId;
    /**
     * The server time; it hides the base field, which the connection sets to the line number.
     */
    public long timestamp;
    
    /**
     * The visitor gets this type, so timestamp is this class's field. An AbstractMessage reference
     * would read the hidden base field.
     */
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
