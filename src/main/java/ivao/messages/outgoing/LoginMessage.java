/*
 * Message carrying login data: callsign, password, client name, version and type, and whether the
 * client is ATC; accept routes it to the visitor's overload for this type.
 */
package ivao.messages.outgoing;

import aero.ivao.softdev.inl.enums.ConnectionMarker;
import aero.ivao.softdev.inl.enums.ProtocolRevision;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

public final class LoginMessage extends AbstractMessage {
    
    public String callsign;
    public String password;
    public String clientName;
    public String clientVersion;
    public ConnectionMarker clientType;
    public boolean isAtc;
    /**
     * Defaults to revision C unless a caller sets another value before sending.
     */
    public ProtocolRevision protocolRevision = ProtocolRevision.C;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
