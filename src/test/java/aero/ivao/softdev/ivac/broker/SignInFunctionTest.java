package aero.ivao.softdev.ivac.broker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.ui.WindowManager;

import app.network.NetworkClient;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SignInFunctionTest {

    @TempDir
    Path root;

    @Test
    void signInFromTheMenuConnectsAndSendsThePositionAndSignOutDisconnects() throws Exception {
        NetworkSession.start(root);
        try (NetworkSession.Pilot pilot = new NetworkSession.Pilot("PIL1")) {
            NetworkSession.signIn(true);

            assertTrue(pilot.line("#AA").startsWith("#AAEBBU_CTR:SERVER:Eva Controller:100200:"));
            // the position and frequency of the Atc record of the callsign
            assertTrue(pilot.line("%").startsWith("%EBBU_CTR:31100::150:"));
            NetworkSession.waitFor(() -> "SIGN-OUT".equals(WindowManager.getInstance().getMenu().getButton(0).getText()));

            NetworkSession.signIn(false);

            assertEquals("#DAEBBU_CTR", pilot.line("#DA"));
            NetworkSession.waitFor(() -> "SIGN-IN".equals(WindowManager.getInstance().getMenu().getButton(0).getText()));
            assertFalse(NetworkClient.getInstance().disconnect());
        }
    }
}
