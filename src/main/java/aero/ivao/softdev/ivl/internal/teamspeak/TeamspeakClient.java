/*
 * Drives a voice-server session over a Connection. login connects and sends a LoginRequest, and
 * TeamspeakClientListener reports the server's LoginReply back through loginReply or loginFailed.
 * loginReply then acknowledges, starts the keep-alive sender and polls TeamspeakBookkeeper until
 * its data is ready before telling the ClientListeners of success. Every outgoing packet goes
 * through send, which stamps its header with the client ids from the login reply and a sequence
 * number drawn from one of three counters: control packets, keep-alives and audio. shutdown stops
 * the helper threads and then asks the connection to disconnect.
 */
package aero.ivao.softdev.ivl.internal.teamspeak;

import aero.ivao.softdev.common.os.OSInfo;
import aero.ivao.softdev.ivl.internal.audio.AudioPlayback;
import aero.ivao.softdev.ivl.internal.audio.encoding.AudioEncoder;
import aero.ivao.softdev.ivl.internal.audio.encoding.speex.SpeexAudioEncoder;
import aero.ivao.softdev.ivl.internal.generic.Client;
import aero.ivao.softdev.ivl.internal.generic.ClientListener;
import aero.ivao.softdev.ivl.internal.generic.ClientListeners;
import aero.ivao.softdev.ivl.internal.generic.KeepAliveSender;
import aero.ivao.softdev.ivl.internal.teamspeak.connection.Connection;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.ErrorCode;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.audio.OutgoingAudio;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.KeepAlive;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.LoginRequest;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.BanClient;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelFlag;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.Codec;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.CreateChannel;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.JoinChannel;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.KickClientFromChannel;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.KickClientFromServer;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.LoginAcknowledge;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.Logout;

