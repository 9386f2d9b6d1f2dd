/*
 * Carries an aircraft's gear, light, engine and control-surface state as public fields, and routes
 * itself to the visitor's overload for this type.
 */
package ivao.messages.common;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * Gear, lights, engines and control surfaces of an aircraft ("-MD").
 */
public final class PilotDataMessage extends AbstractMessage {
    
    public String callsign;
    public String state;
    /**
     * Each flag is one on/off item, and engine1 to engine4 give one flag per engine position.
     */
    public boolean gear;
    public boolean landingLight;
    public boolean navLight;
    public boolean strobeLight;
    public boolean beaconLight;
    public boolean taxiLight;
    public boolean engine1;
    public boolean engine2;
    public boolean engine3;
    public boolean engine4;
    public boolean reversers;
    public boolean smoke;
    /**
     * Surface and thrust positions are shorts; this class fixes no unit or range for them.
     */
    public short flaps;
    public short speedbrake;
    public short thrust;
    public short ailerons;
    public short elevator;
    public short rudder;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
