/*
 * Stand-in for the voice server (not part of the program): a small UDP server on loopback that
 * speaks the voice packets as the program's own codec (Codecs) encodes and decodes them. It answers
 * logins (refusing a nickname already logged in), keep-alives and control packets (acks), sends the
 * channel and client lists, creates and joins channels, tells the others of joins and leaves, and
 * relays each client's audio to the other clients of its channel. A client that sent nothing for 5
 * seconds (its keep-alives stopped) is forgotten, as if it had logged out. No accounts, no passwords.
 * Start: java -cp <test classpath> stubs.voice.LoopbackVoiceServer [port], port 8767 by default.
 */
package stubs.voice;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Codecs;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Function;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.ack.Acknowledge;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.audio.AudioHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.audio.IncomingAudio;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.audio.OutgoingAudio;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.ConnectionHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.KeepAlive;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.KeepAliveReply;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.LoginReply;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.LoginRequest;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.Channel;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelCreated;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelJoined;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelList;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.Client;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ClientList;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ControlHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.CreateChannel;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.JoinChannel;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.LoginAcknowledge;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.NewPlayerJoined;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.PlayerLeft;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class LoopbackVoiceServer extends Thread {
    private static final int LOGIN_REFUSED = 1;
    /** A client sends a keep-alive every second; one silent this long has ended. */
    private static final long SILENCE_MS = 5000;

    private final Codecs codecs = new Codecs();
    private final DatagramSocket socket;
    private final Map<SocketAddress, Session> sessions = new LinkedHashMap<>();
    private final Map<Integer, Channel> channels = new LinkedHashMap<>();
    private final Random random = new Random();
    private int lastId = 1;

    /** One logged-in client: its address, ids, channel and name, and its own sequence counters. */
    private static class Session {
        SocketAddress address;
        int privateId;
        Client client = new Client();
        int sequence;
        short audioSequence;
        long heard = System.currentTimeMillis();
    }

    public LoopbackVoiceServer(int port) throws IOException {
        super("voice-server");
        setDaemon(true);
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Channel lobby = new Channel();
        lobby.id = lastId;
        lobby.name = "Lobby";
        channels.put(lobby.id, lobby);
    }

    public static void main(String[] args) throws Exception {
        LoopbackVoiceServer server = new LoopbackVoiceServer(args.length > 0 ? Integer.parseInt(args[0]) : 8767);
        System.out.println("Voice server listening on " + server.socket.getLocalSocketAddress());
        server.start();
        server.join();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void close() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(datagram);
                ByteBuffer bytes = ByteBuffer.wrap(buffer, 0, datagram.getLength()).order(codecs.getByteOrder());
                short type = bytes.getShort();
                short function = bytes.getShort();
                bytes.rewind();
                Class<? extends Packet> packetClass = codecs.get(type, function);
                // The logout goes out as a control packet, which the codec table has under another
                // type: read as a bare control header, like any unknown control packet.
                if (packetClass == null && type == PacketType.CONTROL.getKey()) packetClass = ControlHeader.class;
                if (packetClass != null) {
                    synchronized (this) {
                        receive(datagram.getSocketAddress(), codecs.get(packetClass).decode(bytes));
                    }
                }
            } catch (IOException | BinaryEncodingException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    private void receive(SocketAddress from, Packet packet) throws IOException, BinaryEncodingException {
        Session session = sessions.get(from);
        if (session != null) session.heard = System.currentTimeMillis();
        for (Session gone : new ArrayList<>(sessions.values())) {
            if (System.currentTimeMillis() - gone.heard > SILENCE_MS) leave(gone);
        }
        if (packet.getHeader().getPacketType() == PacketType.CONTROL) {
            Acknowledge ack = new Acknowledge();
            ack.privateClientId = packet.getHeader().getPrivateClientId();
            ack.publicClientId = packet.getHeader().getPublicClientId();
            ack.sequenceNumber = packet.getHeader().getSequenceNumber();
            send(from, ack);
        }
        if (packet instanceof LoginRequest) {
            login(from, (LoginRequest) packet);
        } else if (session == null) {
            return;
        } else if (packet instanceof KeepAlive) {
            KeepAliveReply reply = new KeepAliveReply();
            reply.header.sequenceNumber = packet.getHeader().getSequenceNumber();
            send(session, reply);
        } else if (packet instanceof LoginAcknowledge) {
            ChannelList channelList = new ChannelList();
            channelList.header = header(Function.CHANNEL_LIST);
            channelList.channels = new ArrayList<>(channels.values());
            send(session, channelList);
            ClientList clientList = new ClientList();
            clientList.header = header(Function.CLIENT_LIST);
            clientList.clients = new ArrayList<>();
            sessions.values().forEach(other -> clientList.clients.add(other.client));
            send(session, clientList);
            for (Session other : others(session)) {
                NewPlayerJoined joined = new NewPlayerJoined();
                joined.header = header(Function.NEW_PLAYER_JOINED);
                joined.publicId = session.client.publicId;
                joined.channelId = session.client.channelId;
                joined.name = session.client.name;
                send(other, joined);
            }
        } else if (packet instanceof CreateChannel) {
            Channel channel = ((CreateChannel) packet).channel;
            channel.id = ++lastId;
            channels.put(channel.id, channel);
            for (Session other : sessions.values()) {
                ChannelCreated created = new ChannelCreated();
                created.header = header(Function.CHANNEL_CREATED);
                created.creatorId = session.client.publicId;
                created.channel = channel;
                send(other, created);
            }
            join(session, channel.id);
        } else if (packet instanceof JoinChannel && channels.containsKey(((JoinChannel) packet).channelId)) {
            join(session, ((JoinChannel) packet).channelId);
        } else if (packet instanceof OutgoingAudio) {
            session.audioSequence++;
            for (Session other : others(session)) {
                if (other.client.channelId != session.client.channelId) continue;
                IncomingAudio audio = new IncomingAudio();
                audio.header = new AudioHeader();
                audio.header.packetTypeId = PacketType.RECV_AUDIO.getKey();
                audio.header.codec = ((OutgoingAudio) packet).header.codec;
                audio.conversionCounter = ((OutgoingAudio) packet).conversionCounter;
                audio.speakerId = session.client.publicId;
                audio.sequenceNumber = session.audioSequence;
                audio.audio = Arrays.copyOf(((OutgoingAudio) packet).audio, 308);
                send(other, audio);
            }
        } else if (packet.getHeader().getFunction() == Function.LOGOUT) {
            leave(session);
        }
    }

    private void leave(Session session) throws IOException, BinaryEncodingException {
        sessions.remove(session.address);
        for (Session other : sessions.values()) {
            PlayerLeft left = new PlayerLeft();
            left.header = header(Function.PLAYER_LEFT);
            left.publicId = session.client.publicId;
            send(other, left);
        }
    }

    private void login(SocketAddress from, LoginRequest request) throws IOException, BinaryEncodingException {
        boolean taken = sessions.values().stream().anyMatch(s -> s.client.name.equals(request.nickname));
        Session session = new Session();
        session.address = from;
        if (!taken) {
            session.privateId = random.nextInt();
            session.client.publicId = ++lastId;
            session.client.channelId = channels.keySet().iterator().next();
            session.client.name = request.nickname;
            sessions.put(from, session);
        }
        LoginReply reply = new LoginReply();
        reply.header = new ConnectionHeader();
        reply.header.packetTypeId = PacketType.CONNECT.getKey();
        reply.header.functionId = Function.LOGIN_REPLY.getKey();
        reply.serverName = "Loopback";
        reply.serverOsName = System.getProperty("os.name");
        reply.errorCode = taken ? LOGIN_REFUSED : 0;
        reply.privateClientId = session.privateId;
        reply.publicClientId = session.client.publicId;
        reply.welcomeMessage = "Voice server stand-in";
        send(session, reply);
    }

    private void join(Session session, int channelId) throws IOException, BinaryEncodingException {
        for (Session other : sessions.values()) {
            ChannelJoined joined = new ChannelJoined();
            joined.header = header(Function.CHANNEL_JOINED);
            joined.userId = session.client.publicId;
            joined.oldChannelId = session.client.channelId;
            joined.newChannelId = channelId;
            send(other, joined);
        }
        session.client.channelId = channelId;
    }

    private Iterable<Session> others(Session session) {
        ArrayList<Session> others = new ArrayList<>(sessions.values());
        others.remove(session);
        return others;
    }

    private static ControlHeader header(Function function) {
        ControlHeader header = new ControlHeader();
        header.packetTypeId = PacketType.CONTROL.getKey();
        header.functionId = function.getKey();
        return header;
    }

    private void send(Session session, Packet packet) throws IOException, BinaryEncodingException {
        packet.getHeader().setPrivateClientId(session.privateId);
        packet.getHeader().setPublicClientId(session.client.publicId);
        if (packet.getHeader().getPacketType() == PacketType.CONTROL) packet.getHeader().setSequenceNumber(session.sequence++);
        send(session.address, packet);
    }

    @SuppressWarnings("unchecked")
    private void send(SocketAddress to, Packet packet) throws IOException, BinaryEncodingException {
        ByteBuffer bytes = codecs.get((Class<Packet>) packet.getClass()).encode(packet);
        socket.send(new DatagramPacket(bytes.array(), bytes.remaining(), to));
    }
}
