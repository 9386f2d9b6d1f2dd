package aero.ivao.softdev.ivac.broker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.tracker.SampleSession;
import aero.ivao.softdev.ivac.ui.WindowManager;

import app.network.NetworkClient;

import java.nio.file.Path;

import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SignInFunctionTest {

    @TempDir
    Path root;

    /**
     * The window list is read on the JavaFX thread through NetworkSession.onFx, and the cast
     * assumes every open window is a Stage. Checked exceptions are wrapped, so the helper can be
     * used inside a waitFor condition.
     */
    private static boolean shown(String title) {
        try {
            return NetworkSession.onFx(() -> Window.getWindows().stream()
                    .anyMatch(window -> title.equals(((Stage) window).getTitle())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void signInFromTheMenuConnectsAndSendsThePositionSignOutDisconnectsAndAFailedSignInCanBeRetried() throws Exception {
        NetworkSession.start(root);
        // with the server down the sign-in fails, and tells so
        int port = NetworkSession.server.getPort();
        NetworkSession.server.close();
        BrokerFunctionRegistry.getInstance().invoke("SIGNIN", null, null, null, null);
        SampleSession.waitFor(() -> shown("Login Failed"));
        assertFalse(NetworkClient.getInstance().isConnected());

        // the next sign-in, with the server up, connects
        NetworkSession.startServer(port);
        // The pilot connects first, so its connection is already open when the controller's #AA
        // and % lines are relayed.
        try (NetworkSession.Connection pilot = NetworkSession.pilot("PIL1")) {
            NetworkSession.signIn(true);

            assertTrue(pilot.line("#AA").startsWith("#AAEBBU_CTR:SERVER:Eva Controller:100200:"));
            // the position and frequency of the Atc record of the callsign
            assertTrue(pilot.line("%").startsWith("%EBBU_CTR:31100::150:"));
            SampleSession.waitFor(() -> "SIGN-OUT".equals(WindowManager.getInstance().getMenu().getButton(0).getText()));

            NetworkSession.signIn(false);

            assertEquals("#DAEBBU_CTR", pilot.line("#DA"));
            SampleSession.waitFor(() -> "SIGN-IN".equals(WindowManager.getInstance().getMenu().getButton(0).getText()));
            // After SIGN-OUT no connection is left, and the test expects a second disconnect to
            // report this with false.
            assertFalse(NetworkClient.getInstance().disconnect());
        }
    }

    @Test
    void aConnectionLostAfterAnEarlierSignOutIsStillShown() throws Exception {
        NetworkSession.start(root);
        NetworkSession.signIn(true);
        NetworkSession.signIn(false);
        // Signing out and in again first means the loss below follows an earlier deliberate
        // sign-out, not only a first connection.
        NetworkSession.signIn(true);

        // The live connection is dropped without any SIGNIN call, so the client has to notice the
        // loss by itself.
        NetworkSession.server.close();

        SampleSession.waitFor(() -> shown("Connection Lost"));
        assertFalse(NetworkClient.getInstance().isConnected());
    }
}
