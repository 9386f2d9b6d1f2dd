package aero.ivao.softdev.inl.connection;

import aero.ivao.softdev.common.io.socket.NioSelector;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.INLMessages;
import aero.ivao.softdev.inl.messages.MessageException;
import client.Session2;
import app.config.NetworkSettings;
import app.error.INLException;
import app.fsd.FsdConnection;
import app.fsd.P2pManager;
import ivao.messages.incoming.InformationDataMessage;
import ivao.messages.incoming.InformationMessage;
import ivao.messages.outgoing.LoginMessage;
import ivao.messages.common.PilotLoginMessage;
import app.session.AtcConnectionHandler;
import app.session.ConnectionHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connection class of the library.
 */
public class InlConnection implements ConnectionListener2 {
  /**
   * Wraps one server session and sits between the transport handlers and the client listener, so
   * it can intercept p2p information messages before the client sees them.
   */
  private Logger logger = LoggerFactory.getLogger(getClass());
  
  private final ConnectionListener2 listener;
  private final Session2 protocol = new Session2();
  private FsdConnection socket;
  private Thread thread;
  private ConnectionHandler receiver;
  private AtcConnectionHandler sender;
  private final String host;
  private final int port;
  private final NetworkSettings config;
  /**
   * Volatile because the state is read from other threads while connect and disconnect run on the
   * caller's thread.
   */
  private volatile ConnectionState state;
  /**
   * Null unless connect was called with p2p enabled. send, onDisconnected and intercept all check
   * for null before using it.
   */
  private P2pManager p2p;
  
  /**
   * Creates an instance.
   * @param host the hostname of the server to connect to
   * @param port the port to connect to
   * @param callback a class to receive messages and status updates
   * @param softwareName name of the application creating the connection
   * @param softwareVersion version of the application
   * @param softwareKey a connection key
   */
  public InlConnection(String host, 
                       int port, 
                       ConnectionListener2 callback, 
                       String softwareName,
                       String softwareVersion,
                       String softwareKey) {
    protocol.setSoftwareName(softwareName);
    protocol.setSoftwareVersion(softwareVersion);
    protocol.setSoftwareKey(softwareKey);
    
    protocol.setServer(host);
    
    listener = callback;
    this.host = host;
    this.port = port;
    
    // A new instance always starts disconnected; only connect moves it forward.
    state = ConnectionState.DISCONNECTED;
    config = NetworkSettings.getInstance();
  }


  /**
   * Gets the current state of the connection.
   * @return the current connection state
   */
  public ConnectionState getState() {
    return state;
  }
  
  /**
   * Connects to the server configured in constructor.
   * @throws INLException when connection could not be established
   */
  public void connectDefault() throws INLException {
    connect(false);
  }  
  
  /**
   * Connects to the server configured in constructor.
   * @param useP2p if {@code true} the p2p communication will be activated
   * @throws INLException when connection could not be established
   */
  public void connect(boolean useP2p) throws INLException {
    // set state
    state = ConnectionState.CONNECTING;
    
    // start the socket select loop
    thread = new Thread(NioSelector.getInstance(), "INL-NioSelector");
    // A new selector thread starts on every call, even though the selector it runs is a shared
    // singleton.
    thread.start();
    
    // setup connection
    socket = new FsdConnection(host, port, protocol);
    // The socket must connect before the sender and receiver are built on top of it.
    try {
      socket.connect();
    } catch(Exception e) {
      state = ConnectionState.DISCONNECTED;
      NioSelector.getInstance().shutdown();
      throw e;
    }
    
    // create the handler to process sending messages
    sender = new AtcConnectionHandler(socket, protocol);
    
    // create the handler to process receiving messages
    receiver = new ConnectionHandler(this, sender, protocol);
    // The handler is set after the sender exists, because the receiver needs the sender to answer
    // incoming messages.
    socket.setHandler(receiver);
    
    // setup p2p
    if(useP2p) {
      // This instance registers itself, so p2p events come back through onMessage and onStatus.
      p2p = new P2pManager(protocol, socket);
      p2p.addListener(this);
      p2p.connect();
    } else {
      // Cleared so a reconnect without p2p does not keep a manager from an earlier connect.
      p2p = null;
    }
    
    // call the callback
    listener.onConnected();
    
    // set state
    state = ConnectionState.CONNECTED;
  }
  
