/*
 * Assigns a four-digit SSR code to a flight, taking its data either from a flight plan or from a
 * departure clearance. Both getAssr overloads read the same seven values and pass them to
 * querySsr. querySsr first asks queryModesasp whether the flight has Mode S equipment and flies a
 * listed city pair; if so, the answer is always "1000". Otherwise it loads the matching SsrCode
 * rows and tries each row's block, in id order, through the shared ssrCodeBlocks registry. The
 * first positive code it gets is returned zero-padded.
 */
package aero.ivao.softdev.ivac.ixleria;

import ixleria.commands.SsrCodeCommands;

import ixleria.ssr.SsrCodeBlock;
import ixleria.ssr.SsrCodeBlockRegistry;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.A1000CityPair;
import aero.ivao.softdev.ivac.database.ops.SsrCode;
import aero.ivao.softdev.ivac.dcl.DepartureClearance;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;

import java.util.Arrays;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.LoggerFactory;

public enum Ixleria {
    INSTANCE;
    /**
     * Surveillance letters checked by queryModesasp: the flight counts as equipped if its
     * surveillance string contains any one of them.
     */
    public final List<String> SUR_EQUIPMENT_MODE_S = Arrays.asList("E", "H", "I", "L", "S");

    Ixleria() {
        LoggerFactory.getLogger(Ixleria.class).info("IXLERIA - Local SSR Code Assignment and Management System.");
    }

    /**
     * One registry shared by every lookup; block names stored on SsrCode rows are resolved through
     * it, so allocation state persists across calls.
     */
    public SsrCodeBlockRegistry ssrCodeBlocks = new SsrCodeBlockRegistry();
    public SsrCodeCommands ssrCodeMonitor = new SsrCodeCommands();


    public void start() {
    }

    /**
     * Flight plan variant: the callsign is taken from the noop field.
     */
    public String getAssr(FlightPlan flightplan) {
        String callsign = flightplan.noop.getValue();
        String fr = flightplan.flightRules.getValue();
        String sur = flightplan.surveillance.getValue();
        String adep = flightplan.departure.getValue();
        String ades = flightplan.destination.getValue();
        String sid = flightplan.sid.getValue();
        int rfl = flightplan.requestedFlightLevel;
        return querySsr(callsign, fr, sur, adep, ades, sid, rfl);
    }

    public String getAssr(DepartureClearance dcl) {
        String callsign = dcl.getCallsign();
        String fr = dcl.getFlightRules();
        String sur = dcl.getItem10b();
        String adep = dcl.getDepartureAirport();
        String ades =  dcl.getDestinationAirport();
        String sid = dcl.getSid();
        int rfl = dcl.getRfl();
        return querySsr(callsign, fr, sur, adep, ades, sid, rfl);
    }

    /**
     * Database errors are caught and logged, and the method then falls through to the final
     * return.
     */
    private String querySsr(String callsign, String fr, String sur, String adep, String ades, String sid, int rfl) {
        // MODE S ASP for SUR equipment
        if(queryModesasp(callsign, sur, adep, ades)){
            return "1000";
        }
        int ssr = 0;
        try (Session session = Db.OPS.getSession()) {
            session.beginTransaction();
            Criteria query = session.createCriteria(SsrCode.class);

            // Each such restriction tests the given value LIKE column||'%', so the stored column
            // works as a prefix: a row with ADEP "EG" matches departure "EGLL".
            query.add(Restrictions.sqlRestriction("? LIKE CONCAT(ADEP,'%')", adep, StandardBasicTypes.STRING));
            query.add(Restrictions.sqlRestriction("? LIKE CONCAT(ADES,'%')", ades, StandardBasicTypes.STRING));
            query.add(Restrictions.sqlRestriction("? LIKE CONCAT(SID,'%')", sid, StandardBasicTypes.STRING));
            // Unlike the prefix tests, this one requires the flight rules value to occur inside
            // the row's fr column, so "I" matches a row whose column is "IV".
            query.add(Restrictions.sqlRestriction("POSITION(? IN fr) > 0", fr, StandardBasicTypes.STRING));
            // Together with the next line, this keeps rows whose inclusive level band holds rfl;
            // with rfl 350, a row with band 300 to 350 matches.
            query.add(Restrictions.le("minrfl", rfl));
            query.add(Restrictions.ge("maxrfl", rfl));
            // Ordering by id sets the priority: lower ids are tried first.
            query.addOrder(Order.asc("id"));
            List<SsrCode> resultset = query.list();
            session.getTransaction().commit();

            LoggerFactory.getLogger(this.getClass()).info("IXLERIA query: {}", query.toString());
            LoggerFactory.getLogger(this.getClass()).info("IXLERIA result: count={}", resultset.size());
            for (SsrCode row : resultset) {
                LoggerFactory.getLogger(this.getClass()).info("IXLERIA found: id={} block={}", row.getId(), row.getBlock());
            }
            for (SsrCode row : resultset) {
                SsrCodeBlock ssrBlock = ssrCodeBlocks.getBlock(row.getBlock());
                // A block name the registry does not know, or an allocation that is not positive,
                // moves on to the next row.
                if (ssrBlock != null && (ssr = ssrBlock.allocateCode()) > 0) {
                    return String.format("%04d", ssr);
                }
            }
        } catch (Exception ex) {
            LoggerFactory.getLogger(this.getClass()).error("IXLERIA ERROR: Database query error callsign={} error={}", callsign, ex.getMessage());
        }
        // Reached when no row produced a positive code or the query threw; ssr is 0 unless an
        // allocation returned a non-positive value.
        return String.format("%04d", ssr);
    }

    /**
     * True only when the surveillance string shows Mode S equipment and at least one A1000CityPair
     * row matches by departure and destination prefix; query errors give false.
     */
    private boolean queryModesasp(String callsign, String sur, String adep, String ades) {
        // With sur "SDE2", "S" and "E" both match, so the database is queried; with "C" alone, it
        // returns false at once.
        if (SUR_EQUIPMENT_MODE_S.parallelStream().noneMatch(sur::contains)) {
            return false;
        }
        try (Session session = Db.OPS.getSession()) {
            session.beginTransaction();
            // city pairs whose ADEP and ADES are prefixes of the given airports
            Criteria query = session.createCriteria(A1000CityPair.class);
            query.add(Restrictions.sqlRestriction("? LIKE CONCAT(ADEP,'%')", adep, StandardBasicTypes.STRING));
            query.add(Restrictions.sqlRestriction("? LIKE CONCAT(ADES,'%')", ades, StandardBasicTypes.STRING));
            query.addOrder(Order.asc("id"));
            List<A1000CityPair> resultset = query.list();
            session.getTransaction().commit();

            LoggerFactory.getLogger(this.getClass()).info("IXLERIA MODESASP query: {}", query.toString());
            LoggerFactory.getLogger(this.getClass()).info("IXLERIA MODESASP result: count={}", resultset.size());
            for (A1000CityPair row : resultset) {
                LoggerFactory.getLogger(this.getClass()).info("IXLERIA found: id={} adep={} ades={}", row.getId(), row.getAdep(), row.getAdes());
            }
            return resultset.size() > 0;
        } catch (Exception ex) {
            LoggerFactory.getLogger(this.getClass()).error("IXLERIA ERROR: Database query error callsign={} error={}", callsign, ex.getMessage());
            // A failure here leads to the normal block lookup, not to code 1000.
            return false;
        }
    }
}
