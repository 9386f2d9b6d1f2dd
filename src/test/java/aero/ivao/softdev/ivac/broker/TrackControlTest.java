/*
 * Runs track functions through BrokerFunctionRegistry and through clicks on label fields against
 * one shared session, then checks the lines the second connection receives, the track's state and
 * its flight plan. One static CwpSession is built before all tests and closed after them, so
 * tracks such as KLM45 and BEL123 carry their state from one test into the next. Small helpers run
 * registry calls on the JavaFX thread, wait for an assume to settle, and find and click a field of
 * a track's label so that its popup opens.
 */
package aero.ivao.softdev.ivac.broker;

import static aero.ivao.softdev.ivac.broker.CwpSession.onFx;
import static aero.ivao.softdev.ivac.tracker.SampleSession.waitFor;
import static aero.ivao.softdev.ivac.ui.FxThread.click;
import static aero.ivao.softdev.ivac.ui.FxThread.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.tracker.track.TrackState;
import aero.ivao.softdev.ivac.tracker.track.TransferState;
import aero.ivao.softdev.ivac.tracklabel.TrackLabelType;

import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import java.nio.file.Path;
import java.util.Arrays;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.next.NextPicker;

import pridevo.TrackLabel;
import pridevo.TrackLabelBox;
import zallarix.panel.ExecuteButton;
import zallarix.panel.LevelPicker;

/**
 * Track functions run from a track's label through the broker (ASSUME, TRANSFER, RELEASE, the CFL
 * popup opened by a click on the label's CFL field), seen at the track, its flight plan and a second
 * controller on the network stand-in.
 */
class TrackControlTest {

    @TempDir
    static Path root;

    static CwpSession session;

    @BeforeAll
    static void signIn() throws Exception {
        // One session for every test in the class; test order is not fixed, so each test starts
        // from whatever state earlier tests left on its tracks.
        session = new CwpSession(root);
    }

    @AfterAll
    static void signOut() throws Exception {
        session.close();
    }

    /** Waits for the track to be assumed, and for ASSUME's retries to see it at their next look. */
    static void assumed(Track track) throws Exception {
        waitFor(track::isAssumed);
        // The fixed 600 ms pause is what gives ASSUME's retries time to reach their next look
        // after the assume is seen.
        Thread.sleep(600);
    }

    static void invoke(String function, Track track) throws Exception {
        onFx(() -> {
            // Called on the JavaFX thread with the track's callsign and the track itself; the last
            // two arguments are left null.
            BrokerFunctionRegistry.getInstance().invoke(function, track.getCallsign(), track, null, null);
            return null;
        });
    }

    /** The field of the track's label on the display, as the label shows it now. */
    static TrackLabel labelField(SddPane pane, Track track, String id) {
        // Scans every node of the traffic layer; only a TrackLabelBox whose anchor field text
        // equals the callsign is searched.
        for (Node box : pane.getTrafficLayer().getChildren()) {
            if (box instanceof TrackLabelBox && track.getCallsign().equals(((TrackLabelBox) box).getAnchorField().getText())) {
                ((TrackLabelBox) box).refresh();
                for (Node line : ((TrackLabelBox) box).getChildren()) {
                    // The casts expect every child of the box to be an HBox line and every child
                    // of a line to be a TrackLabel; any other node there throws
                    // ClassCastException.
                    for (Node field : ((HBox) line).getChildren()) {
                        if (((TrackLabel) field).getLabelField().getFieldId().equals(id)) {
                            return (TrackLabel) field;
                        }
                    }
                }
            }
        }
        // Reached when no box of this track, or no field with this id, is on the display.
        return null;
    }

    /**
     * Assumes the track, then clicks the field of its label, which runs the action that the label
     * layout gives the field, and waits for the popup it opens.
     */
    static void clickFieldOfAssumed(SddPane pane, Track track, String id) throws Exception {
        invoke("ASSUME", track);
        assumed(track);
        // The click is only fired once the label has switched to AIRBORNEASSUMED, so the field
        // runs the action that the assumed layout gives it.
        waitFor(() -> track.label.getLabelType() == TrackLabelType.AIRBORNEASSUMED);
        onFx(() -> {
            // The copy turns the click event into a MOUSE_RELEASED event and fires it directly at
            // the field node.
            Event.fireEvent(labelField(pane, track, id), click().copyFor(null, null, MouseEvent.MOUSE_RELEASED));
            return null;
        });
        // Returns only once the pane reports an open popup; a field without a popup action would
        // leave this waiting.
        waitFor(pane::hasPopup);
    }

