/*
 * Starts the tracker, FPMS, the track correlator and the traffic layer once, after loading a
 * sample session with correlation set to start at once, and then checks tracks built from network
 * input. The first test connects NetworkClient to a local FSD server that plays a scenario file,
 * and logs in; the other tests push message objects straight into NetworkClient.onMessage. Every
 * check polls with await, whose suppliers return null to mean not yet, so the tracker's and
 * correlator's own threads have time to act. All tests share the singletons that are started here.
 */
package aero.ivao.softdev.ivac.tracker;

import static aero.ivao.softdev.ivac.tracker.SampleSession.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.trackcorrelator.TrackCorrelator;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.FxThread;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

import aero.ivao.softdev.inl.enums.ClientPropertyType;

import app.labelfields.CopnField;
import app.labelfields.XcopField;
import app.network.NetworkClient;

import ivao.messages.common.ClientMessage;
import ivao.messages.common.FlightPlanMessage;
import ivao.messages.common.PilotAckMessage;
import ivao.messages.incoming.ClientPropertiesMessage;

import java.net.InetAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.fsd.FsdServer;

/**
 * Tracks fed from the network, with the tracker, FPMS and correlator started as the launcher
 * starts them.
 */
class TrackerTest {

    @TempDir
    static Path root;

    @BeforeAll
    static void startSession() throws Exception {
        // The JavaFX thread is started before anything else is initialised, the traffic layer
        // included.
        FxThread.start();
        SampleSession.load(root);
        Configuration.IVAO_ENABLED = true;
        // A delay of 0 and an interval of 1 let tracks be matched with their flight plans without
        // a wait.
        Configuration.TRACKER_CORRELATION_DELAY = 0;
        Configuration.TRACKER_CORRELATION_INTERVAL = 1;
        Tracker.INSTANCE.start();
        Fpms.INSTANCE.start();
        TrackCorrelator.getInstance().startThread();
        TrafficLayerManager.INSTANCE.initialize();
    }

    @Test
    void positionReportsMakeATrackThatGetsItsFlightPlanAndLabel() throws Exception {
        // Port 0 lets the server pick a free port, which getPort then gives to the client.
        try (FsdServer server = new FsdServer(0, Paths.get("stubs/fsd/metar.txt"), Paths.get("stubs/fsd/scenario.txt"), 200)) {
            NetworkClient client = NetworkClient.getInstance();
            assertTrue(client.connect(InetAddress.getLoopbackAddress().getHostAddress(), server.getPort()));
            // Login is retried until it succeeds, because the supplier returns null on false.
            await(() -> client.login("EBBU_CTR", "Eva Controller", "100200", "secret", false) ? true : null);

            Track track = await(() -> {
                Track t = Tracker.INSTANCE.getTrack("BEL123");
                // More than two plots are needed because the ground track is taken from the last
                // two positions.
                return t != null && t.getPlots().size() > 2 && t.hasFlightPlan() ? t : null;
            });
            assertEquals(300.0, track.getCurrentPlot().groundSpeed);
            assertEquals(12000, track.getCurrentPlot().altitude);
            // the ground track comes from the last two positions
            assertEquals(210.0, track.getCurrentPlot().trackDegrees, 1.0);
            assertEquals("LEMD", track.flightPlan.destination.getValue());
            // item 9 "A320/M-SDFGRWY/S" is split into its parts
            assertEquals("A320", track.flightPlan.aircraftType.getValue());
            assertEquals("M", track.flightPlan.wtc.getValue());
            assertEquals("S", track.flightPlan.surveillance.getValue());

            track.updateLabel();
            String label = track.label.getLineSet().getLines().stream()
                    .map(line -> line.getFields().stream().map(field -> field.getText(track)).collect(Collectors.joining()))
                    .collect(Collectors.joining("|"));
            // The fields of a line are joined with no separator, and the lines are joined with
            // "|".
            assertEquals("BEL123 |F120  300", label);
            // the coordination points: COPN shows the entry one, XCOP the exit one
            track.flightPlan.copn.setValue("KOK");
            track.flightPlan.xcop.setValue("NIK");
            assertEquals("KOK NIK", new CopnField().getText(track) + " " + new XcopField().getText(track));
            // Disconnected before the server closes; the later tests use onMessage without a live
            // connection.
            client.disconnect();
        }
    }

    /**
     * Every report for a callsign sits at the same fixed position, with altitude and pressure
     * altitude equal, so only the level changes from one report to the next.
     */
    private static ClientMessage position(String callsign, int altitude) {
        ClientMessage report = new ClientMessage();
        report.callsign = callsign;
        report.latitude = 50.6;
        report.longitude = 4.6;
        report.altitude = report.pressureAltitude = altitude;
        return report;
    }

    @Test
    void aTrackAwayFromItsClearedLevelIsFlaggedUntilItIsBack() throws Exception {
        NetworkClient network = NetworkClient.getInstance();
        FlightPlanMessage plan = new FlightPlanMessage();
        plan.callsign = "CLM1";
        plan.flightRules = "I";
        plan.item9 = "A320/M-SDFG/S";
        plan.departure = "EBBR";
        plan.destination = "LEMD";
        plan.level = "F350";
        plan.speed = "450";
        plan.route = "DCT";
        // The plan is sent before the first position, so the track can pick it up when it is made.
        network.onMessage(plan);
        network.onMessage(position("CLM1", 12000));
        Track track = await(() -> {
            Track t = Tracker.INSTANCE.getTrack("CLM1");
            return t != null && t.hasFlightPlan() ? t : null;
        });

        ClientPropertiesMessage clearance = new ClientPropertiesMessage();
        clearance.callsign = "CLM1";
        // A cleared FL100, that is 10000 ft, while the track keeps reporting 12000 ft.
        clearance.setProperty(ClientPropertyType.CFL, "100");
        network.onMessage(clearance);
        // the alert waits a few plots after a new clearance
        for (int i = 0; i <= Configuration.DRALEDEX_CLAM_CFL_DELAY; i++) {
            network.onMessage(position("CLM1", 12000));
        }
        await(() -> track.getAlerts().isClam() ? true : null);

        // 10100 ft is back near FL100, so the flag must clear.
        network.onMessage(position("CLM1", 10100));
        await(() -> track.getAlerts().isClam() ? null : true);
    }

    @Test
    void theTrackOfAPilotWhoLeavesIsRemoved() throws Exception {
        NetworkClient network = NetworkClient.getInstance();
        network.onMessage(position("GONE1", 8000));
        await(() -> Tracker.INSTANCE.getTrack("GONE1"));
        PilotAckMessage left = new PilotAckMessage();
        left.callsign = "GONE1";
        // A PilotAckMessage for the callsign is what removes the track here.
        network.onMessage(left);
        await(() -> Tracker.INSTANCE.trackExists("GONE1") ? null : true);
    }
}
