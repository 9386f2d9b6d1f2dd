/*
 * Carries a client's callsign or user id and properties keyed by ClientPropertyType; accept hands
 * it to the visitor's overload for this type.
 */
package ivao.messages.incoming;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class ClientPropertiesMessage extends AbstractMessage {
    
    public String callsign;
    public String userId;
    public boolean anonymous = false;
    
    public String getDisplayName() {
        if (callsign != null) {
            return callsign;
        } else {
            return "@" + userId;
        }
    }
    
    private Map<ClientPropertyType,String> properties = new EnumMap<>(ClientPropertyType.class);

    public Map<ClientPropertyType, String> getProperties() {
        // Read-only view over the live map, so later setProperty calls show through it.
        return Collections.unmodifiableMap(properties);
    }
    
    public void setProperty(ClientPropertyType type, String value) {
        // A second value for the same type replaces the first.
        this.properties.put(type, value);
    }
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }

}
