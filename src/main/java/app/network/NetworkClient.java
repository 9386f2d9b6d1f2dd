/*
 * Singleton client that connects the application to the network server and turns controller
 * actions into outgoing protocol messages. connect opens an InlConnection with this object as its
 * listener. The position stored by login and the message and frequency stored by updatePosition
 * feed later messages: sender callsigns, ownership values and frequency changes. Every outgoing
 * message passes through sendMessage, which drops it unless the connection reports CONNECTED.
 * Incoming messages arrive in onMessage and go to each registered MessageDispatcher; outgoing text
 * and local notices are pushed down the same path so listeners see them too. Both disconnect and
 * an unplanned drop clear the connection, so connect can be called again afterwards.
 */
package app.network;

import aero.ivao.softdev.inl.connection.ConnectionListener2;
import aero.ivao.softdev.inl.connection.ConnectionState;
import aero.ivao.softdev.inl.connection.InlConnection;
import aero.ivao.softdev.inl.enums.ClientPropertyGroup;
import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.inl.enums.InformationType;
import aero.ivao.softdev.inl.enums.ProtocolRevision;
import aero.ivao.softdev.inl.enums.TextMessageType;
import aero.ivao.softdev.inl.enums.TransferType;
import aero.ivao.softdev.inl.enums.WeatherType;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.INLMessages;
import aero.ivao.softdev.ivac.broker.SignInFunction;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivl.legacy.VoiceClient;

import app.dialog.ErrorDialog;
import app.error.INLException;

import ivao.messages.weather.WeatherMessage;
import transponder.Transponder;

import ivao.messages.incoming.ClientPropertiesMessage;
import ivao.messages.incoming.InformationDataMessage;
import ivao.messages.incoming.ServerInfoMessage;
import ivao.messages.incoming.TextMessage;
import ivao.messages.outgoing.AtisMessage;
import ivao.messages.outgoing.LoginMessage;
import ivao.messages.outgoing.PositionMessage;
import ivao.messages.outgoing.TransferMessage;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

import javafx.application.Platform;

import lombok.Getter;
import lombok.Setter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ConnectionListener2 so the connection calls back into onConnected, onDisconnected,
 * onMessage and onStatus.
 */
public class NetworkClient implements ConnectionListener2 {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static NetworkClient instance = null;

    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Non-null from a successful connect until disconnect or onDisconnected clears it; connect
     * refuses to run while it is set, and every send checks it first.
     */
    private InlConnection connection;
    
    private VoiceClient voiceClient;
    
    /**
     * Callsign given to login; used as the sender callsign, as the OWNER value when assuming
     * control, and in forwarding texts. Null until login runs.
     */
    private String position = null;
    // ICAO
    private String airportCode = null;
    /**
     * Most recent message built by updatePosition; changeFrequency resends it, so frequency
     * changes fail until a position has been sent at least once.
     */
    private PositionMessage positionMessage = null;
    
    /**
     * Current frequency, replaced by updatePosition and changeFrequency; its kHz value goes into
     * the priority field of outgoing text messages.
     */
    private Frequency frequency = new Frequency( 122800);
    @Getter
    private Transponder transponder = new Transponder();
    /**
     * A concurrent queue lets onMessage iterate while addListener appends from another thread
     * without ConcurrentModificationException; this class never removes entries.
     */
    private Collection<MessageDispatcher> listeners = new ConcurrentLinkedQueue<>();
    
    /**
     * Set before a deliberate shutdown so onDisconnected skips the connection-lost dialog; connect
     * resets it for the next session.
     */
    private boolean disconnectRequested = false;

    /**
     * Within this class it is only ever set to false, by disconnect and onDisconnected; the
     * generated setter is the only way to set it true.
     */
    @Getter
    @Setter
    private boolean connected = false;

