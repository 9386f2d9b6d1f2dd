/*
 * Runs the ASTERIX service against a radar feed stub over TCP and checks that the tracker builds a
 * track from the plots sent. The sample FIR is copied into a temporary root, and an ivac.conf that
 * enables the TCP input on a free port is written there before the configuration is loaded.
 */
package aero.ivao.softdev.ivac.asterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.radar.RadarFeed;

class AsterixServiceTest {

    @TempDir
    Path root;

    @Test
    void feedTracksReachTheTracker() throws Exception {
        FileUtils.copyDirectory(new File("stubs/fir/ebbu"), root.resolve("fir").resolve("ebbu").toFile());
        Files.write(root.resolve("ivac.conf"), List.of("asterix.enabled=true", "asterix.tcp.enabled=true", "asterix.tcp.address=localhost",
                "asterix.tcp.port=" + freePort()));
        // The root must be set before Configuration.load and FirConfiguration.load so that they
        // find the files just written.
        Configuration.setRootRunFolder(root);
        Configuration.load();
        FirConfiguration.load();
        Thread feed = new Thread(() -> {
            try {
                // Sends on its own thread because the test thread goes on to start the service
                // that receives.
                RadarFeed.send(3, 1000);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        feed.start();

        // the traffic layers take the tracks; ServicesBootstrap sets them up before the feed's first track
        TrafficLayerManager.INSTANCE.initialize();
        Asterix.INSTANCE.start();
        feed.join();
        // the service's listener ends once it has handled all that the feed sent before closing
        for (Thread thread : Thread.getAllStackTraces().keySet()) if (thread.getName().equals("AsterixService")) thread.join(30000);

        Track track = Tracker.INSTANCE.getTrack("000-001-0001");
        assertEquals("BEL25AJ", track.getCallsign());
        // Three plots, matching the 3 passed to RadarFeed.send, with the later plot lying further
        // north than the one before it.
        assertEquals(3, track.getPlots().size());
        assertTrue(track.getCurrentPlot().latitude > track.getPreviousPlot().latitude);
    }

    private static int freePort() throws Exception {
        // Binding port 0 gets a free port from the system; the socket is then closed so the
        // service can bind that number.
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }
}
