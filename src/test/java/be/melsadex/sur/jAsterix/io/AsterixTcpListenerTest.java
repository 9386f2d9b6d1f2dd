/*
 * Runs AsterixTcpListener against RadarFeed in two ways. The first test writes the TCP address and
 * a free port into ivac.conf, starts the feed in its own thread and retries listen until it
 * returns true. It then checks every collected record: track number, callsign and target
 * identification by position in the scenario, flight level by climb over the scans, and ground
 * distance and bearing between two scans of one aircraft. The second test serves two scans one
 * byte at a time from its own socket, so records split across reads must still come out whole and
 * in order.
 */
package be.melsadex.sur.jAsterix.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.configuration.Configuration;

import be.melsadex.sur.jAsterix.AsterixCallbackInterface;
import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.category62.Asterix62Item040;
import be.melsadex.sur.jAsterix.category62.Asterix62Item105;
import be.melsadex.sur.jAsterix.category62.Asterix62Item136;
import be.melsadex.sur.jAsterix.category62.Asterix62Item380;
import be.melsadex.sur.jAsterix.category62.Asterix62Item390;
import be.melsadex.sur.jAsterix.category62.Asterix62UAP;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.radar.RadarFeed;

class AsterixTcpListenerTest {

    @Test
    void tracksOfTheFeedArriveOverTcpAndMoveAsTheScenarioSays(@TempDir Path root) throws Exception {
        int port;
        // Binding to port 0 and closing at once gives a port number that the feed can then take.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Files.write(root.resolve("ivac.conf"), List.of("asterix.tcp.enabled=true", "asterix.tcp.address=localhost", "asterix.tcp.port=" + port));
        Configuration.setRootRunFolder(root);
        Configuration.load();
        Thread feed = new Thread(() -> {
            try {
                RadarFeed.send(3, 20);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        feed.start();

        List<String> records = new ArrayList<>();
        AsterixCallbackInterface callback = (category, record, number) -> {
            Asterix62Item105 position = (Asterix62Item105) record.getItem(Asterix62UAP.I105);
            records.add(((Asterix62Item040) record.getItem(Asterix62UAP.I040)).getTrackNumber()
                    + " " + ((Asterix62Item390) record.getItem(Asterix62UAP.I390)).getCSN_Callsign()
                    + " " + ((Asterix62Item380) record.getItem(Asterix62UAP.I380)).getID_TargetIdentification()
                    + " " + position.getLatitude() + " " + position.getLongitude()
                    + " " + ((Asterix62Item136) record.getItem(Asterix62UAP.I136)).getMeasuredFlightLevel());
        };
        // listen returns false while it cannot get through, for example before the feed is
        // listening, so it is tried again every 50 ms. The loop ends with the first true result.
        while (!new AsterixTcpListener().listen(Configuration.ASTERIX_TCP_ADDRESS, Configuration.ASTERIX_TCP_PORT, callback)) {
            Thread.sleep(50);
        }
        feed.join();

        // Three scans of every scenario aircraft, with one record each.
        assertEquals(3 * RadarFeed.SCENARIO.length, records.size());
        for (int i = 0; i < records.size(); i++) {
            RadarFeed.Aircraft aircraft = RadarFeed.SCENARIO[i % RadarFeed.SCENARIO.length];
            String[] fields = records.get(i).split(" ");
            // Records come in scenario order within each scan, with track numbers counting from 1.
            // Both the callsign item and the target identification carry the scenario callsign.
            assertEquals(List.of(String.valueOf(i % RadarFeed.SCENARIO.length + 1), aircraft.callsign(), aircraft.callsign()), List.of(fields).subList(0, 3));
            // i divided by the scenario length is the scan index, and each scan adds feetPerMinute
            // times SCAN seconds over 60. If SCAN were 5, 1200 ft/min at scan 2 would add 1200 * 2
            // * 5 / 60 = 200 to the start value, within a tolerance of 25.
            assertEquals(aircraft.feet() + aircraft.feetPerMinute() * (i / RadarFeed.SCENARIO.length) * RadarFeed.SCAN / 60, Double.parseDouble(fields[5]), 25);
            // The first scan has no earlier record to measure movement from.
            if (i < RadarFeed.SCENARIO.length) continue;
            String[] before = records.get(i - RadarFeed.SCENARIO.length).split(" ");
            double lat0 = Double.parseDouble(before[3]), lon0 = Double.parseDouble(before[4]);
            double lat = Double.parseDouble(fields[3]), lon = Double.parseDouble(fields[4]);
            // Distance in metres divided by 1852 gives nautical miles, compared with knots times
            // SCAN seconds over 3600. For example, 360 kt over 5 s gives 0.5 NM.
            assertEquals(aircraft.knots() * RadarFeed.SCAN / 3600, AsterixUtils.calculateWgs84Distance(lat0, lon0, lat, lon) / 1852, 0.005);
            // A flat-earth bearing, with the longitude step scaled by the cosine of the latitude.
            // Adding 360 and taking the remainder maps the atan2 range of -180..180 to 0..360.
            double bearing = Math.toDegrees(Math.atan2((lon - lon0) * Math.cos(Math.toRadians(lat)), lat - lat0));
            assertEquals(aircraft.heading(), (bearing + 360) % 360, 1);
        }
    }

    @Test
    void framesArrivingByteByByteAreReassembled() throws Exception {
        ByteArrayOutputStream scans = new ByteArrayOutputStream();
        // Two scans, at time 0 and one SCAN later, sent as a single byte stream.
        scans.writeBytes(RadarFeed.scan(0));
        scans.writeBytes(RadarFeed.scan(RadarFeed.SCAN));
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread feed = new Thread(() -> {
                try (Socket client = server.accept()) {
                    // Turning off the Nagle delay and pausing after each byte make it likely that
                    // each byte arrives in a read of its own.
                    client.setTcpNoDelay(true);
                    for (byte b : scans.toByteArray()) {
                        client.getOutputStream().write(b);
                        Thread.sleep(2);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            feed.start();
            List<Integer> tracks = new ArrayList<>();
            assertTrue(new AsterixTcpListener().listen(server.getInetAddress().getHostAddress(), server.getLocalPort(),
                    (category, record, number) -> tracks.add(((Asterix62Item040) record.getItem(Asterix62UAP.I040)).getTrackNumber())));
            feed.join();
            // Three tracks per scan, twice over.
            assertEquals(List.of(1, 2, 3, 1, 2, 3), tracks);
        }
    }
}
