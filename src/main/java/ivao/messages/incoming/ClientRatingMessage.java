package ivao.messages.incoming;

import aero.ivao.softdev.inl.enums.ConnectionMarker;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * Ratings the server gives this client ("!R").
 */
public final class ClientRatingMessage extends AbstractMessage {
    
    /**
     * The id the server gave this client, as in TimestampMessage.
     */
    public int clientId;
    /**
     * The server time; it hides the base field, which the connection sets to the line number.
     */
    public long timestamp;
    public ConnectionMarker rating;
    public ConnectionMarker adminRating;
    public String text;
    
    /**
     * Visitors receive the concrete type and so see this class's timestamp. Through an
     * AbstractMessage reference, the hidden base field is read instead.
     */
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
