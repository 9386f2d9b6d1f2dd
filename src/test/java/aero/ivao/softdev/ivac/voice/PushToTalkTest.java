/*
 * Runs a CWP session against a loopback voice server, with a pilot's voice client on the same
 * channel. The test presses and releases Ctrl on the CWP window and checks two things: that
 * VhfManager's transmitting flag follows the key, and that the pilot hears the controller start
 * and stop. Listener callbacks arrive on other threads, so the test waits with waitFor for each
 * state before the next step.
 */
package aero.ivao.softdev.ivac.voice;

import static aero.ivao.softdev.ivac.tracker.SampleSession.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.broker.CwpSession;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.voice.VhfManager.VhfConnectionState;
import aero.ivao.softdev.ivl.internal.teamspeak.TeamspeakBookkeeper;
import aero.ivao.softdev.ivl.legacy.VoiceClient;
import aero.ivao.softdev.ivl.legacy.VoiceClientListener;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.voice.LoopbackVoiceServer;

class PushToTalkTest {

    @TempDir
    Path root;

    /** A pilot's voice client on the channel: what it hears. */
    private static class Pilot implements VoiceClientListener {
        /**
         * A thread-safe list, because transmit events are added and removed on the client's
         * threads while the test thread reads it.
         */
        final List<String> speaking = new CopyOnWriteArrayList<>();
        /**
         * Volatile so the waiting test thread sees the flag set on the client's thread.
         */
        volatile boolean loggedIn;

        public void loginSuccess() {
            loggedIn = true;
        }

        public void loginFailed(String reason) {
        }

        public void transmitStarted(String callsign) {
            speaking.add(callsign);
        }

        public void transmitEnded(String callsign) {
            speaking.remove(callsign);
        }
    }

    /** Ctrl pressed or released on the CWP window, as the user's push-to-talk key. */
    private static void ctrl(EventType<KeyEvent> type) throws Exception {
        CwpSession.onFx(() -> {
            // The event is fired at the scene. The control-down flag is true only for the press,
            // as a real keyboard reports it.
            Event.fireEvent(WindowManager.getInstance().getCwpWindow().getScene(),
                    new KeyEvent(type, "", "", KeyCode.CONTROL, false, type == KeyEvent.KEY_PRESSED, false, false));
            return null;
        });
    }

    @Test
    void ctrlHeldOnTheCwpWindowTransmitsOnTheVoiceServerOfTheServerList() throws Exception {
        // the voice server stand-in on the port the program uses, on the host the server list names
        System.setProperty("ivac.servers", "stubs/fsd/servers.txt");
        LoopbackVoiceServer server = new LoopbackVoiceServer(8767);
        server.start();
        // as the launcher sets it for the position
        Configuration.VOICE_CHANNEL = "EBBU_CTR";
        // The channel is set before the session starts, because the session's sign-in connects the
        // voice with it.
        try (CwpSession session = new CwpSession(root)) {
            // the sign-in connects the voice too
            waitFor(() -> VhfManager.INSTANCE.connectionStateProperty().get() == VhfConnectionState.CONNECTED);
            // The voice host comes from the server list named by the ivac.servers property.
            assertEquals("localhost", VhfManager.INSTANCE.voiceServer.get());

            Pilot pilot = new Pilot();
            VoiceClient pilotClient = new VoiceClient("localhost", 8767);
            pilotClient.addListener(pilot);
            pilotClient.login("100300", "secret", "BEL123");
            waitFor(() -> pilot.loggedIn);
            // The pilot joins only after the bookkeeper knows the channel id. The key is pressed
            // only once the bookkeeper lists BEL123 among that channel's users.
            TeamspeakBookkeeper book = pilotClient.getTeamspeakClient().getBookkeeper();
            waitFor(() -> book.getChannelId("EBBU_CTR") != null);
            pilotClient.joinChannel("EBBU_CTR", "131.100");
            waitFor(() -> book.getChannelUsers().get(book.getChannelId("EBBU_CTR")).containsValue("BEL123"));

            ctrl(KeyEvent.KEY_PRESSED);
            // Read straight after ctrl, which waits for the FX call to return.
            assertTrue(VhfManager.INSTANCE.transmitting.get());
            // The pilot hears the controller's callsign as speaking, after a delay, so it is
            // awaited.
            waitFor(() -> pilot.speaking.contains("EBBU_CTR"));

            ctrl(KeyEvent.KEY_RELEASED);
            assertFalse(VhfManager.INSTANCE.transmitting.get());
            // After the release, the pilot's speaking list empties again.
            waitFor(() -> pilot.speaking.isEmpty());

            pilotClient.logout();
            // The controller's voice is disconnected before the session is closed.
            VhfManager.INSTANCE.disconnect(true);
        }
        server.close();
        System.clearProperty("ivac.servers");
    }
}
