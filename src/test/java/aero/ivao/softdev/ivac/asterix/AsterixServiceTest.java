package aero.ivao.softdev.ivac.asterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.tp.ProfilePoint;
import aero.ivao.softdev.ivac.tp.TPManager;
import aero.ivao.softdev.ivac.tp.TrajectoryProfile;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;

import be.melsadex.sur.jAsterix.AsterixUtils;

import com.sun.net.httpserver.HttpServer;

import geodesy.GeoPoint;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.radar.RadarFeed;
import stubs.tp.ProfileService;

class AsterixServiceTest {

    @TempDir
    Path root;

    @Test
    void feedTracksReachTheTrackerAndTheirProfileIsDownloaded() throws Exception {
        FileUtils.copyDirectory(new File("stubs/fir/ebbu"), root.resolve("fir").resolve("ebbu").toFile());
        Files.write(root.resolve("ivac.conf"), List.of("asterix.enabled=true", "asterix.tcp.enabled=true", "asterix.tcp.address=localhost",
                "asterix.tcp.port=" + freePort(), "api.tp=http://localhost:" + freePort() + "/v1/tp/getprofile"));
        Configuration.setRootRunFolder(root);
        Configuration.load();
        FirConfiguration.load();
        HttpServer profiles = ProfileService.start();
        Thread feed = new Thread(() -> {
            try {
                RadarFeed.send(3, 1000);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        feed.start();

        Asterix.INSTANCE.start();
        feed.join();

        Track track = Tracker.INSTANCE.getTrack("000-001-0001");
        assertEquals("BEL25AJ", track.getCallsign());
        assertEquals(3, track.getPlots().size());
        assertTrue(track.getCurrentPlot().latitude > track.getPreviousPlot().latitude);

        CompletableFuture<TrajectoryProfile> downloaded = new CompletableFuture<>();
        TPManager.INSTANCE.downloadProfile(track, downloaded::complete);
        ProfilePoint destination = downloaded.get(10, TimeUnit.SECONDS).getPoints().get(0);
        profiles.stop(0);
        assertEquals("EBBR", destination.pointName);
        assertEquals(AsterixUtils.calculateWgs84Distance(track.getCurrentPlot().latitude, track.getCurrentPlot().longitude,
                GeoPoint.parse("N0505405000"), GeoPoint.parse("E0042904000")) / 1852, destination.distance, 0.01);
    }

    private static int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }
}
