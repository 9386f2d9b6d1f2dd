/*
 * Message carrying a callsign with altitude, speed, latitude, longitude and heading; accept routes
 * it to the visitor's overload for this type.
 */
package ivao.messages.outgoing;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

public final class PositionMessage extends AbstractMessage {
    
    public String callsign;
    public int altitude;
    public int speed;
    public double latitude;
    public double longitude;
    public double heading;
    
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
}
