/*
 * Message carrying a server's name, version and location as text; accept routes it to the
 * visitor's overload for this type.
 */
package ivao.messages.incoming;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

public final class ServerInfoMessage extends AbstractMessage {
    
    public String serverName;
    public String version;
    public String location;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }


}
