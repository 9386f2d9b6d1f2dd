/*
 * Drives the launcher window end to end against a local status server. The test writes a run
 * folder whose ivac.conf points every URL at that server, runs the loading the launcher start
 * runs, then opens the window on the JavaFX thread. Each UI step goes through FxThread.call, so
 * the window's lists and fields are read and changed on the FX thread while the test thread waits.
 * After the FIR is loaded, a position chosen and LAUNCH pressed, it checks the values the launch
 * left in Configuration and in ivac.conf.
 */
package aero.ivao.softdev.ivac.ui.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.launcher.data.DataUpdater;
import aero.ivao.softdev.ivac.launcher.data.Fir;
import aero.ivao.softdev.ivac.tracker.SampleSession;
import aero.ivao.softdev.ivac.ui.FxThread;
import app.startup.StatusDataLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.scene.control.Button;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.status.StatusServer;

class LauncherWindowTest {

    @TempDir
    Path root;

    /**
     * Finds the button by its label among the nodes of the .button style class and fires it as a
     * press would. If no button has that text, get() throws and FxThread.call rethrows it, which
     * fails the test.
     */
    private static void click(LauncherWindow window, String text) throws Exception {
        FxThread.call(() -> {
            ((Button) window.getScene().getRoot().lookupAll(".button").stream()
                    .filter(node -> text.equals(((Button) node).getText())).findFirst().get()).fire();
            return null;
        });
    }

    @Test
    void theUserLoadsTheFirPicksAPositionAndLaunches() throws Exception {
        // Port 0 lets the system pick a free port, which server.url() then reports. The server is
        // given the default AIRAC database and the sample FIR folder.
        StatusServer server = new StatusServer(0, Paths.get("src/main/resources/default/data/airac.db"),
                List.of(Paths.get("stubs/fir/ebbu")));
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running. ivac.conf is written before installDefaults because Configuration.load there
        // reads it.
        try {
            // no FIR used last: the list comes up with nothing selected
            Files.writeString(root.resolve("ivac.conf"), "status.url=" + server.url() + "status.xml\nupdate.url="
                    + server.url() + "v1/updates/ivac\napi.base=" + server.url() + "\nfir=none\n");
            // what the launcher start runs before the window opens
            SampleSession.installDefaults(root);
            StatusDataLoader.getInstance();
            // Runs on the test thread, so the update has finished before the window is built.
            DataUpdater.getInstance().run();
            DataManager.loadStaticData();

            // The window is built and shown on the FX thread and handed back to the test thread
            // for the later calls.
            LauncherWindow window = FxThread.call(() -> {
                LauncherWindow launcher = new LauncherWindow();
                launcher.show();
                return launcher;
            });
            assertEquals(List.of("EBBU"), FxThread.call(() -> window.firList.getItems().stream().map(Fir::getIcao)
                    .collect(Collectors.toList())));

            FxThread.call(() -> {
                window.firList.getSelectionModel().select(0);
                return null;
            });
            click(window, "LOAD");
            // The position list fills some time after LOAD, so the test polls it on the FX thread
            // every 100 ms for up to about ten seconds. If it stays empty, the assertion below
            // fails.
            for (int i = 0; i < 100 && FxThread.call(() -> window.atcPositionList.getItems().isEmpty()); i++) {
                Thread.sleep(100);
            }
            assertEquals(List.of("EBBU_CTR", "EBBR_APP"), FxThread.call(() -> window.atcPositionList.getItems().stream()
                    .map(position -> position.id).collect(Collectors.toList())));

            // Completed by the window's result callback. After LAUNCH the test thread blocks on it
            // for at most 60 seconds.
            CompletableFuture<Boolean> launched = new CompletableFuture<>();
            FxThread.call(() -> {
                window.credentialsPanel.realNameField.setText("Jan Controller");
                window.credentialsPanel.vidField.setText("123456");
                window.credentialsPanel.passwordField.setText("secret");
                // Index 0 is EBBU_CTR, the first position asserted above, which the callsign check
                // below expects.
                window.atcPositionList.getSelectionModel().select(0);
                window.setOnResult(launched::complete);
                return null;
            });
            click(window, "LAUNCH");

            assertTrue(launched.get(60, TimeUnit.SECONDS));
            // The FIR is stored in lowercase, though the list shows it as EBBU.
            assertEquals("ebbu", Configuration.FIR);
            assertEquals("Jan Controller", Configuration.USER_REALNAME);
            assertEquals("123456", Configuration.USER_VID);
            assertEquals("EBBU_CTR", Configuration.USER_CALLSIGN_ATC);
            assertEquals("131.100", Configuration.ACTIVE_FREQUENCY);
            // The VID was written back to the run folder's conf, not only kept in memory.
            assertTrue(Files.readString(root.resolve("ivac.conf")).contains("user.vid=123456"));
            // A successful launch closes the launcher window.
            assertFalse(FxThread.call(window::isShowing));
        } finally {
            server.stop();
        }
    }
}
