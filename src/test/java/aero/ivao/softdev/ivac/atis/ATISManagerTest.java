package aero.ivao.softdev.ivac.atis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.broker.NetworkSession;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.Airport;
import aero.ivao.softdev.ivac.database.ops.Metar;
import aero.ivao.softdev.ivac.database.ops.Runway;
import aero.ivao.softdev.ivac.tracker.SampleSession;
import aero.ivao.softdev.ivac.ui.FxThread;
import aero.ivao.softdev.ivac.ui.sddwindows.AtisWindow;
import app.atis.ui.ApproachPanel;
import app.atis.ui.ArrivalRunwayPanel;
import app.atis.ui.AtisGeneralPanel;
import app.ui.labeled.LabeledComboBox;
import app.ui.labeled.LabeledTextField;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.text.Text;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The ATIS of the selected airport, built from its METAR and the OPS data, as sign-in and the timer send it. */
class ATISManagerTest {

    @TempDir
    static Path root;

    @BeforeAll
    static void signIn() throws Exception {
        NetworkSession.start(root);
        NetworkSession.signIn(true);
        // sign-in asks for the METARs of the OPS airports; the stand-in has one for EBBR only
        SampleSession.waitFor(() -> Db.OPS.get(Metar.class, "EBBR") != null);
    }

    /** The text of the #AT lines received, up to and including the one that starts with last. */
    private static List<String> atisLines(NetworkSession.Connection pilot, char letter, String last) throws Exception {
        List<String> lines = new ArrayList<>();
        // Every line must carry the controller callsign and the expected letter; only the text
        // after this prefix is kept.
        String prefix = "#ATEBBU_CTR:SERVER:" + letter + ":";
        do {
            String line = pilot.line("#AT");
            assertTrue(line.startsWith(prefix), line);
            lines.add(line.substring(prefix.length()));
        } while (!lines.get(lines.size() - 1).startsWith(last));
        return lines;
    }

    @Test
    void atisOfAnAirportIsBuiltFromItsMetarAndSentLineByLineWithTheNextLetter() throws Exception {
        try (NetworkSession.Connection pilot = NetworkSession.pilot("PIL1")) {
            Airport ebbr = Db.OPS.get(Airport.class, "EBBR");
            ATISManager.INSTANCE.setSelected(ebbr);
            Atis atis = ATISManager.INSTANCE.getAtis();
            // 25L with RVR 550 shows as "ARR RWY 25L RVR 550", and 25R set to WET shows as "DEP
            // RWY 25R WET".
            atis.setArrivalRunway1(new Runway(ebbr, "25L"), RunwayCondition.DRY, "550", "", "");
            atis.setDepartureRunway1(new Runway(ebbr, "25R"), RunwayCondition.WET, "", "", "");
            char letter = atis.getLetter();

            ATISManager.INSTANCE.sendAtisToNetwork();

            // The letter read before sending moves on by one, for example C to D, and Z wraps to
            // A.
            char next = letter == 'Z' ? 'A' : (char) (letter + 1);
            assertEquals(next, atis.getLetter());
            List<String> lines = atisLines(pilot, next, "METAR");
            // Index 1 is the second line, so exactly one line comes before the line with the
            // airport and letter.
            assertTrue(lines.get(1).startsWith("EBBR ARR/DEP ATIS " + next + " "), lines.toString());
            assertTrue(lines.contains("ARR RWY 25L RVR 550"), lines.toString());
            assertTrue(lines.contains("DEP RWY 25R WET"), lines.toString());
            // Q1013 lies in the 1013-1060 row of EBBR
            assertTrue(lines.contains("TA 4500 / TRL 60"), lines.toString());
            assertTrue(lines.get(lines.size() - 1).startsWith("METAR EBBR 121150Z 24012KT"), lines.toString());
            assertTrue(lines.get(lines.size() - 1).contains("Q1013"));
        }
    }

