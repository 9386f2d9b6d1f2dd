/*
 * Moves the handling of incoming network messages off the caller's thread. dispatch wraps each
 * message in a MessageTask and submits it to an executor owned by this dispatcher. The task is a
 * MessageVisitor, so message.accept calls the visit overload for the message's runtime type. Most
 * overloads unpack the message and call a NetworkListener callback. Protocol errors are instead
 * logged, and critical ones are recorded in NetworkClient.lastError. Weather messages are
 * forwarded only when they are METAR.
 */
package app.network;

import aero.ivao.softdev.inl.enums.WeatherType;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

import app.thread.ExecutorFactory;
import app.thread.NamedThreadFactory;

import errors.UncaughtExceptionLogger;

import ivao.messages.common.ClientMessage;
import ivao.messages.common.TransponderMessage;
import ivao.messages.common.FlightPlanMessage;
import ivao.messages.common.PilotAckMessage;
import ivao.messages.common.PilotLoginMessage;
import ivao.messages.incoming.ClientPropertiesMessage;
import ivao.messages.incoming.InformationMessage;
import ivao.messages.incoming.ProtocolErrorMessage;
import ivao.messages.incoming.TextMessage;
import ivao.messages.outgoing.AtisMessage;
import ivao.messages.outgoing.LoginMessage;
import ivao.messages.outgoing.PingMessage;
import ivao.messages.outgoing.PositionMessage;
import ivao.messages.outgoing.TransferMessage;
import ivao.messages.weather.WeatherMessage;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Message Dispatcher and Task for Incoming Messages NetworkListener.
 */
class MessageDispatcher
{
    /**
     * Fixed at construction, and every task created by dispatch targets this listener.
     */
    private NetworkListener listener = null;
    /**
     * Created once per dispatcher. Its thread is named after the listener's simple class name, so
     * each listener type gets a distinguishable worker thread.
     */
    private ExecutorService executor;
    
    public MessageDispatcher(NetworkListener listener)
    {
        this.listener = listener;
        // UncaughtExceptionLogger is passed to the factory together with the named thread factory.
        executor = ExecutorFactory.newSingleThreadExecutor(new NamedThreadFactory("IvAc-NetworkListener-" + listener.getClass().getSimpleName()), new UncaughtExceptionLogger());
    }
    
    /**
     * dispatch a incoming message to the current listener.
     * 
     * @param msg the message to hand to the listener
     */
    public void dispatch(AbstractMessage msg)
    {
        // Returns once the task is submitted. The listener callback then runs on the executor's
        // thread, not the caller's.
        executor.submit(new MessageTask(this.listener, msg));
    }
    
    /*
     * Implementation of a MessageTask for the MessageExecutor. Each message
     * is processed on the executor's thread and passed on to the listener.
     */
    private static class MessageTask extends MessageVisitor implements Runnable
    {
        private Logger log = LoggerFactory.getLogger(getClass());
        private NetworkListener listener;
        private AbstractMessage message;

        public MessageTask(NetworkListener listener, AbstractMessage message)
        {
            this.listener = listener;
            this.message  = message;
        }

        /**
         * accept calls back the visit overload for the message's runtime class. A MessageException
         * from that call is logged here instead of leaving run.
         */
        @Override
        public void run()
        {
            try
            {
                message.accept(this);
            }
            catch(MessageException e)
            {
                log.error("an error occured while processing a message: {}", e);
            }
        }

        /**
         * Every protocol error is logged. Only critical ones overwrite the static
         * NetworkClient.lastError, and a later critical error replaces the earlier description.
         */
        @Override
        public void visit(ProtocolErrorMessage message) throws MessageException
        {
            LoggerFactory.getLogger(getClass()).error("ERROR: protocol error: [{}] {}", message.errorType, message.description);
            if (message.errorType.isCritical())
                NetworkClient.lastError = message.description;
        }

        /**
         * These two callbacks receive only the message's callsign, and the rest of the message is
         * not passed on.
         */
        @Override
        public void visit(PilotLoginMessage message) throws MessageException
        {
            this.listener.onPilotDisconnected(message.callsign);
        }
        
        @Override
        public void visit(PilotAckMessage message) throws MessageException
        {
            this.listener.onControllerDisconnected(message.callsign);
        }

        @Override
        public void visit(ClientMessage message) throws MessageException
        {
            this.listener.onWeatherReceived(message);
        }

        @Override
        public void visit(TransponderMessage message) throws MessageException
        {
            this.listener.onStationUpdate(message);
        }

        @Override
        public void visit(FlightPlanMessage message) throws MessageException
        {
            this.listener.onFlightPlanReceived(message);
        }

        @Override
        public void visit(ClientPropertiesMessage message) throws MessageException
        {
            this.listener.onClientPropertyReceived(message);
        }

        /**
         * Several overloads unpack message fields into separate callback arguments instead of
         * passing the message object.
         */
        @Override
        public void visit(InformationMessage message) throws MessageException
        {
            this.listener.onInformationReceived(message.informationType, message.callsign, message.text);
        }
        
        @Override
        public void visit(LoginMessage message) throws MessageException
        {
            this.listener.onClientData(message.callsign, message.clientType, message.password, message.clientName);
        }

        /**
         * Only the ping payload reaches the listener.
         */
        @Override
        public void visit(PingMessage message) throws MessageException
        {
            this.listener.onUnitRemoved(message.payload);
        }

        @Override
        public void visit(AtisMessage message) throws MessageException
        {
            this.listener.onFlightPlanChanged(message.station, message.text, message.reference);
        }

        @Override
        public void visit(PositionMessage message) throws MessageException
        {
            this.listener.onSquawkChanged(message.callsign, message.altitude);
        }

        @Override
        public void visit(TextMessage message) throws MessageException
        {
            this.listener.onTextReceived(message);
        }

        @Override
        public void visit(TransferMessage message) throws MessageException
        {
            this.listener.onTransferReceived(message);
        }

        /**
         * Weather reports of any type other than METAR are dropped without logging.
         */
        @Override
        public void visit(WeatherMessage message) throws MessageException
        {
            if (message.weatherType == WeatherType.METAR)
                this.listener.onNetworkNotice(message.report);
        }
    }
}
