package aero.ivao.softdev.inl.messages;

import clients.ClientDataMessage;
import clients.ClientDetailsMessage;
import clients.ClientMessage;
import clients.ClientMessage2;
import clients.ClientRequestMessage;
import clients.FlightPlanMessage;
import clients.PilotAckMessage;
import clients.PilotDataMessage;
import clients.PilotLoginMessage;
import clients.PilotStatusMessage;

import status.ClientRatingMessage;
import status.StatusMessage;
import status.TimestampMessage;

import weather.WeatherMessage;

import ivao.messages.incoming.ClientPropertiesMessage;
import ivao.messages.incoming.InformationDataMessage;
import ivao.messages.incoming.InformationMessage;
import ivao.messages.incoming.ProtocolErrorMessage;
import ivao.messages.incoming.ServerInfoMessage;
import ivao.messages.incoming.TextMessage;

import ivao.messages.outgoing.AtisMessage;
import ivao.messages.outgoing.ClientInfoMessage;
import ivao.messages.outgoing.LoginMessage;
import ivao.messages.outgoing.PingMessage;
import ivao.messages.outgoing.PositionMessage;
import ivao.messages.outgoing.TransferMessage;

/** Visitor over all message types; each typed visit falls back to the generic one.
 *
 */
public class MessageVisitor {
    /**
     * Every typed overload ends here unless a subclass overrides it. Overriding only this one
     * handles all message types alike.
     */
    public void visit(AbstractMessage message) throws MessageException {
        // the default implementation is the noop...
    }

    /**
     * The cast chooses the AbstractMessage overload; without it the call would resolve to this
     * method again and recurse forever.
     */
    public void visit(TimestampMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(StatusMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(ClientRatingMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(LoginMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(PingMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(PositionMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(TransferMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(PilotLoginMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(PilotAckMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(ClientMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(ClientRequestMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(PilotStatusMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(ClientDetailsMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(PilotDataMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(ClientMessage2 message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(FlightPlanMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(ProtocolErrorMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(InformationDataMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(InformationMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(TextMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(ClientInfoMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(ClientDataMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(AtisMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(ServerInfoMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(ClientPropertiesMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(WeatherMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

}
