/*
 * Outgoing reply to the server time that holds the seed, a signature, and the software name and
 * versions as public fields. accept routes it to the visitor's overload for this type.
 */
package ivao.messages.outgoing;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * Answer to the server time with the software signature ("!C").
 */
public final class ClientSeedMessage extends AbstractMessage {
    
    public long seed;
    public long signature;
    public String softwareName;
    public String softwareVersion;
    public int version;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
