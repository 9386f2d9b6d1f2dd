package ivao.messages.weather;

import aero.ivao.softdev.inl.enums.WeatherType;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

/**
 * Weather request for a station and the server's report ("&D").
 */
public final class WeatherMessage extends AbstractMessage {
    
    /**
     * The enum sets the kind of weather. station names the place asked about.
     */
    public WeatherType weatherType;
    /**
     * The requested station.
     */
    public String station;
    public String report;
    
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {
        visitor.visit(this);
    }
    
}