    @Test
    void cflPickedInThePopupOfItsLabelFieldIsSentAndKeptInTheFlightPlan() throws Exception {
        Track track = session.track("KLM45");
        SddPane pane = WindowManager.getInstance().getCwpWindow().getSddPane();
        clickFieldOfAssumed(pane, track, "CFL");
        onFx(() -> {
            find(pane, LevelPicker.class).getSelectionModel().select("280");
            // Selecting 280 alone is not enough; the execute button sends it.
            find(pane, ExecuteButton.class).fire();
            return null;
        });

        // The second connection must receive the CFL line from EBBU_CTR for KLM45 with level 280.
        assertEquals("=FEBBU_CTR:SERVER:KLM45:280", session.other.line("=F"));
        // The track's CFL text is checked at once, while the flight plan's copy is polled below
        // because it updates later.
        assertEquals("280", track.getCflText());
        assertFalse(pane.hasPopup());
        waitFor(() -> "280".equals(track.flightPlan.cfl.getValue()));
    }

    /** Threads running code of the NEXT popup's list. */
    static long nextPickerThreads() {
        // Counts live threads whose stack has any frame of a class named with NextPicker's name as
        // a prefix, which also covers its nested and anonymous classes, such as NextPicker$1.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(NextPicker.class.getName()))).count();
    }

    @Test
    void nextPopupOpenedFromTheLabelStopsItsListRefreshWhenItCloses() throws Exception {
        Track track = session.track("KLM45");
        SddPane pane = WindowManager.getInstance().getCwpWindow().getSddPane();
        clickFieldOfAssumed(pane, track, "NEXT");
        // The popup's list refresh must have started before the close, or the later zero count
        // would prove nothing.
        waitFor(() -> nextPickerThreads() > 0);
        onFx(() -> {
            pane.closePopup();
            return null;
        });
        waitFor(() -> nextPickerThreads() == 0);
    }

    @Test
    void eachTrackKeepsTheUnitOfItsOwnTransfer() throws Exception {
        Track bel = session.track("BEL123");
        Track klm = session.track("KLM45");
        // A third controller logs in on its own connection; try-with-resources closes it once the
        // test ends.
        try (NetworkSession.Connection third = new NetworkSession.Connection("#AAEBBU_W:SERVER:Wim West:100400:x:5:C")) {
            session.other.send("$HOEBBR_APP:EBBU_CTR:BEL123");
            third.send("$HOEBBU_W:EBBU_CTR:KLM45");
            // Two units offer one track each; waiting on KLM45 and then checking BEL123 shows that
            // one track's transfer did not overwrite the other's unit.
            waitFor(() -> "EBBU_W".equals(klm.getTransferingUnit()));
            assertEquals("EBBR_APP", bel.getTransferingUnit());
            // Cancelling both offers must bring each track back to TransferState.NONE.
            session.other.send("$HCEBBR_APP:EBBU_CTR:BEL123");
            third.send("$HCEBBU_W:EBBU_CTR:KLM45");
            waitFor(() -> bel.getTransferState() == TransferState.NONE && klm.getTransferState() == TransferState.NONE);
        }
    }

    @Test
    void assumeTransferOutAndRelease() throws Exception {
        Track track = session.track("BEL123");

        invoke("ASSUME", track);
        // ASSUME must send the assume line for BEL123 from EBBU_CTR.
        assertEquals("=AEBBU_CTR:BEL123", session.other.line("=A"));
        assumed(track);

        // handed to the next sector: the request goes to it, and its approval releases the track
        track.setNext("EBBR_APP");
        invoke("TRANSFER", track);
        // Checked straight after invoke, so TRANSFER sets TRANSFER_OUT before it returns.
        assertEquals(TransferState.TRANSFER_OUT, track.getTransferState());
        assertEquals("$HOEBBU_CTR:EBBR_APP:BEL123", session.other.line("$HO"));
        session.other.send("$HAEBBR_APP:EBBU_CTR:BEL123");
        // The approval from EBBR_APP must make this session send a release, and the track must
        // then turn RELEASED.
        assertEquals("=REBBU_CTR:BEL123", session.other.line("=R"));
        waitFor(() -> track.getTrackState() == TrackState.RELEASED);

        // taken back from the other controller
        session.other.send("=AEBBR_APP:BEL123");
        // After the other controller assumes the track and offers it back, TRANSFER here accepts
        // instead of offering: it sends an approval and then an assume.
        session.other.send("$HOEBBR_APP:EBBU_CTR:BEL123");
        waitFor(() -> track.getTransferState() == TransferState.TRANSFER_IN);
        invoke("TRANSFER", track);
        assertEquals("$HAEBBU_CTR:EBBR_APP:BEL123", session.other.line("$HA"));
        assertEquals("=AEBBU_CTR:BEL123", session.other.line("=A"));
        assumed(track);

        invoke("RELEASE", track);
        // RELEASE on an assumed track sends the release line and moves the track to RELEASED.
        assertEquals("=REBBU_CTR:BEL123", session.other.line("=R"));
        waitFor(() -> track.getTrackState() == TrackState.RELEASED);
    }
}
