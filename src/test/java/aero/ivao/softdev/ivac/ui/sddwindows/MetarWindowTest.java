/*
 * Checks the METAR window of a signed-in session. The test opens the window through its broker
 * function, types two stations and clicks ADD for each, then polls the lines. They must show the
 * raw report and decoded summary for a known station, and the error line for an unknown one. All
 * scene access goes through NetworkSession.onFx.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.broker.NetworkSession;
import aero.ivao.softdev.ivac.ui.FxThread;
import aero.ivao.softdev.ivac.ui.WindowManager;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MetarWindowTest {

    @TempDir
    Path root;

    /** The raw text and the filled summary labels of each METAR line. */
    private static List<String> lines(Scene scene) throws Exception {
        // Each line is its text field's content, then " | ", then its non-empty labels joined by
        // spaces. A line whose labels are all empty ends with " | ".
        return NetworkSession.onFx(() -> scene.getRoot().lookupAll(".sdd-metar-field").stream()
                .map(line -> ((TextField) line.lookup(".text-field")).getText() + " | "
                        + line.lookupAll(".label").stream().map(label -> ((Label) label).getText()).filter(text -> !text.isEmpty()).collect(Collectors.joining(" ")))
                .collect(Collectors.toList()));
    }

    private static void enter(Scene scene, String icao) throws Exception {
        // The first text field in the scene takes the station. ADD gets the click event built by
        // FxThread.click, as a mouse click would reach it, rather than a call to fire().
        NetworkSession.onFx(() -> {
            ((TextField) scene.lookup(".text-field")).setText(icao);
            Node add = scene.getRoot().lookupAll(".button").stream().filter(b -> "ADD".equals(((Button) b).getText())).findFirst().get();
            add.fireEvent(FxThread.click());
            return null;
        });
    }

    @Test
    void metarEnteredInTheWindowIsRequestedAndShownDecoded() throws Exception {
        // The session is started and signed in before the window opens.
        NetworkSession.start(root);
        NetworkSession.signIn(true);
        Scene scene = NetworkSession.onFx(() -> {
            // Invoking the METAR function with null arguments opens the window, which
            // WindowManager then returns under the same name.
            BrokerFunctionRegistry.getInstance().invoke("METAR", null, null, null, null);
            return WindowManager.getInstance().getWindow("METAR").getScene();
        });

        // Entered in lowercase; the expected line below shows it in uppercase.
        enter(scene, "eblg");
        enter(scene, "ZZZZ");

        // a station the server has no report for keeps its line, with the message in place of the report
        List<String> expected = List.of("EBLG 121150Z 22008KT 8000 BKN020 10/07 Q1012 TEMPO 4000 -RA | EBLG 1150Z 22008KT Q1012",
                "Unable to opsload METAR for ZZZZ | ");
        // the window refreshes its lines every 3 seconds
        for (int i = 0; i < 100 && !lines(scene).equals(expected); i++) {
            // Polls every 100 ms for up to about ten seconds, which spans several refreshes. The
            // final assertion reports the last state if the lines never match.
            Thread.sleep(100);
        }
        assertEquals(expected, lines(scene));
    }
}
