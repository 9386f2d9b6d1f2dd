/*
 * Base visitor for double dispatch: a Message's accept picks the visit overload matching its own
 * static type. Here every typed overload forwards to visit(AbstractMessage), which does nothing. A
 * subclass therefore overrides only the message types it handles, or overrides the generic visit
 * to catch every type it leaves alone. All overloads declare MessageException, so a handler can
 * abort processing of a message through accept.
 */
package aero.ivao.softdev.inl.messages;

import ivao.messages.common.ClientDataMessage;
import ivao.messages.common.PilotDataRequestMessage;
import ivao.messages.common.ClientMessage;
import ivao.messages.common.TransponderMessage;
import ivao.messages.common.PilotRequestMessage;
import ivao.messages.common.FlightPlanMessage;
import ivao.messages.common.PilotAckMessage;
import ivao.messages.common.PilotDataMessage;
import ivao.messages.common.PilotLoginMessage;
import ivao.messages.common.PilotStatusMessage;

import ivao.messages.incoming.ClientRatingMessage;
import ivao.messages.outgoing.ClientSeedMessage;
import ivao.messages.incoming.TimestampMessage;

import ivao.messages.weather.WeatherMessage;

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
     * Shared fallback for every typed overload; overriding it changes the handling of each message
     * type a subclass does not override, and leaving it empty makes unhandled messages silent.
     */
    public void visit(AbstractMessage message) throws MessageException {
        // the default implementation is the noop...
    }

    /**
     * The cast makes Java choose the AbstractMessage overload at compile time; calling
     * visit(message) without it would select this same overload again and recurse until the stack
     * overflows.
     */
    public void visit(TimestampMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(ClientSeedMessage message) throws MessageException {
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

    /**
     * Same forwarding pattern; an override replaces the fallback for this type only and can still
     * call super.visit to reach the generic handler.
     */
    public void visit(PilotLoginMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(PilotAckMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(ClientMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(PilotRequestMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(PilotStatusMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(PilotDataRequestMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(PilotDataMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(TransponderMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    public void visit(FlightPlanMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

    /**
     * Protocol errors also fall to the no-op fallback, so they are dropped silently unless a
     * subclass overrides this overload or the generic one.
     */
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

    /**
     * A message type without its own overload here resolves, in a visitor.visit(this) call, to the
     * most specific listed overload that accepts it, or else to visit(AbstractMessage).
     */
    public void visit(WeatherMessage message) throws MessageException {
        visit((AbstractMessage) message);
    }

}
