/*
 * Each call to maintenance does one reconciling pass, while start and stop manage a background
 * FpmsMonitorService. start must run before stop, because the service field stays null until then.
 */
package aero.ivao.softdev.ivac.fpms;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.tracker.Tracker;

import java.util.List;

import org.hibernate.Session;
import org.slf4j.LoggerFactory;

/**
 * Monitor that removes flight plans from the database which are no longer held by the FPMS.
 */
public enum FpmsMonitor {
    INSTANCE;


    private FpmsMonitorService thread_ = null;

    public void start() {
        thread_ = new FpmsMonitorService();
        thread_.start();
    }

    public void stop() {
        thread_.stop();
    }

    /**
     * The FPMS count is taken before any work. dbCountAfter stays 0 when its count query fails.
     */
    public void maintenance() {
        long start = System.currentTimeMillis();
        int fpmsCountBefore = Fpms.INSTANCE.size();
        int dbCountBefore = 0;
        int dbCountAfter = 0;

        // All rows are loaded, and deletions for callsigns missing from Fpms are committed in one
        // transaction. An exception thrown before the commit leaves the deletions uncommitted and
        // is only logged.
        try (Session session = Db.OPS.getSession()) {
            List<FlightPlans> dbfpls = session.createCriteria(FlightPlans.class).list();
            dbCountBefore = dbfpls.size();
            FlightPlan f;
            session.beginTransaction();
            for (FlightPlans fpl : dbfpls) {
                f = Fpms.INSTANCE.getFlightPlan(fpl.getCallsign());
                if (f == null) {
                    LoggerFactory.getLogger(getClass()).info("FPMS: terminate FPL {}", fpl.getCallsign());
                    session.delete(fpl);
                }
            }
            session.getTransaction().commit();
        } catch (Exception e) {
            LoggerFactory.getLogger(getClass()).error("FPMS: error during DB management: {} - {}", e.getMessage(), e.toString());
        }
        // A separate session counts the rows after the deletions, so the figure reflects what was
        // committed.
        try (Session session = Db.OPS.getSession()) {
            dbCountAfter = ((Long) session.createQuery("select count(*) from FlightPlans").uniqueResult()).intValue();
        } catch (Exception e) {
            LoggerFactory.getLogger(getClass()).error("FPMS: error during DB table row count: {} - {}", e.getMessage(), e.toString());
        }

        // Elapsed milliseconds are logged as seconds, so 1500 ms prints as 1.5.
        int duration = (int) (System.currentTimeMillis() - start);
        // The FPMS count is read again here, so plans added or dropped during the pass show up in
        // the before and after figures.
        LoggerFactory.getLogger(getClass()).info("TRACKER: {} - DB FPL: {} -> {} FPMS FPL: {} -> {} - {} secs",
                Tracker.INSTANCE.getTrackList().size(),
                dbCountBefore,
                dbCountAfter,
                fpmsCountBefore,
                Fpms.INSTANCE.size(),
                (double) duration / (double) 1000);
    }


}