    @Test
    void airportWithoutMetarGetsNoMetarLineAndTheLevelsOfTheDefaultAirport() throws Exception {
        try (NetworkSession.Connection pilot = NetworkSession.pilot("PIL2")) {
            ATISManager.INSTANCE.setSelected(Db.OPS.get(Airport.class, "EBCI"));
            Atis atis = ATISManager.INSTANCE.getAtis();
            atis.setOpsText("RWY 25 IN USE");
            // Setting Z here makes the send move to A, which atisLines checks in the prefix of
            // every line.
            atis.setLetter('Z');

            ATISManager.INSTANCE.sendAtisToNetwork();

            // after Z the letters start again at A
            List<String> lines = atisLines(pilot, 'A', "RWY 25 IN USE");
            assertTrue(lines.get(1).startsWith("EBCI ARR/DEP ATIS "), lines.toString());
            // Even without a METAR, EBCI gets TA 4500 / TRL 60.
            assertTrue(lines.contains("TA 4500 / TRL 60"), lines.toString());
            assertFalse(lines.stream().anyMatch(l -> l.startsWith("METAR")), lines.toString());
        }
    }

    @Test
    void atisWindowShowsTheLetterAndRunwayPickedInTheirBoxes() throws Exception {
        List<ComboBox<?>> boxes = FxThread.call(() -> {
            AtisWindow window = new AtisWindow();
            window.show();
            Airport ebbr = Db.OPS.get(Airport.class, "EBBR");
            window.getAirportPane().getSelectionModel().select(ebbr);
            // The letter box is the control of AtisGeneralPanel's ATIS box, and the runway box is
            // taken as the second child of ApproachPanel, so a change in child order breaks this
            // cast.
            ComboBox<Character> letter = FxThread.find(window.getScene().getRoot(), AtisGeneralPanel.class).getAtisBox().getControl();
            ComboBox<Runway> runway = ((LabeledComboBox<Runway>) FxThread.find(window.getScene().getRoot(), ApproachPanel.class)
                    .getChildren().get(1)).getControl();
            // picked from their open lists, as a user does
            letter.show();
            letter.getSelectionModel().select((Character) 'D');
            letter.hide();
            runway.show();
            runway.getSelectionModel().select(new Runway(ebbr, "25R"));
            runway.hide();
            return List.of(letter, runway);
        });
        // Gives the FX thread time after the selections before the displayed cell text is read.
        Thread.sleep(500);
        // the window's rows leave each box room for its value, so the value is not cut to nothing
        assertEquals(List.of("D", "25R"), FxThread.call(() -> boxes.stream().map(box -> ((Text) box.lookup(".list-cell .text")).getText()).toList()));
    }

    @Test
    void arrivalRunwayTwoFieldsAreEmptyForAnAirportThatHasNone() throws Exception {
        AtisWindow window = FxThread.call(() -> {
            AtisWindow atisWindow = new AtisWindow();
            atisWindow.show();
            atisWindow.getAirportPane().getSelectionModel().select(Db.OPS.get(Airport.class, "EBBR"));
            return atisWindow;
        });
        // The fourth child of ArrivalRunwayPanel is taken as the RVR field of the second arrival
        // runway.
        LabeledTextField rvr = FxThread.call(() -> (LabeledTextField) FxThread.find(window.getScene().getRoot(),
                ArrivalRunwayPanel.class).getChildren().get(3));
        // Runs as a separate FX call that ends before the airport switch below.
        FxThread.call(() -> {
            rvr.getControl().setText("600");
            return null;
        });
        // EBCI has no second arrival runway: switching to it must not show or store EBBR's RVR
        FxThread.call(() -> {
            window.getAirportPane().getSelectionModel().select(Db.OPS.get(Airport.class, "EBCI"));
            return null;
        });
        assertEquals("", FxThread.call(rvr::getText));
        // EBBR's stored ATIS keeps the 600 typed before the switch as the RVR begin of its second
        // arrival runway.
        assertEquals("600", ATISManager.INSTANCE.getAtis("EBBR").getArrivalRunway2().getRvrBegin());
    }
}
