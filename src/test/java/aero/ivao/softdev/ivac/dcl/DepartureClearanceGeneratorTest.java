package aero.ivao.softdev.ivac.dcl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.atis.Atis;
import aero.ivao.softdev.ivac.broker.NetworkSession;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.Airport;
import aero.ivao.softdev.ivac.database.ops.Metar;
import aero.ivao.softdev.ivac.database.ops.Runway;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.tracker.SampleSession;

import app.dcl.ui.DclWindow;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A departure clearance for a flight plan filed on the network, generated and sent from the DCL window. */
class DepartureClearanceGeneratorTest {

    /**
     * The field is static, so one folder serves the whole class, whose session is started once.
     */
    @TempDir
    static Path root;

    @BeforeAll
    static void signIn() throws Exception {
        NetworkSession.start(root);
        NetworkSession.signIn(true);
        // EBBR's first METAR advances its ATIS letter; wait for it, so the letter stays put
        SampleSession.waitFor(() -> Db.OPS.get(Metar.class, "EBBR") != null);
    }

    /**
     * Opens a pilot connection, files the plan over it with a $FP line, and returns the still-open
     * connection so the caller can read what reaches that pilot. The caller closes it.
     */
    private static NetworkSession.Connection file(String callsign, String plan) throws Exception {
        NetworkSession.Connection pilot = NetworkSession.pilot(callsign);
        pilot.send("$FP" + callsign + ":SERVER:" + plan);
        // the requested level is the last field FPMS takes from the plan
        SampleSession.waitFor(() -> Fpms.INSTANCE.getFlightPlan(callsign) != null && Fpms.INSTANCE.getFlightPlan(callsign).requestedFlightLevel > 0);
        return pilot;
    }

    @Test
    void clearanceTakesSidRunwayAndAtisFromTheOpsDataAndIsSentToThePilot() throws Exception {
        Airport ebbr = Db.OPS.get(Airport.class, "EBBR");
        Atis atis = ATISManager.INSTANCE.getAtis("EBBR");
        // 25R is set as EBBR's departure runway before the plan is filed, so the clearance's
        // runway follows the ATIS.
        atis.setDepartureRunway1(new Runway(ebbr, "25R"), null, "", "", "");
        // The route begins with CIV2C, one of the two SIDs that the OPS data lists for EBBR runway
        // 25R.
        try (NetworkSession.Connection pilot = file("PIL1", "I:A320/M-SDFGRWY/S:450:EBBR:1200:1205:F200:LFPG:1:00:3:00:EBAW:PBN/A1B1:CIV2C CIV UL607:S:150")) {
            DepartureClearance dcl = DepartureClearanceGenerator.INSTANCE.get("PIL1");

            assertEquals("CIV2C", dcl.getSid());
            assertEquals("25R", dcl.getRunway());
            int squawk = Integer.parseInt(dcl.getSquawk());
            // The squawk comes from EBBR's block 1300 to 1307, so only its range is checked.
            assertTrue(squawk >= 1300 && squawk <= 1307, dcl.getSquawk());
            String[] text = dcl.getDclText().split("\n");
            // The middle of the first line varies, so only its start and end are compared.
            assertTrue(text[0].startsWith("CLD ") && text[0].endsWith(" EBBR PDC 001"), text[0]);
            assertEquals("PIL1 CLRD TO LFPG OFF 25R VIA CIV2C", text[1]);
            // The letter is read from the Atis object rather than fixed, because it depends on the
            // METARs received so far.
            assertEquals("SQUAWK " + squawk + " NEXT FREQ 131.100 ATIS " + atis.getLetter(), text[2]);

            // The window is built and sendDcl is called on the FX thread, and the lambda returns
            // null to fit Callable.
            NetworkSession.onFx(() -> {
                new DclWindow(dcl).sendDcl();
                return null;
            });

            // the text on the frequency, addressed to the pilot, then the values as client properties
            assertEquals("#TMEBBU_CTR:@31100:PIL1, " + dcl.getDclText().replace("\n", "$N"), pilot.line("#TM"));
            // Each =D line carries one value, first the runway, then the SID, then the squawk.
            // They are read in turn, so their order is part of the check.
            assertEquals("=DEBBU_CTR:PIL1:3:10:25R", pilot.line("=D"));
            assertEquals("=DEBBU_CTR:PIL1:3:4:CIV2C", pilot.line("=D"));
            assertEquals("=DEBBU_CTR:PIL1:3:1:" + squawk, pilot.line("=D"));
            // The =F line sends the cleared level as 060, which matches the CFL of 60 that the OPS
            // data holds for CIV2C.
            assertEquals("=FEBBU_CTR:SERVER:PIL1:060", pilot.line("=F"));
            // Sending the clearance also writes its values back into the FPMS flight plan.
            FlightPlan fpl = Fpms.INSTANCE.getFlightPlan("PIL1");
            assertEquals("25R", fpl.departureRunway.getValue());
            assertEquals("CIV2C", fpl.sid.getValue());
            assertEquals("060", fpl.cfl.getValue());
            assertEquals(dcl.getSquawk(), fpl.squawk.getValue());
        }
    }

    @Test
    void airportWithoutSidsGivesAClearanceWithoutSid() throws Exception {
        try (NetworkSession.Connection pilot = file("PIL2", "I:C172/L-V/C:100:EBCI:1300:0:F080:EBLG:1:00:3:00:EBBR:RMK/TRAINING:DCT NIK:S:2")) {
            DepartureClearance dcl = DepartureClearanceGenerator.INSTANCE.get("PIL2");

            assertEquals("", dcl.getSid());
            assertTrue(dcl.getAlternativeSids().isEmpty());
            int squawk = Integer.parseInt(dcl.getSquawk());
            assertTrue(squawk >= 4601 && squawk <= 4607, dcl.getSquawk());
            // With no SID and no runway, the text keeps both gaps: two spaces after OFF and a
            // trailing space after VIA.
            assertEquals("PIL2 CLRD TO EBLG OFF  VIA ", dcl.getDclText().split("\n")[1]);
        }
    }
}
