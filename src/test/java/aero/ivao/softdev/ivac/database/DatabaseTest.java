/*
 * Sets the databases up once for the whole class, and the tests then read what a session start
 * leaves behind. This covers the OPS positions, airports and SIDs, the squawk rules that Ixleria
 * applies, and the AIRAC aircraft types and airports. It also covers how a flight plan's aircraft
 * type draws wake and engine data from those tables. No test repeats the setup, so all of them
 * depend on the @BeforeAll method having succeeded.
 */
package aero.ivao.softdev.ivac.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.atis.AtisType;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.database.airac.AiracAircraft;
import aero.ivao.softdev.ivac.database.airac.AiracAirports;
import aero.ivao.softdev.ivac.database.airac.query.AiracQuery;
import aero.ivao.softdev.ivac.database.ops.Airport;
import aero.ivao.softdev.ivac.database.ops.Atc;
import aero.ivao.softdev.ivac.database.ops.Sid;
import aero.ivao.softdev.ivac.dcl.DepartureClearance;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.ixleria.Ixleria;
import aero.ivao.softdev.ivac.tracker.SampleSession;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The OPS and AIRAC databases as a session start leaves them: default content installed, the
 * sample FIR's OPS data imported.
 */
class DatabaseTest {

    @TempDir
    static Path root;

    @BeforeAll
    static void startSession() throws Exception {
        SampleSession.installSampleFir(root);
        FirConfiguration.load();
        // start reports whether the engine came up. A failure here fails every test of the class.
        assertTrue(DatabaseEngine.start());
        // The import follows the engine start, because the imported records are what the tests
        // read.
        OpsImportData.ImportData();
    }

    @Test
    void importedPositionsAndAirportsCanBeRead() {
        Atc ctr = Db.OPS.get(Atc.class, "EBBU_CTR");
        assertEquals(150, ctr.getRange());
        assertEquals(AtisType.BOTH, ctr.getAtis());

        Airport ebbr = Db.OPS.get(Airport.class, "EBBR");
        assertEquals("Brussels", ebbr.getName());
        // The runways come back in the order the OPS data lists them, with 25R first, not sorted.
        assertEquals(Arrays.asList("25R", "25L", "07R", "07L"), ebbr.getRunwaysString());
    }

    @Test
    void sidsOfARunwayAreFound() {
        // The session is closed by try-with-resources. The criteria filter on airport and runway
        // and order by SID name, so CIV2C comes before the SID that exits at HELEN.
        try (Session session = Db.OPS.getSession()) {
            // The Criteria list() call returns a raw List, which is why the unchecked warning is
            // suppressed.
            @SuppressWarnings("unchecked")
            List<Sid> sids = session.createCriteria(Sid.class)
                    .add(Restrictions.eq("icao", "EBBR"))
                    .add(Restrictions.eq("rwy", "25R"))
                    .addOrder(Order.asc("sid"))
                    .list();
            assertEquals(2, sids.size());
            assertEquals("CIV2C", sids.get(0).getSid());
            assertEquals(60, sids.get(0).getCfl());
            assertEquals("HELEN", sids.get(1).getExit());
        }
    }

    @Test
    void squawkComesFromTheBlockOfTheMatchingRule() {
        DepartureClearance dcl = new DepartureClearance();
        dcl.setCallsign("BEL123");
        dcl.setFlightRules("I");
        dcl.setItem10b("C");
        dcl.setDepartureAirport("EBBR");
        dcl.setDestinationAirport("LFPG");
        dcl.setSid("CIV2C");
        dcl.setRfl(200);
        // getAssr returns the code as text, and it is parsed so that its range can be checked. For
        // this IFR departure from EBBR the matching rule's block is 1300 to 1307.
        int code = Integer.parseInt(Ixleria.INSTANCE.getAssr(dcl));
        assertTrue(code >= 1300 && code <= 1307, "code " + code);

        // Only the departure airport changes, so another rule matches and the code comes from 4601
        // to 4607.
        dcl.setDepartureAirport("EBCI");
        code = Integer.parseInt(Ixleria.INSTANCE.getAssr(dcl));
        assertTrue(code >= 4601 && code <= 4607, "code " + code);
    }

    @Test
    void aircraftTypeAndAirportAreFoundInTheAiracDatabase() {
        AiracAircraft b738 = AiracQuery.getAircraft("B738");
        assertEquals("M", b738.getWtc());
        assertEquals(2, b738.getEngcount());
        // An unknown type gives null, not an exception.
        assertNull(AiracQuery.getAircraft("ZZZZ"));

        AiracAirports ebbr = Db.AIRAC.get(AiracAirports.class, "EBBR");
        assertEquals("Brussels", ebbr.getName());
        // The coordinates only need to match within 0.01 degree.
        assertEquals(50.90, ebbr.getLat(), 0.01);
        assertEquals(4.48, ebbr.getLon(), 0.01);
    }

    @Test
    void anUnknownAircraftTypeDropsTheWakeAndEngineDataOfThePreviousType() {
        FlightPlan fpl = new FlightPlan("PIL9");
        // Setting the type fills in wake and engine data, and A388 counts as heavy.
        fpl.aircraftType.setValue("A388");
        assertTrue(fpl.aircraftType.isHeavyWake());

        // The second value has to clear what the first one set, not leave it in place.
        fpl.aircraftType.setValue("ZZZZ");

        assertFalse(fpl.aircraftType.isHeavyWake());
        assertEquals("", fpl.aircraftType.getWakeTurbulenceCategory());
        assertEquals(0, fpl.aircraftType.getEngineCount());
    }
}