  /**
   * Shutdown the connection, no messages will be processed anymore.
   */
  public void shutdown() {
    // Tears down this connection first, then stops the shared selector, which stops selection for
    // every connection that uses it.
    if(sender != null) {
      onDisconnected();
    }
    NioSelector.getInstance().shutdown();
  }
  
  /**
   * Send a message to server.
   * @param message the message to send
   * @return {@code true} when the message was sent, {@code false} on error
   */
  public boolean send(AbstractMessage message) {
    // check for p2p login
    if(p2p != null) {
      // When p2p is on, the callsign of an outgoing pilot or ATC login is taken so the p2p manager
      // knows its own identity. Other message types leave the callsign unchanged.
      String callsign = null;
      if(message instanceof PilotLoginMessage) {
        callsign = ((PilotLoginMessage) message).callsign;
      } else if(message instanceof LoginMessage) {
        callsign = ((LoginMessage) message).callsign;
      }
      
      if(callsign != null) {
        p2p.setOwnCallsign(callsign);
      }
    }
    
    // sending message
    try {
      // Failures inside the visitor are logged and turned into false, so callers never see
      // MessageException.
      message.accept(sender);
      return true;
    } catch(MessageException e) {
      logger.error("an unexpected exception occured", e);
      return false;
    }
  }


  @Override
  public void onConnected() {
    // nothing to do, we called the connected
    // event fire in the connect method
  }


  /**
   * Used both for server loss and for shutdown, so the listener is told about the disconnect in
   * both cases. It assumes connect has run, because socket, sender and receiver are dereferenced
   * without checks.
   */
  @Override
  public void onDisconnected() {
    // shutdown p2p
    if(p2p != null) {
      p2p.disconnect();
    }
    
    // shutdown the connection
    socket.disconnect();
    
    // stop all the jobs
    sender.stopPositionUpdates();
    // The background jobs are stopped after the socket is closed, so they do not keep running
    // against a dead connection.
    receiver.stopCleanupJob();
    
    // fire the event
    listener.onDisconnected();

    // set state
    state = ConnectionState.DISCONNECTED;
  }


  @Override
  public void onMessage(AbstractMessage message) {
    // intercept all INL relevant messages
    if(message instanceof InformationDataMessage) {
      InformationDataMessage info = (InformationDataMessage) message;
      if(intercept(info)) {
        return; // message consumed
      }
    } else if(message instanceof InformationMessage) {
      InformationMessage info = (InformationMessage) message;
      if(intercept(info)) {
        return; // message consumed
      }
    }
    
    // not an INL message, forward to listener
    listener.onMessage(message);
  }


  /**
   * Checks if the {@link InformationDataMessage} is an INL p2p message and
   * passes it to the p2p manager when p2p is active.
   *
   * @param message the message to process
   * @return true if the message is consumed and must not be forwarded
   */
  private boolean intercept(InformationDataMessage message) {
    // The four p2p types are always consumed, even when p2p is off. The client then never sees
    // them and they are simply dropped.
    boolean intercept = false;

    if (message == null) {
        return false;
    }

    // A null informationType would throw NullPointerException in this switch.
    switch (message.informationType) {
        case INL_P2P_INTERESTS:
        case INL_P2P_LANPORT:
        case INL_P2P_ONDUTY:
        case INL_P2P_HANDSHAKE:
            intercept = true;
            if(intercept && p2p != null) {
              p2p.handleInformation(message);
            }
            break;

        default:
            intercept = false;
            break;
    }

    return intercept;
  }
  
  /**
   * Checks if the {@link InformationMessage} is an INL p2p message and
   * passes it to the p2p manager when p2p is active.
   *
   * @param message the message to process
   * @return true if the message is consumed and must not be forwarded
   */
  private boolean intercept(InformationMessage message) {
      // Same rules as the InformationDataMessage overload: the four p2p types are always consumed
      // and only passed on when p2p is active.
      boolean intercept = false;

      if (message == null) {
          return false;
      }

      switch (message.informationType) {
          case INL_P2P_INTERESTS:
          case INL_P2P_LANPORT:
          case INL_P2P_ONDUTY:
          case INL_P2P_HANDSHAKE:
              intercept = true;
              if(intercept && p2p != null) {
                p2p.handleInformation(message);
              }
              break;

          default:
              intercept = false;
              break;
      }

      return intercept;
  }


  @Override
  public void onStatus(INLMessages.Status message) {
    listener.onStatus(message);
  }
}
