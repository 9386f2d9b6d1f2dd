/*
 * Holds one pilot position report as public fields and dispatches itself to a visitor through
 * accept.
 */
package ivao.messages.common;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * Position report of a pilot ("@").
 */
public final class ClientMessage extends AbstractMessage {
    
    public String callsign;
    public double latitude;
    public double longitude;
    public double altitude;
    /**
     * Altitude at standard pressure.
     */
    public double pressureAltitude;
    public double groundSpeed;
    public double pitch;
    public double bank;
    public double heading;
    public boolean onGround;
    public boolean modeS;
    public int transponder;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        // Passing this selects the visit(ClientMessage) overload at compile time, so each message
        // type relies on a visit method of its own.
        visitor.visit(this);
    }
    
}
