/*
 * Files one flight plan through FpmsFsdListener, then asks Ixleria for a squawk code over and
 * over, giving each code to the plan. The test checks that codes already in use are not handed out
 * again within a block. It also checks that a full block moves the search on to the next matching
 * rule.
 */
package aero.ivao.softdev.ivac.ixleria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.fpms.FpmsFsdListener;
import aero.ivao.softdev.ivac.tracker.SampleSession;

import ivao.messages.common.FlightPlanMessage;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IxleriaTest {

    @TempDir
    Path root;

    @Test
    void assignedSquawksAreNotHandedOutAgainUntilTheBlockIsFull() throws Exception {
        SampleSession.load(root);
        FlightPlanMessage message = new FlightPlanMessage();
        message.callsign = "BEL9";
        message.flightRules = "I";
        message.item9 = "A320/M-SDFG/C";
        message.departure = "EBBR";
        message.destination = "LFPG";
        message.level = "F200";
        message.speed = "450";
        message.route = "DCT";
        // The listener puts the plan into FPMS, where getFlightPlan finds it.
        new FpmsFsdListener().onFlightPlanReceived(message);
        FlightPlan plan = Fpms.INSTANCE.getFlightPlan("BEL9");

        // the sample FIR's EBBR_DEP block holds the eight codes 1300-1307
        Set<String> codes = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            String code = Ixleria.INSTANCE.getAssr(plan);
            // Codes are compared as strings, and with four digits each this follows numeric order.
            assertTrue(code.compareTo("1300") >= 0 && code.compareTo("1307") <= 0, code);
            // The code is assigned before the next call, and the test expects each later call to
            // return a different code.
            plan.squawk.set(code);
            assertTrue(codes.add(code), code + " handed out twice");
        }
        // The last code assigned is also stored with the plan in the OPS database.
        assertEquals(plan.squawk.getValue(), Db.OPS.get(FlightPlans.class, "BEL9").getAssr());

        // with every code in use the next matching rule's block is tried
        String code = Ixleria.INSTANCE.getAssr(plan);
        assertTrue(code.compareTo("4601") >= 0 && code.compareTo("4607") <= 0, code);
    }
}