    /**
     * Appended to the text of the connection-lost dialog; this class never assigns it beyond its
     * empty starting value.
     */
    public static String lastError = "";
    
    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized NetworkClient getInstance() {
        if(instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }
    
    /**
     * Returns true once the connection attempt has started, not once it has completed; onConnected
     * is empty and the connected flag is not set here.
     */
    public boolean connect(String host, int port) {
        // Refuses a second connect while a connection object exists, including one that is still
        // connecting.
        if(connection != null) {
            logger.warn("unable to connect if we are already connected to the server");
            return false;
        }
        
        try {
            // Cleared first so that an unplanned drop in this new session shows the dialog again.
            disconnectRequested = false;
            connection = new InlConnection(host, port, this, "IvAc", "2.0.5", "CLIENT_SECRET_PLACEHOLDER");
            connection.connectDefault();
            logger.debug("connection to network server initiated");
            return true;
        } catch (INLException e) {
            logger.error("error occured while connecting to the network: {}", e.getMessage());
            // Reset so that a failed attempt does not block the next connect.
            connection = null;
            return false;
        }
    }

    public final String getPosition() {
        return position;
    }

    public final Frequency getFrequency() {
        return frequency;
    }
    
    /**
     * This only works after updatePosition has stored a position message. That message is reused
     * with its frequency field overwritten, and then sent through send directly, without the
     * CONNECTED state check that sendMessage applies.
     */
    public final boolean changeFrequency(Frequency frequency) {
        if(connection != null && positionMessage != null) {
            positionMessage.altitude = frequency.getFrequencyKhz();
            this.frequency = frequency;
            return this.connection.send(positionMessage);
        } else {
            logger.warn("unable to change frequency - not connected");
            return false;
        }
    }
    
    /**
     * A null argument throws NullPointerException because equals is called on it.
     */
    public final boolean isCurrentFrequency(Frequency otherFrequency) {
        return otherFrequency.equals(this.frequency);
    }
    
    @Override
    public void onConnected() {
    }

    /**
     * Order matters: the flag is set before shutdown so that the disconnect callback treats the
     * drop as intended, and the connection is nulled so that connect may run again.
     */
    public boolean disconnect() {
        if(connection == null) {
            logger.warn("unable to close connection if not connected");
            return false;
        }

        disconnectRequested = true;
        connection.shutdown();
        connected = false;
        connection = null;
        // Voice logout happens only if a voice client has been set.
        if(voiceClient != null) {
            voiceClient.logout();
        }

        logger.debug("connection to server closed");
        return true;
    }

    public void addListener(NetworkListener listener) {
        // When Configuration.IVAO_ENABLED is false, the listener is dropped silently and never
        // receives messages.
        if(!Configuration.IVAO_ENABLED) {
            return;
        }

        this.listeners.add(new MessageDispatcher(listener));
    }
    
    /**
     * Stores the position and derives the airport code before sending, so both are set even if the
     * send returns false because the connection is not yet CONNECTED.
     */
    public boolean login(String position, String name, String vid, String pwd, boolean hideAdmin) {
        this.position = position;
        this.updateAirportCode(this.position);
        
        LoginMessage msg = new LoginMessage();
        msg.callsign = position;
        msg.clientName = vid;
        msg.clientVersion = pwd;
        msg.password = name;
        msg.isAtc = hideAdmin;
        msg.protocolRevision = ProtocolRevision.C;
        return this.sendMessage(msg);
    }
    
    /**
     * Returns the part before the first underscore only when an underscore exists and that part
     * has four characters: "ABCD_TWR" gives "ABCD"; "ABCD" gives null (one part); "ABC_CTR" gives
     * null (three characters); an empty string gives null.
     */
    private String extractAirportCode(String position) {
        if(position.isEmpty()) {
            return null;
        }

        String[] f = position.split("_");
        if(f.length > 1 && f[0].length() == 4) {
            return f[0];
        }
        return null;
    }
    
    private void updateAirportCode(String position) {
        this.airportCode = this.extractAirportCode(position);
    }
    
    /**
     * Stores the new message and frequency before sending, so changeFrequency can reuse them later
     * even if this send returned false.
     */
    public boolean updatePosition(double centerLat, double centerLon, double centerAlt, int visibilityRange, Frequency frequency) {
        PositionMessage msg = new PositionMessage();
        this.positionMessage = msg;
        msg.latitude = centerLat;
        msg.longitude = centerLon;
        msg.heading = centerAlt;
        msg.speed = visibilityRange;
        msg.altitude = frequency.getFrequencyKhz();
        this.frequency = frequency;
        return this.sendMessage(msg);
    }

    /**
     * Central send gate: it returns false without logging when no connection exists or when its
     * state is anything but CONNECTED, so a false result from any caller may mean either a dropped
     * send or a failed one.
     */
    private boolean sendMessage(AbstractMessage message) {
        if(connection != null && connection.getState() == ConnectionState.CONNECTED) {
            return connection.send(message);
        }
        return false;
    }

    @Override
    public void onDisconnected() {
        // Cleared so that connect can open a new connection.
        connection = null;
        connected = false;
        SignInFunction.setStatus("SIGN-IN");
        // Only an unrequested drop shows the dialog. JavaFX requires UI work on its application
        // thread, and runLater queues the dialog there whatever thread delivers this callback.
        if(!disconnectRequested) {
            Platform.runLater(() -> {
                ErrorDialog.showError("Connection Lost", "Connection to the IVAO network failed/lost.\n" + lastError);
            });
        }
    }

    @Override
    public void onMessage(AbstractMessage msg) {
        // Each registered dispatcher gets the message in registration order; this method is also
        // used to echo outgoing text and local notices.
        for (MessageDispatcher listener : listeners) {
            listener.dispatch(msg);
        }
    }

    /**
     * Status messages are only logged; nothing is passed on to listeners.
     */
    @Override
    public void onStatus(INLMessages.Status message) {
        logger.warn("Received not implemented message: " + message.toString());
    }

    /**
     * A null or empty callsign returns false without sending; otherwise the callsign is trimmed
     * and upper-cased, so " abc12 " becomes "ABC12".
     */
    public boolean requestFlightPlan(String callsign) {
        if(callsign == null || callsign.isEmpty()) {
            return false;
        }

        callsign = callsign.trim().toUpperCase();

        logger.debug("NET < FPL REQ: {}", callsign);
        InformationDataMessage msg = new InformationDataMessage();
        msg.informationType = InformationType.FLIGHTPLAN;
        msg.text = callsign;
        boolean result = this.sendMessage(msg);
        // Also requests the four OLDI property groups, but ignores their result, so the return
        // value reflects only the flight-plan request.
        this.requestOldiData(callsign);
        return result;
    }

    public boolean requestName(String callsign) {
        if(callsign == null || callsign.isEmpty()) {
            return false;
        }

        callsign = callsign.trim().toUpperCase();

        logger.debug("NET < NAME REQ: {}", callsign);
        InformationDataMessage msg = new InformationDataMessage();
        msg.informationType = InformationType.FULLNAME;
        msg.text = callsign;
        return this.sendMessage(msg);
    }

    public boolean requestVid(String callsign) {
        if(callsign == null || callsign.isEmpty()) {
            return false;
        }

        callsign = callsign.trim().toUpperCase();

        logger.debug("NET < VID REQ: {}", callsign);
        InformationDataMessage msg = new InformationDataMessage();
        msg.informationType = InformationType.VID;
        msg.text = callsign;
        return this.sendMessage(msg);
    }

    public boolean requestRating(String callsign) {
        if(callsign == null || callsign.isEmpty()) {
            return false;
        }

        callsign = callsign.trim().toUpperCase();

        logger.debug("NET < RATING REQ: {}", callsign);
        InformationDataMessage msg = new InformationDataMessage();
        msg.informationType = InformationType.RATING;
        msg.text = callsign;
        return this.sendMessage(msg);
    }

    /**
     * Unlike the other request methods, this one does not trim or upper-case the callsign;
     * requestFlightPlan passes in an already normalized one.
     */
    public boolean requestOldiData(String callsign) {
        if(callsign == null || callsign.isEmpty()) {
            return false;
        }

        logger.debug("NET < OLDI RQS REQ: {}", callsign);
        InformationDataMessage msg1 = new InformationDataMessage();
        msg1.text = callsign;
        msg1.informationType = InformationType.CLIENTDATA;
        msg1.data = ClientPropertyGroup.CPL_RTE;
        // All four requests are sent even if an earlier one fails, because each result is stored
        // in its own variable; the method returns true only if all four succeeded.
        boolean r1 = this.sendMessage(msg1);

        InformationDataMessage msg2 = new InformationDataMessage();
        msg2.text = callsign;
        msg2.informationType = InformationType.CLIENTDATA;
        msg2.data = ClientPropertyGroup.OLDI;
        boolean r2 = this.sendMessage(msg2);

        InformationDataMessage msg3 = new InformationDataMessage();
        msg3.text = callsign;
        msg3.informationType = InformationType.CLIENTDATA;
        msg3.data = ClientPropertyGroup.OLDI2;
        boolean r3 = this.sendMessage(msg3);

        InformationDataMessage msg4 = new InformationDataMessage();
        msg4.text = callsign;
        msg4.informationType = InformationType.CLIENTDATA;
        msg4.data = ClientPropertyGroup.OLDI3;
        boolean r4 = this.sendMessage(msg4);

        return r1 && r2 && r3 && r4;
    }

    public boolean sendClientProperty(ClientPropertyType proptype, String callsign, String value) {
        // Without active-controller status nothing is sent: a local notice naming the property and
        // callsign is shown instead and false is returned. Most senders below repeat this check
        // first, so the notice appears even when the callsign is invalid.
        if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: " + proptype.toString() + "/" + callsign);
            return false;
        }

        if(callsign == null) {
            return false;
        }

        // A null value is sent as an empty string.
        if(value == null) {
            value = "";
        }

        logger.debug("NET < OLDI FPL CHG: {}/{}={}", proptype.toString(), callsign, value);
        ClientPropertiesMessage msg = new ClientPropertiesMessage();
        msg.callsign = callsign;
        msg.setProperty(proptype, value);
        return this.sendMessage(msg);
    }

