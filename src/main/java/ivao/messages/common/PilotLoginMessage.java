/*
 * Holds a pilot's sign-in data as public fields and routes itself to the visitor's overload for
 * this type.
 */
package ivao.messages.common;

import aero.ivao.softdev.inl.enums.ConnectionMarker;
import aero.ivao.softdev.inl.enums.FlightSimulator;
import aero.ivao.softdev.inl.enums.ProtocolRevision;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * A pilot signing in ("#AP").
 */
public final class PilotLoginMessage extends AbstractMessage {
    
    public String callsign;
    /**
     * The user id.
     */
    public String clientName;
    public String clientVersion;
    public String password;
    public ConnectionMarker rating;
    public boolean isIfr;
    /**
     * Defaults to revision C, so a message built without setting it still carries a revision. The
     * other enum fields start as null.
     */
    public ProtocolRevision protocolRevision = ProtocolRevision.C;
    public FlightSimulator simulator;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
