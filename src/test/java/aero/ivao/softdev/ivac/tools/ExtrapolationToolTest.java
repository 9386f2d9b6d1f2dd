/*
 * Draws the EXPLT profile of a track on the SDD of a CWP window, with a local ProfileService
 * answering at the profile address set in ivac.conf. The test waits for the nodes to appear in the
 * tools layer. It then checks the labels and lines, and whether the destination's marker and label
 * land where the SDD's viewport transform puts the airport. Every call that touches the scene goes
 * through FxThread.call.
 */
package aero.ivao.softdev.ivac.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.tracker.SampleSession;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.CwpWindow;
import aero.ivao.softdev.ivac.ui.FxThread;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

import com.sun.net.httpserver.HttpServer;

import geodesy.GeoPoint;
import geometry.Vector3;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Line;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.tp.ProfileService;

class ExtrapolationToolTest {

    @TempDir
    Path root;

    @Test
    void expltDrawsTheProfileThatTheServiceComputesOnTheSdd() throws Exception {
        // Opening and closing a socket on port 0 finds a free port, and that number goes into
        // ivac.conf.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Files.write(root.resolve("ivac.conf"), List.of("api.tp=http://localhost:" + port + "/v1/tp/getprofile"));
        SampleSession.installSampleFir(root);
        FirConfiguration.load();
        DataManager.loadFirData();
        HttpServer profiles = ProfileService.start();
        // The layer manager, the window and the SDD are created on the FX thread, and the SDD pane
        // is returned for later calls.
        SddPane sdd = FxThread.call(() -> {
            TrafficLayerManager.INSTANCE.initialize();
            CwpWindow cwp = new CwpWindow();
            cwp.show();
            return cwp.getSddPane();
        });

        Track track = new Track("T1");
        track.flightPlan = new FlightPlan("BEL25AJ");
        track.flightPlan.route.setValue("CIV UL607 HUL");
        track.flightPlan.destination.setValue("EBBR");
        Vector3 at = FirConfiguration.projection.toCartesian(50.4, 3.6, 0);
        // The plot's cartesian position is computed with the same projection from the same
        // latitude and longitude, so both agree.
        track.addPlot(50.4, 3.6, at.getX(), at.getY(), 9000, 9000, true, 0, false, 45, 45, 300);
        FxThread.call(() -> {
            // EXPLT gets the track and the SDD as arguments, and it is invoked on the FX thread.
            BrokerFunctionRegistry.getInstance().invoke("EXPLT", "", track, sdd, null);
            return null;
        });

        List<Node> drawn = new ArrayList<>();
        // The loop polls every 100 ms for up to 10 s until 8 nodes are present: three markers,
        // three labels and two lines. The children are copied on the FX thread so the copy can be
        // read outside it.
        for (long deadline = System.currentTimeMillis() + 10000; drawn.size() < 8 && System.currentTimeMillis() < deadline; Thread.sleep(100)) {
            drawn = FxThread.call(() -> new ArrayList<>(sdd.getToolsLayer().getChildren()));
        }
        // The service is stopped before the asserts, so a failing assert does not leave it
        // running.
        profiles.stop(0);

        // the route's points, then the destination, each with its marker and label, and a line between each two
        List<Label> labels = drawn.stream().filter(node -> node instanceof Label).map(node -> (Label) node).toList();
        assertEquals(List.of("CIV", "HUL", "EBBR"), labels.stream().map(Label::getText).toList());
        List<Line> lines = drawn.stream().filter(node -> node instanceof Line).map(node -> (Line) node).toList();
        assertEquals(2, lines.size());

        // EBBR's marker and label sit where the SDD's view puts the airport, and the last leg ends there
        Vector3 airport = FirConfiguration.projection.toCartesian(GeoPoint.parse("N0505405000"), GeoPoint.parse("E0042904000"), 0);
        Point2D screen = FxThread.call(() -> sdd.getViewport().getTransform().transform(airport.getX(), airport.getY()));
        // The marker is the node just before EBBR's label in the layer.
        Circle marker = (Circle) drawn.get(drawn.indexOf(labels.get(2)) - 1);
        assertEquals(screen.getX(), marker.getTranslateX(), 1e-6);
        assertEquals(screen.getY(), marker.getTranslateY(), 1e-6);
        // The label is placed 8 pixels to the right of the marker's screen point.
        assertEquals(screen.getX() + 8, labels.get(2).getTranslateX(), 1e-6);
        // The second line, the last leg, ends at the airport's screen point.
        assertEquals(screen.getX(), lines.get(1).getEndX(), 1e-6);
        assertEquals(screen.getY(), lines.get(1).getEndY(), 1e-6);
    }
}