    /**
     * Sends without the active-controller check the other property senders apply; true maps to "1"
     * and false to an empty value.
     */
    public boolean sendPointout(String callsign, boolean pointout) {
        if(callsign == null) {
            return false;
        }

        logger.debug("NET < OLDI FPL CHG: {}/POINT={}", callsign, pointout);
        ClientPropertiesMessage msg = new ClientPropertiesMessage();
        msg.callsign = callsign;
        msg.setProperty(ClientPropertyType.POINTOUT, pointout ? "1" : "");
        return this.sendMessage(msg);
    }

    public boolean sendHold(String callsign, boolean hold) {
        if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: HOLD/" + callsign);
            return false;
        }

        if(callsign == null) {
            return false;
        }

        logger.debug("NET < OLDI FPL CHG: {}/HOLD={}", callsign, hold);
        ClientPropertiesMessage msg = new ClientPropertiesMessage();
        msg.callsign = callsign;
        // Hold on is sent as "1", hold off as an empty value.
        msg.setProperty(ClientPropertyType.HOLD, hold ? "1" : "");
        return this.sendMessage(msg);
    }

    public boolean sendZallarix(String callsign, boolean enabled) {
        if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: ZALLARIX/" + callsign);
            return false;
        }

        if(callsign == null) {
            return false;
        }

        logger.warn("NET < OLDI FPL CHG: {}/ZALLARIX={}", callsign, enabled);
        ClientPropertiesMessage msg = new ClientPropertiesMessage();
        msg.callsign = callsign;
        // Enabled is sent as "0" and disabled as "1".
        msg.setProperty(ClientPropertyType.VOICE_STATUS, enabled ? "0" : "1");
        return this.sendMessage(msg);
    }

    public boolean sendAtis(String revision, String atis) {
        if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: ATIS");
            return false;
        }
        if(atis == null) {
            return false;
        }

        String pos = this.getPosition();
        logger.debug("NET < FSD OLD STYLE ATIS: {}/{}", pos, atis);

        // Sends one packet per line, with the revision in text and the trimmed line in reference;
        // trimming also strips a trailing carriage return from CRLF input. An empty atis still
        // sends one packet with an empty reference.
        String[] lines = atis.split("\n");
        for (String line : lines) {
            AtisMessage pkt = new AtisMessage();
            pkt.text = revision;
            pkt.reference = line.trim();
            // Stops at the first failed send and returns false; lines already sent stay sent.
            if(!this.sendMessage(pkt)) {
                logger.error("NET < FSD OLD STYLE ATIS FAILED: {}/{}", pos, atis);
                return false;
            }
        }
        return true;
    }

    public boolean sendCfl(String callsign, String cfl) {
        if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: CFL/" + callsign);
            return false;
        }

        // Null or empty callsigns and a null value are rejected only after the controller check.
        // sendCwp and sendAsp below follow the same pattern.
        if(callsign == null || callsign.isEmpty()) {
            return false;
        }
        if(cfl == null) {
            return false;
        }
        logger.debug("NET < OLDI SDM MSG: {}/CFL={}", callsign, cfl);
        ClientPropertiesMessage msg = new ClientPropertiesMessage();
        msg.setProperty(ClientPropertyType.CFL, cfl);
        msg.callsign = callsign;
        return this.sendMessage(msg);
    }

    public boolean sendCwp(String callsign, String point) {
        if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: CWP/" + callsign);
            return false;
        }
        if(callsign == null || callsign.isEmpty()) {
            return false;
        }
        if(point == null) {
            return false;
        }
        logger.debug("NET < OLDI SDM MSG: {}/PNT={}", callsign, point);
        ClientPropertiesMessage msg = new ClientPropertiesMessage();
        msg.setProperty(ClientPropertyType.CWP, point);
        msg.callsign = callsign;
        return this.sendMessage(msg);
    }

    public boolean sendAsp(String callsign, String asp) {
        if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: ASP/" + callsign);
            return false;
        }
        if(callsign == null || callsign.isEmpty()) {
            return false;
        }
        if(asp == null) {
            return false;
        }
        logger.debug("NET < OLDI SDM MSG: {}/ASP={}", callsign, asp);
        ClientPropertiesMessage msg = new ClientPropertiesMessage();
        msg.setProperty(ClientPropertyType.ASP, asp);
        msg.callsign = callsign;
        return this.sendMessage(msg);
    }
    
    /**
     * Claims ownership by setting OWNER to this client's position; unlike sendCfl, it does not
     * check the callsign for null or empty.
     */
    public boolean assumeControl(String callsign) {
    	if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: MAS/" + callsign);
            return false;
    	}
    	
    	logger.debug("ASSUME:" + callsign);
    	logger.debug("NET < OLDI MAS MSG: {}", callsign);
        ClientPropertiesMessage msg = new ClientPropertiesMessage();
        msg.setProperty(ClientPropertyType.OWNER, this.position);
        msg.callsign = callsign;
        return this.sendMessage(msg);
    }
    
    public boolean forceAssumeControl(String callsign) {
    	if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: MAS/" + callsign + "/FORCE");
            return false;
    	}
    	
    	logger.debug("FORCE ASSUME:" + callsign);
    	logger.debug("NET < OLDI MAS MSG: {}", callsign);
        ClientPropertiesMessage msg = new ClientPropertiesMessage();
        msg.setProperty(ClientPropertyType.OWNER, this.position);
        msg.callsign = callsign;
        // This flag is the only difference from assumeControl.
        msg.anonymous = true;
        return this.sendMessage(msg);
    }
    
    public boolean releaseControl(String callsign) {
    	if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: RLS/" + callsign);
            return false;
        }
    	
    	logger.debug("NET < OLDI RLS MSG: {}", callsign);
        ClientPropertiesMessage msg = new ClientPropertiesMessage();
        // Ownership is cleared by sending an empty OWNER value.
        msg.setProperty(ClientPropertyType.OWNER, "");
        msg.callsign = callsign;
        return this.sendMessage(msg);
    }
    
    /**
     * No controller check and no callsign validation; the callsign goes in the text field, as in
     * the other information requests.
     */
    public boolean requestInformation(String callsign, InformationType type) {
    	logger.debug("NET < OLDI INF MSG: {}/INF={}", callsign, type);
        InformationDataMessage msg = new InformationDataMessage();
        msg.text = callsign;
        msg.informationType = type;
        return this.sendMessage(msg);
    }
    
    public boolean sendTransferRequest(String unit, String callsign) {
        if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: ROF/" + callsign);
            return false;
        }

        logger.debug("NET < OLDI ROF MSG: {}/UNIT={}", callsign, unit);
        TransferMessage msg = new TransferMessage();
        // The receiving unit goes in target and the aircraft callsign in reason; the four transfer
        // methods differ only in TransferType and notice text.
        msg.target = unit;
        msg.reason = callsign;
        msg.transferType = TransferType.REQUEST;
        return this.sendMessage(msg);
    }

    public boolean sendTransferApproval(String unit, String callsign) {
        if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: HOA/" + callsign);
            return false;
        }

        logger.debug("NET < OLDI HOA MSG: {}/UNIT={}", callsign, unit);
        TransferMessage msg = new TransferMessage();
        msg.target = unit;
        msg.reason = callsign;
        msg.transferType = TransferType.APPROVE;
        return this.sendMessage(msg);
    }

    public boolean sendTransferRejection(String unit, String callsign) {
        if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: HOR/" + callsign);
            return false;
        }

        logger.debug("NET < OLDI HOR/RJC MSG: {}/UNIT={}", callsign, unit);
        TransferMessage msg = new TransferMessage();
        msg.target = unit;
        msg.reason = callsign;
        msg.transferType = TransferType.REJECT;
        return this.sendMessage(msg);
    }

    public boolean sendTransferCancel(String unit, String callsign) {
        if(!Configuration.isActiveController()) {
            this.broadcastNotice("OLDI msg not sent: ROF/" + callsign + "/CNC");
            return false;
        }

        logger.debug("NET < OLDI ROF/CNC MSG: {}/UNIT={}", callsign, unit);
        TransferMessage msg = new TransferMessage();
        msg.target = unit;
        msg.reason = callsign;
        msg.transferType = TransferType.CANCEL;
        return this.sendMessage(msg);
    }

    public boolean sendTextMessage(String callsign, String text, boolean isChat) {
        // Any text starting with a dot is treated as a command and is never sent as typed.
        if(text.startsWith(".")) {
            return this.handleCommand(callsign, text);
        }

        logger.debug("NET < TXT MSG: {}", callsign);
        TextMessage m = new TextMessage();
        // Chat messages are UNICAST with the text unchanged. Frequency messages prefix the
        // addressee, so callsign "ABC12" with text "climb" becomes "ABC12, climb".
        m.textType = isChat ? TextMessageType.UNICAST : TextMessageType.FREQUENCY;
        m.callsign = this.getPosition();
        m.text = callsign;
        m.priority = this.frequency.getFrequencyKhz();
        m.target = isChat ? text : callsign + ", " + text;

        // Each forward target registered for the upper-cased callsign gets a private copy.
        // sendPrivateText neither forwards nor echoes, so copies are not forwarded again. A
        // callsign with no entries uses a throwaway empty set.
        Configuration.MESSAGE_FORWARDS.getOrDefault(callsign.toUpperCase(), new HashSet<>()).forEach(to -> {
            this.sendPrivateText(to, "FORWARD" + this.getPosition() + ">" + to + ": " + text);
        });

        // Echoed to local listeners before sending, so they see the message even if the send
        // fails.
        this.onMessage(m);
        return this.sendMessage(m);
    }

    public boolean sendFrequencyText(String callsign, String text) {
        return this.sendTextMessage(callsign, text, false);
    }

    /**
     * Plain unicast with no command parsing, no forwarding and no local echo.
     */
    public boolean sendPrivateText(String to, String text) {
        logger.debug("NET < TXT MSG: {}", to);

        TextMessage m = new TextMessage();
        m.textType = TextMessageType.UNICAST;
        m.callsign = this.getPosition();
        m.text = to;
        m.priority = this.frequency.getFrequencyKhz();
        m.target = text;

        return this.sendMessage(m);
    }
    
    /**
     * Splits at the first space into a command and an argument. Commands are matched by prefix in
     * a fixed order, so the first matching branch wins.
     */
    public boolean handleCommand(String callsign, String text) {
        String[] tokens = text.split(" ", 2);
        
        if(tokens.length < 1) {
            return false;
        }
        
        // A bare command with no callsign to fall back on is rejected before any matching.
        if (tokens.length == 1 && (callsign == null || callsign.isEmpty())) {
            this.broadcastNotice("Error: missing argument.");
            return false;
        }

        String cmd = tokens[0].toLowerCase();
        String arg = tokens.length < 2 ? "" : tokens[1];
        
        if(cmd.startsWith(".atis")) {
            InformationDataMessage m = new InformationDataMessage();
            m.callsign = getPosition();
            // Without an argument, the current addressee's callsign becomes the target.
            m.text = tokens.length == 1 ? callsign : arg;
            m.informationType = InformationType.ATIS;
            return this.sendMessage(m);
        }
        
        if(cmd.startsWith(".inf") || cmd.startsWith(".info")) {
            InformationDataMessage m = new InformationDataMessage();
            m.callsign = getPosition();
            m.text = tokens.length == 1 ? callsign : arg;
            m.informationType = InformationType.INF;
            return this.sendMessage(m);
        }
        
        if(cmd.startsWith(".atc")) {
            if(tokens.length < 2) {
                this.broadcastNotice("Error: missing argument.");
                return false;
            }
            
            TextMessage m = new TextMessage();
            m.textType = TextMessageType.FREQUENCY;
            m.callsign = getPosition();
            m.text = "";
            m.target = arg;
            Frequency atc = new Frequency( 149.999);
            m.priority = atc.getFrequencyKhz();
            this.onMessage(m);
            return this.sendMessage(m);
        }
        
        if(cmd.startsWith(".wallop")) {
            if(tokens.length < 2) {
                this.broadcastNotice("Error: missing text.");
                return false;
            }
            
            TextMessage m = new TextMessage();
            m.textType = TextMessageType.BROADCAST_SUPERVISOR;
            m.callsign = getPosition();
            m.text = "*S";
            m.target = arg;
            Frequency wallop = new Frequency( 0);
            m.priority = wallop.getFrequencyKhz();
            this.onMessage(m);
            return this.sendMessage(m);
        }
        
        if(cmd.startsWith(".bc")) {
            if(tokens.length < 2) {
                this.broadcastNotice("Error: missing text.");
                return false;
            }
            
            TextMessage m = new TextMessage();
            m.textType = TextMessageType.BROADCAST;
            m.callsign = getPosition();
            m.text = "*";
            m.target = arg;
            Frequency broadcast = new Frequency( 0);
            m.priority = broadcast.getFrequencyKhz();
            this.onMessage(m);
            return this.sendMessage(m);
        }
        
        // This branch tests the raw text for the numeric forms, so it runs before the generic
        // frequency pattern below: ".121.5 help" and ".121.55 help" are both handled here.
        if(cmd.startsWith(".guard") || text.startsWith(".121.500") || text.startsWith(".121.5")) {
            if(tokens.length < 2) {
                this.broadcastNotice("Error: missing text.");
                return false;
            }
            
            TextMessage m = new TextMessage();
            m.textType = TextMessageType.FREQUENCY;
            m.callsign = getPosition();
            m.text = arg;
            m.target = arg;
            Frequency guard = new Frequency( 121.5);
            m.priority = guard.getFrequencyKhz();
            this.onMessage(m);
            return this.sendMessage(m);
        }
        
        // ".pm ABC12 hello there" splits into "ABC12" and "hello there", which go out as a chat
        // through sendTextMessage; a message body that itself starts with a dot is parsed as
        // another command.
        if(cmd.startsWith(".pm")) {
            String[] parts = arg.split(" ", 2);
            if (parts.length < 2) {
                this.broadcastNotice("Error: missing argument .pm <callsign> <message>");
                return false;
            }
            return this.sendTextMessage(parts[0], parts[1], true);
        }
        
        if(cmd.startsWith(".kill")) {
            //.kill callsign reason
            String[] t = arg.split(" ", 2);
            if (t.length < 2) {
                this.broadcastNotice("Error: missing argument: .kill <callsign> <reason>");
                return false;
            }
            // ".kill ABC12 spam" puts ABC12 in version, "spam" in location and this client's
            // position in serverName; the local notice reads "> (KIL-ABC12-REASON/spam)".
            ServerInfoMessage kill = new ServerInfoMessage();
            kill.serverName = this.getPosition();
            kill.version = t[0];
            kill.location = t[1];
            this.broadcastNotice("> (KIL-" + t[0] + "-REASON/" + t[1] + ")");
            return this.sendMessage(kill);
        }
        
        if(cmd.startsWith(".forward")) {
             //.forward from to
            String[] t = arg.split(" ", 2);
            if (t.length < 2) {
                this.broadcastNotice("Error: missing argument .forward <from> <to>");
                return false;
            }
            String from = t[0].toUpperCase();
            String to = t[1].toUpperCase();
            
            // putIfAbsent keeps any existing set, and the HashSet ignores a repeated target. Both
            // parties are told, and true is returned whatever those sends return.
            Configuration.MESSAGE_FORWARDS.putIfAbsent(from, new HashSet<>());
            Configuration.MESSAGE_FORWARDS.get(from).add(to);
            
            this.broadcastNotice("All messages to/from " + from + " will now be forward to " + to);
            this.sendPrivateText(from, "User " + this.getPosition() + " has turned-on message forwarding. All private messages to or from " + from + " will be automatically forwarded to " + to);
            this.sendPrivateText(to, "User " + this.getPosition() + " has turned-on message forwarding. All private messages to or from " + from + " will be automatically forwarded to " + to);
            return true;
        }

        if(cmd.startsWith(".xforward")) {
            //.xforward from to
            String[] t = arg.split(" ", 2);
            if (t.length < 2) {
                this.broadcastNotice("Error: missing argument .xforward <from> <to>");
                return false;
            }

            String from = t[0].toUpperCase();
            String to = t[1].toUpperCase();

            // For a callsign with no entry, the removal works on a throwaway set and changes
            // nothing; a set emptied here stays in the map.
            Configuration.MESSAGE_FORWARDS.getOrDefault(from, new HashSet<>()).remove(to);
            this.broadcastNotice("All messages to/from " + from + " will no longer be forward to " + to);
            this.sendPrivateText(from, "User " + this.getPosition() + " has turned message forwarding off. All private messages to or from " + from + " will be no longer forwarded to " + to);
            this.sendPrivateText(to, "User " + this.getPosition() + " has turned message forwarding off. All private messages to or from " + from + " will be no longer forwarded to " + to);
            return true;
        }
        
        // matches requires the whole command to fit the pattern, and a dot in the pattern matches
        // any character. The leading character is dropped before the Frequency is built, so
        // ".122.8" becomes "122.8".
        if(cmd.matches("^.[0-9]{3}.[0-9]{1,3}")) {
            if(tokens.length < 2) {
                this.broadcastNotice("Error: missing text.");
                return false;
            }
            
            TextMessage m = new TextMessage();
            m.textType = TextMessageType.FREQUENCY;
            m.callsign = getPosition();
            m.text = arg;
            m.target = arg;
            
            Frequency freq = new Frequency( cmd.substring(1));
            m.priority = freq.getFrequencyKhz();
            this.onMessage(m);
            return this.sendMessage(m);
        }

        // Unmatched commands are reported locally and nothing is sent.
        this.broadcastNotice("Error: unknown command: " + cmd);
        return false;
    }
    
    /**
     * No validation and no controller check; the station id is sent as given.
     */
    public boolean requestMetar(String stationId) {
        logger.debug("NET < METAR REQ MSG: {}", stationId);
        WeatherMessage m = new WeatherMessage();
        m.station = stationId;
        m.weatherType = WeatherType.METAR;
        return this.sendMessage(m);
    }
    
    /**
     * Local-only notice: built as a BROADCAST from this position with priority 0 and handed to
     * onMessage, never to the network, so it also reaches listeners while disconnected.
     */
    private void broadcastNotice(String msg) {
        TextMessage m = new TextMessage();
        m.textType = TextMessageType.BROADCAST;
        m.callsign = this.getPosition();
        m.text = this.getPosition();
        m.priority = 0;
        m.target = msg;
        this.onMessage(m);
    }
}
