/*
 * Holds a filed flight plan as public fields and passes itself to the visitor's visit overload for
 * this type.
 */
package ivao.messages.common;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * Flight plan of a callsign ("$FP"). Times and durations are HHMM numbers.
 */
public final class FlightPlanMessage extends AbstractMessage {
    
    public String callsign;
    public String flightRules;
    public String item9;
    public String speed;
    public String departure;
    /**
     * An HHMM time stored as one int. For example, 1430 means 14:30, with hours being value / 100
     * and minutes value % 100.
     */
    public int departureTime;
    public int actualTakeOffTime;
    public String level;
    public String destination;
    /**
     * Durations use the same form, so 130 means one hour thirty, not 130 minutes.
     */
    public int estimatedElapsedTime;
    public int enduranceTime;
    public String alternate;
    public String secondAlternate;
    public String item18;
    public String route;
    public String flightType;
    public int personsOnBoard;
    /**
     * Filled by a pilot client only.
     */
    public int fuelTime;
    public String wakeCategory;
    public String navigation;
    public String aircraftType;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