import app.thread.ThreadUtils;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TeamspeakClient implements Client
{
    /**
     * Interval handed to KeepAliveSender once the login is accepted.
     */
    private static final int KEEPALIVE_INTERVAL = 1;
    
    private final Logger logger_ = LoggerFactory.getLogger(TeamspeakClient.class);
    private final ClientListeners listeners_;
    private final TeamspeakBookkeeper bookkeeper_;
    private final AudioEncoder audioEncoder_;
    private final Connection connection_;
    private KeepAliveSender keepAlive_;
    
    private short conversationNumber_ = 0;
    /**
     * Counter written into each audio packet, kept in the range 0 to 32767 by audio().
     */
    private short conversationCounter_ = 0;
    /**
     * Sequence counters for the three outgoing streams: sequenceNumber_ for send(Packet),
     * keepAliveSequenceNumber_ for keepAlive and audioSequenceNumber_ for audio. Each is
     * incremented after use, so the first packet of each stream carries 0.
     */
    private int sequenceNumber_ = 0;
    private int keepAliveSequenceNumber_ = 0;
    private int audioSequenceNumber_ = 0;
    /**
     * Both ids stay 0 until loginReply stores the values from the server, so packets sent before
     * that, such as the LoginRequest, carry 0 in both header fields.
     */
    private int privateClientId_;
    private int publicClientId_;

    private final TeamspeakClientListener clientListener_;
    private TeamspeakAudioListener audioListener_;
    
    /**
     * The client listener's timeout thread starts here, before login is called, and its first
     * check comes five seconds later. The client listener is registered before the bookkeeper, and
     * the connection notifies listeners in registration order, so each received packet reaches the
     * client listener first.
     */
    public TeamspeakClient(String server, int port) throws IOException
    {
        audioEncoder_ = new SpeexAudioEncoder();
        connection_ = new Connection(server, port);
        
        clientListener_ = new TeamspeakClientListener(this);
        clientListener_.startThread();
        connection_.register(clientListener_);
        
        listeners_ = new ClientListeners();
        bookkeeper_ = new TeamspeakBookkeeper(this);
        connection_.register(bookkeeper_);
    }

    @Override
    public AudioEncoder getAudioEncoder()
    {
        return audioEncoder_;
    }
    
    public TeamspeakBookkeeper getBookkeeper()
    {
        return bookkeeper_;
    }
    
    @Override
    public void register(ClientListener listener)
    {
        listeners_.register(listener);
    }

    @Override
    public void login(String vid, String password, String callsign)
    {
        // connect marks the connection live and starts the reader; packets sent before this are
        // dropped by Connection.send.
        connection_.connect();
        
        LoginRequest login = new LoginRequest();
        login.clientName = "IVAO Voice Library";
        // Reports the OS as family, version and lower-cased architecture, separated by spaces.
        login.osName = OSInfo.getOSFamily() + " " + OSInfo.getOSVersion() + " " + OSInfo.getOSArch().toString().toLowerCase();
        login.login = vid;
        login.password = password;
        login.nickname = callsign;
        
        send(login);
    }

    @Override
    public void joinChannel(String position, String frequency)
    {
        // Looks up the channel by position name; an unknown name leads to creating a channel named
        // after the position instead of joining one.
        Integer channelId = bookkeeper_.getChannelId(position);
        if (channelId == null)
        {
            LoggerFactory.getLogger(TeamspeakClient.class).info("CreateChannel {}", position);
            
            CreateChannel createChannel = new CreateChannel();
            createChannel.channel.name = position;
            createChannel.channel.codec = Codec.SPEEX_259.get();
            // Marks the new channel UNREGISTERED through flags.a, and puts the frequency into its
            // description.
            createChannel.channel.flags.a(ChannelFlag.UNREGISTERED);
            createChannel.channel.topic = "ATC Voice Frequency";
            createChannel.channel.description = "Frequency: " + frequency;
            send(createChannel);
        }
        else
        {
            LoggerFactory.getLogger(TeamspeakClient.class).info("JoinChannel {}", position);

            JoinChannel joinChannel = new JoinChannel();
            joinChannel.channelId = channelId;
            send(joinChannel);
        }
    }

    @Override
    public void keepAlive()
    {
        KeepAlive keepAlive = new KeepAlive();
        // Keep-alives use their own sequence counter, so they do not advance the one used by
        // control packets.
        send(keepAlive, keepAliveSequenceNumber_++);
    }

    @Override
    public void logout()
    {
        Logout logout = new Logout();
        // The Logout is only queued here; Connection.disconnect waits before tearing down, and
        // lets queued sends finish.
        send(logout);
        
        shutdown();
    }
    
    @Override
    public void kickFromChannel(String callsign)
    {
        Integer userId = bookkeeper_.getUserId(callsign);
        // An unknown callsign is logged and nothing is sent.
        if (userId == null)
        {
            logger_.error("unable to kick {}: unknown user", callsign);
            return;
        }
        
        KickClientFromChannel packet = new KickClientFromChannel();
        packet.userId = userId;
        // The packet always goes out with an empty reason.
        packet.reason = "";
        send(packet);
    }

    @Override
    public void kickFromServer(String callsign)
    {
        Integer userId = bookkeeper_.getUserId(callsign);
        if (userId == null)
        {
            logger_.error("unable to kick {}: unknown user", callsign);
            return;
        }
        
        KickClientFromServer packet = new KickClientFromServer();
        packet.userId = userId;
        packet.reason = "";
        send(packet);
    }

    @Override
    public void ban(String callsign)
    {
        // As with the kick methods, an unknown callsign is logged and no ban is sent.
        Integer userId = bookkeeper_.getUserId(callsign);
        if (userId == null)
        {
            logger_.error("unable to kick {}: unknown user", callsign);
            return;
        }
        
        BanClient packet = new BanClient();
        packet.userId = userId;
        packet.reason = "";
        send(packet);        
    }

    private void shutdown()
    {
        // keepAlive_ exists only after loginReply, and audioListener_ only after setAudioPlayback,
        // so either may still be null.
        if (keepAlive_ != null) keepAlive_.shutdown();
        if (audioListener_ != null) audioListener_.stopThread();
        clientListener_.stopThread();
        connection_.disconnect();
    }

    @Override
    public void setAudioPlayback(AudioPlayback playback)
    {
        // Each call creates a new audio listener and registers it with the connection;
        // audioListener_ keeps only the latest one, which is the one shutdown stops.
        audioListener_ = new TeamspeakAudioListener(this.listeners_, bookkeeper_, playback);
        connection_.register(audioListener_);
    }

    @Override
    public void audio(byte[] audio)
    {
        OutgoingAudio audioPacket = new OutgoingAudio();
        audioPacket.audio = audio;
        audioPacket.conversationNumber = conversationNumber_;
        // The short counter turns negative after 32767 and is then reset to 0. For example, 32767
        // becomes -32768 on increment and then 0, so the sequence runs 1 to 32767, then 0, 1 and
        // so on.
        conversationCounter_++;
        if (conversationCounter_ < 0) conversationCounter_ = 0;
        audioPacket.conversionCounter = conversationCounter_;
        send(audioPacket, audioSequenceNumber_++);
    }

    void loginReply(int privateClientId, int publicClientId)
    {
        // From here on, these ids are written into every packet header by send.
        this.privateClientId_ = privateClientId;
        this.publicClientId_ = publicClientId;
        
        LoginAcknowledge ack = new LoginAcknowledge();
        // The acknowledge is queued before the keep-alive sender starts.
        send(ack);

        keepAlive_ = new KeepAliveSender(this, KEEPALIVE_INTERVAL);
        keepAlive_.start();

        // Polls the bookkeeper once a second on a separate thread, at most 10 times. Success is
        // reported as soon as the bookkeeper is initialised; after about ten seconds without that,
        // login fails and the session shuts down.
        new Thread(() -> {
            for (int attempts = 0; attempts < 10; attempts++)
            {
                ThreadUtils.sleep(1000l);
                if (bookkeeper_.isInitialised())
                {
                    listeners_.loginSuccess();
                    return;
                }
            }
            listeners_.loginFailed("Too many attempts to fetch client data");
            shutdown();            
        }).start();
    }
    
    void loginFailed(ErrorCode errorCode)
    {
        // Shutdown is requested before listeners are told of the failure.
        shutdown();
        listeners_.loginFailed(errorCode.getMessage());
    }
    
    private void send(Packet packet)
    {
        // Post-increment: this packet takes the current number and the next control packet gets
        // one more.
        send(packet, sequenceNumber_++);
    }
    
    private void send(Packet packet, int sequenceNumber)
    {
        // Overwrites the header fields on the packet object itself just before it is queued for
        // sending.
        PacketHeader header = packet.getHeader();
        header.setPrivateClientId(privateClientId_);
        header.setPublicClientId(publicClientId_);
        header.setSequenceNumber(sequenceNumber);        
        connection_.send(packet);        
    }
}
