/*
 * Stand-in for the radar data feed (there is no radar here). Every scan it encodes one ASTERIX
 * CAT062 data block holding a system track of each aircraft of SCENARIO, which fly straight at
 * constant speed and rate of climb, and sends it where the run folder's ivac.conf points: with
 * asterix.tcp.enabled=true to the client that connects to asterix.tcp.address:asterix.tcp.port,
 * else as a UDP datagram to asterix.udp.multicast:asterix.udp.port. Positions start north and
 * east of asterix.latitude/asterix.longitude.
 * Start: RadarFeed [run folder holding ivac.conf, default "."].
 */
package stubs.radar;

import aero.ivao.softdev.ivac.configuration.Configuration;

import be.melsadex.sur.jAsterix.category62.Asterix62UAP;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.EnumMap;
import java.util.Map;

public class RadarFeed {

    /** Seconds between two scans. */
    public static final double SCAN = 4.0;

    /** I105 degrees per step. */
    private static final double LSB = 180 / Math.pow(2, 25);

    public record Aircraft(String callsign, int address, int modeA, String type, String departure, String destination,
                           double heading, double knots, double feet, double feetPerMinute, double north, double east) { }

    /** Start positions in NM north and east of the reference point. */
    public static final Aircraft[] SCENARIO = {
            new Aircraft("BEL25AJ", 0x44A1C3, 01234, "A320", "LFPG", "EBBR", 30, 280, 9000, -1000, -25, -15),
            new Aircraft("RYR81TQ", 0x4CA7B5, 03461, "B738", "EBCI", "EGSS", 300, 250, 12000, 1500, -10, 5),
            new Aircraft("KLM1654", 0x484F1A, 05502, "B738", "EHAM", "LFML", 180, 430, 35000, 0, 40, 10)};

    public static void main(String[] args) throws Exception {
        Configuration.setRootRunFolder(Paths.get(args.length > 0 ? args[0] : "."));
        Configuration.load();
        send(Integer.MAX_VALUE, (long) (SCAN * 1000));
    }

    /** Sends the given number of scans, sleeping the given time after each. */
    public static void send(int scans, long millis) throws Exception {
        if (Configuration.ASTERIX_TCP_ENABLED) {
            try (ServerSocket server = new ServerSocket(Configuration.ASTERIX_TCP_PORT, 1, InetAddress.getByName(Configuration.ASTERIX_TCP_ADDRESS));
                 Socket client = server.accept()) {
                for (int scan = 0; scan < scans; scan++, Thread.sleep(millis)) client.getOutputStream().write(scan(scan * SCAN));
            }
        } else {
            try (DatagramSocket socket = new DatagramSocket()) {
                InetAddress group = InetAddress.getByName(Configuration.ASTERIX_UDP_MULTICAST);
                for (int scan = 0; scan < scans; scan++, Thread.sleep(millis)) {
                    byte[] frame = scan(scan * SCAN);
                    socket.send(new DatagramPacket(frame, frame.length, group, Configuration.ASTERIX_UDP_PORT));
                }
            }
        }
    }

    /** One CAT062 data block with a record of each aircraft at the given second of the scenario. */
    public static byte[] scan(double seconds) {
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        block.writeBytes(new byte[] {62, 0, 0});
        for (int i = 0; i < SCENARIO.length; i++) block.writeBytes(record(i + 1, SCENARIO[i], seconds));
        byte[] frame = block.toByteArray();
        frame[1] = (byte) (frame.length >> 8);
        frame[2] = (byte) frame.length;
        return frame;
    }

    private static byte[] record(int trackNumber, Aircraft a, double seconds) {
        double heading = Math.toRadians(a.heading()), flown = a.knots() * seconds / 3600, speed = a.knots() * 1852 / 3600;
        double latitude = Configuration.ASTERIX_LATITUDE + (a.north() + flown * Math.cos(heading)) / 60;
        double longitude = Configuration.ASTERIX_LONGITUDE
                + (a.east() + flown * Math.sin(heading)) / 60 / Math.cos(Math.toRadians(Configuration.ASTERIX_LATITUDE));
        long identification = 0;
        for (char c : String.format("%-8s", a.callsign()).toCharArray()) identification = identification << 6 | (c >= 'A' ? c - 'A' + 1 : c);

        // EnumMap keeps the UAP order, which is the order of the items in the record.
        Map<Asterix62UAP, byte[]> items = new EnumMap<>(Asterix62UAP.class);
        items.put(Asterix62UAP.I010, new byte[] {0, 1});
        items.put(Asterix62UAP.I105, ByteBuffer.allocate(8).putInt((int) Math.round(latitude / LSB)).putInt((int) Math.round(longitude / LSB)).array());
        items.put(Asterix62UAP.I185, ByteBuffer.allocate(4).putShort((short) Math.round(4 * speed * Math.sin(heading)))
                .putShort((short) Math.round(4 * speed * Math.cos(heading))).array());
        items.put(Asterix62UAP.I060, ByteBuffer.allocate(2).putShort((short) a.modeA()).array());
        items.put(Asterix62UAP.I380, ByteBuffer.allocate(10).put((byte) 0xC0).put((byte) (a.address() >> 16)).putShort((short) a.address())
                .putShort((short) (identification >> 32)).putInt((int) identification).array());
        items.put(Asterix62UAP.I040, ByteBuffer.allocate(2).putShort((short) trackNumber).array());
        items.put(Asterix62UAP.I080, new byte[] {0});
        items.put(Asterix62UAP.I136, ByteBuffer.allocate(2).putShort((short) Math.round((a.feet() + a.feetPerMinute() * seconds / 60) / 25)).array());
        items.put(Asterix62UAP.I220, ByteBuffer.allocate(2).putShort((short) Math.round(a.feetPerMinute() / 6.25)).array());
        // I390 subfields CSN, TAC, DEP (first octet) and DST (second octet).
        items.put(Asterix62UAP.I390, ByteBuffer.allocate(21).put((byte) 0x4B).put((byte) 0x80)
                .put(String.format("%-7s%-4s%-4s%-4s", a.callsign(), a.type(), a.departure(), a.destination()).getBytes(StandardCharsets.US_ASCII)).array());

        long fspec = 0;
        int octets = 0;
        for (Asterix62UAP uap : items.keySet()) {
            fspec |= uap.getFspecValue();
            octets = uap.ordinal() / 8 + 1;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int octet = 0; octet < octets; octet++) out.write((int) (fspec >> (32 - 8 * octet)) & 0xFF | (octet < octets - 1 ? 1 : 0));
        items.values().forEach(out::writeBytes);
        return out.toByteArray();
    }
}
