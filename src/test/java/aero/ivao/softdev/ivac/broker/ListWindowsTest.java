/*
 * Opens the flight list and the ATC list from the CWP menu of one signed-in session, then checks
 * what their tables hold once network lines arrive. Both tests share the static session that
 * signIn builds once and signOut closes, so plans and controllers added in one test stay visible
 * in the other. open fires the menu toggle on the JavaFX thread, then looks up the table of the
 * window registered under the given id. The tests poll with waitFor because the lists fill
 * asynchronously.
 */
package aero.ivao.softdev.ivac.broker;

import static aero.ivao.softdev.ivac.broker.CwpSession.onFx;
import static aero.ivao.softdev.ivac.tracker.SampleSession.waitFor;
import static aero.ivao.softdev.ivac.ui.FxThread.click;
import static aero.ivao.softdev.ivac.ui.FxThread.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;
import app.evvolia.AtcEntry;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.ListChangeListener;
import javafx.scene.Node;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.control.ToggleButton;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The list windows the CWP menu opens: the flight list and the ATC list, filled from the network
 * stand-in.
 */
class ListWindowsTest {

    /**
     * Static, so JUnit makes one temporary directory for the whole class, and it is handed to
     * CwpSession as its root.
     */
    @TempDir
    static Path root;

    static CwpSession session;

    @BeforeAll
    static void signIn() throws Exception {
        // Built once for the class; both tests reuse this session and whatever it has received so
        // far.
        session = new CwpSession(root);
    }

    @AfterAll
    static void signOut() throws Exception {
        session.close();
    }

    /** Presses the menu button with the label, and returns the table of the window it opens. */
    @SuppressWarnings("unchecked")
    static <T> TableView<T> open(String label, String windowId) throws Exception {
        // The menu is walked on the JavaFX thread because fire() runs UI handlers; every toggle
        // whose text equals the label is fired, so two buttons with the same text would both act.
        onFx(() -> {
            for (Node button : WindowManager.getInstance().getMenu().getChildren()) {
                if (button instanceof ToggleButton && label.equals(((ToggleButton) button).getText())) {
                    ((ToggleButton) button).fire();
                }
            }
            return null;
        });
        // A second onFx call, made only after the first has returned, so the lookup runs after the
        // button's handler has opened and registered the window.
        return onFx(() -> find(WindowManager.getInstance().getWindow(windowId).getScene().getRoot(), TableView.class));
    }

    @Test
    void flightListShowsTheFpmsPlansInCallsignOrderAndOpensTheClickedOne() throws Exception {
        session.other.send("$FPAAB01:SERVER:V:C172/L-V/C:100:EBAW:1300:0:A050:EBLG:1:00:3:00:EBBR:RMK/TRAINING:DCT:G:2");
        // KLM45 is awaited along with the filed AAB01, so that all three plans are in FPMS before
        // the list is opened.
        waitFor(() -> Fpms.INSTANCE.getFlightPlan("AAB01") != null && Fpms.INSTANCE.getFlightPlan("KLM45") != null);

        TableView<FlightPlans> table = open("FLTLIST", "FLTLIST_SL_0");
        // the list reads the plans anew every 5 s, the filed one complete by then, and changes on
        // the JavaFX thread that shows it
        List<Boolean> onFxThread = new CopyOnWriteArrayList<>();
        // Registered before the wait so that every change made by the periodic refresh records
        // whether it ran on the JavaFX thread.
        table.getItems().addListener((ListChangeListener<FlightPlans>) change -> onFxThread.add(Platform.isFxApplicationThread()));
        // The wait needs at least one recorded change, three rows and EBLG as the first row's
        // destination, which shows that the filed AAB01 plan arrived complete.
        waitFor(() -> !onFxThread.isEmpty() && table.getItems().size() == 3 && "EBLG".equals(table.getItems().get(0).get("ades")));
        // A single change seen off the JavaFX thread fails the test.
        assertFalse(onFxThread.contains(false));
        List<String> callsigns = table.getItems().stream().map(FlightPlans::getCallsign).collect(Collectors.toList());
        // Callsign order is plain string order: AAB01 before BEL123 before KLM45.
        assertEquals(List.of("AAB01", "BEL123", "KLM45"), callsigns);
        assertEquals("BEELINE", table.getItems().get(1).get("rt"));
        assertEquals("B738", table.getItems().get(2).get("atyp"));

        // a click on a callsign runs the column's action: its flight plan opens
        onFx(() -> {
            // Forcing a layout makes the table build its cells, so lookupAll can find the one that
            // shows AAB01.
            table.layout();
            // findFirst().get() throws when no cell shows AAB01, which fails the test inside onFx.
            table.lookupAll(".table-cell").stream().filter(cell -> "AAB01".equals(((TableCell<?, ?>) cell).getText()))
                    .findFirst().get().fireEvent(click());
            return null;
        });
        // The title check proves that the plan of the clicked callsign opened, and not just some
        // flight plan window.
        waitFor(() -> SddWindowLauncher.isWindowShowing("FLIGHTPLAN")
                && "FPL - AAB01".equals(WindowManager.getInstance().getWindow("FLIGHTPLAN").getTitle()));
    }

    @Test
    void atcListFillsFromAControllerJoining() throws Exception {
        session.other.send("%EBBR_APP:18700::100::50.9:4.48:0");

        TableView<AtcEntry> table = open("ATC", "EVVOLIA");
        // Waits for the row's frequency as well as for the row itself, and for exactly one row in
        // the list.
        waitFor(() -> table.getItems().size() == 1 && !table.getItems().get(0).getFrequency().isEmpty());
        AtcEntry atc = table.getItems().get(0);
        assertEquals("EBBR_APP", atc.getCallsign());
        assertEquals("Otto Other", atc.getRealName());
        // The joining line carries 18700, and the row shows it as 118.700.
        assertEquals("118.700", atc.getFrequency());
        assertEquals("EBBR APP", atc.getSiLong());
        assertTrue(atc.isNearby());
    }
}
