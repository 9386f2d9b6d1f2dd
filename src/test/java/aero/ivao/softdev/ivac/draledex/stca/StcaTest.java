/*
 * Feeds position and transponder reports straight into an FsdListener, as the network dispatcher
 * would, so that Tracker builds the tracks. Stca then scans those tracks every
 * DRALEDEX_STCA_INTERVAL. A converging pair must raise an alert. A diverging pair must not, and
 * neither may a pair side by side but 3000 ft apart.
 */
package aero.ivao.softdev.ivac.draledex.stca;

import static aero.ivao.softdev.ivac.tracker.SampleSession.await;
import static org.junit.jupiter.api.Assertions.assertFalse;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.FsdListener;
import aero.ivao.softdev.ivac.tracker.SampleSession;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

import aero.ivao.softdev.inl.enums.TransponderMode;

import ivao.messages.common.ClientMessage;
import ivao.messages.common.TransponderMessage;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StcaTest {

    @TempDir
    Path root;

    /**
     * The listener is created in the test after SampleSession.load, so fly can only be used from
     * that point on.
     */
    private FsdListener network;

    /** Position reports, handed to the tracker as the network dispatcher hands them. */
    private void fly(String callsign, int altitude, double latitude, double... longitudes) {
        for (double longitude : longitudes) {
            ClientMessage report = new ClientMessage();
            report.callsign = callsign;
            report.latitude = latitude;
            report.longitude = longitude;
            // Altitude and pressure altitude get the same value, so both give the same level.
            report.altitude = report.pressureAltitude = altitude;
            network.onWeatherReceived(report);
        }
    }

    @Test
    void convergingTracksRaiseAnAlertAndDivergingOrLevelSeparatedOnesDoNot() throws Exception {
        SampleSession.load(root);
        network = new FsdListener();
        TrafficLayerManager.INSTANCE.initialize();
        // The interval is set before start, so the scans use it from the beginning.
        Configuration.DRALEDEX_STCA_INTERVAL = 1;
        Stca.INSTANCE.start();

        // 0.1 degree of longitude is 3.8 NM here, 0.3 degree 11.5 NM
        fly("CONV1", 10000, 50.5, 4.0, 4.05, 4.1);
        fly("CONV2", 10000, 50.5, 4.3, 4.25, 4.2);
        // One degree further north, DIV1 heads west and DIV2 east, and the gap opens from 0.1 to
        // 0.3 degree.
        fly("DIV1", 10000, 51.5, 4.1, 4.05, 4.0);
        fly("DIV2", 10000, 51.5, 4.2, 4.25, 4.3);
        // side by side, 3000 ft apart, levels known from Mode C
        for (String callsign : new String[] {"LVL1", "LVL2"}) {
            TransponderMessage transponder = new TransponderMessage();
            transponder.callsign = callsign;
            transponder.squawk = 4601;
            transponder.mode = TransponderMode.MODE_CHARLIE;
            // The Mode C updates come before the positions, so the levels of both tracks count for
            // separation.
            network.onStationUpdate(transponder);
        }
        fly("LVL1", 10000, 52.5, 4.0);
        fly("LVL2", 13000, 52.5, 4.02);

        // The lambda gives null instead of false while there is no alert, which await takes as not
        // yet.
        await(() -> Tracker.INSTANCE.getTrack("CONV1").getAlerts().isStca() ? true : null);
        // The other pairs are checked only after CONV1 has alerted, so at least one scan has run.
        assertFalse(Tracker.INSTANCE.getTrack("DIV1").getAlerts().isStca());
        assertFalse(Tracker.INSTANCE.getTrack("DIV2").getAlerts().isStca());
        assertFalse(Tracker.INSTANCE.getTrack("LVL1").getAlerts().isStca());
    }
}
