/*
 * Signs in once for the whole class and opens the TEXTIN window. Pilot connections then send and
 * receive text messages, and the window's lines are compared with what went over the wire. Both
 * tests share the window and its text flow, so each test clears the flow before it acts. lines
 * waits for the expected count, then reads every line.
 */
package aero.ivao.softdev.ivac.ui.textin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.broker.NetworkSession;
import aero.ivao.softdev.ivac.tracker.SampleSession;
import aero.ivao.softdev.ivac.ui.WindowManager;

import app.network.NetworkClient;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Text sent to a pilot and text received, as the TEXTIN window shows them. */
class TextInWindowTest {

    /**
     * Static because the sign-in in the BeforeAll method needs the folder before any test instance
     * exists.
     */
    @TempDir
    static Path root;

    /**
     * Looked up once by style class after TEXTIN opens. It is read and cleared only through
     * NetworkSession.onFx.
     */
    private static TextFlow textIn;

    @BeforeAll
    static void signInAndOpenTextIn() throws Exception {
        NetworkSession.start(root);
        NetworkSession.signIn(true);
        textIn = NetworkSession.onFx(() -> {
            BrokerFunctionRegistry.getInstance().invoke("TEXTIN", null, null, null, null);
            return (TextFlow) WindowManager.getInstance().getWindow("TEXTIN").getScene().lookup(".sdd-textin-text-flow");
        });
    }

    private static void clear() throws Exception {
        NetworkSession.onFx(() -> {
            textIn.getChildren().clear();
            return null;
        });
    }

    /** The lines shown once there are count of them, without the time. */
    private static List<String> lines(int count) throws Exception {
        // Waits only until at least count lines are there. An extra line therefore makes the list
        // compare unequal rather than being cut off, and the first seven characters of each line
        // are dropped.
        SampleSession.waitFor(() -> textIn.getChildren().size() >= count);
        return NetworkSession.onFx(() -> textIn.getChildren().stream()
                .map(line -> ((Text) line).getText().substring(7)).collect(Collectors.toList()));
    }

    @Test
    void textSentToAPilotGoesOutOnTheFrequencyAndIsShown() throws Exception {
        try (NetworkSession.Connection pilot = NetworkSession.pilot("PIL1")) {
            clear();
            // With false the message goes out addressed to the frequency. With true it goes out as
            // a private message to the pilot, as the two expected wire lines show.
            NetworkClient.getInstance().sendTextMessage("PIL1", "climb FL100", false);
            NetworkClient.getInstance().sendTextMessage("PIL1", "contact me", true);

            assertEquals("#TMEBBU_CTR:@31100:PIL1, climb FL100", pilot.line("#TM"));
            assertEquals("#TMEBBU_CTR:PIL1:contact me", pilot.line("#TM"));
            // Frequency text is shown with the frequency and sender in front. Private text is
            // marked (PM) with sender and recipient.
            assertEquals(List.of("131.100: (EBBU_CTR) PIL1, climb FL100", "(PM) EBBU_CTR:PIL1 > contact me"), lines(2));
        }
    }

    @Test
    void textReceivedIsShownWhenItIsForThisPositionOrItsFrequency() throws Exception {
        try (NetworkSession.Connection pilot = NetworkSession.pilot("PIL2")) {
            clear();
            // lines are shown in the order received, so one on another frequency would come first
            pilot.send("#TMPIL2:@22800:on another frequency");
            pilot.send("#TMPIL2:EBBU_CTR:request taxi");
            pilot.send("#TMPIL2:@31100:EBBU_CTR, ready");

            // Only two lines are awaited and compared, so the message on the other frequency must
            // have been left out. The private message shows as (PM) and the frequency message with
            // this position's frequency.
            assertEquals(List.of("(PM) PIL2:EBBU_CTR > request taxi", "131.100: (PIL2) EBBU_CTR, ready"), lines(2));
        }
    }
}
