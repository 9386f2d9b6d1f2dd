/*
 * Keeps the live flight plans in one process-wide map, sorted and keyed by callsign. Creating the
 * singleton starts FpmsMonitor. start registers a network listener when that feature is
 * configured, and stop clears the map and halts the monitor. Adding a plan also saves a database
 * row and requests the name, VID and rating for its callsign from the network client.
 */
package aero.ivao.softdev.ivac.fpms;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import app.network.NetworkClient;

import java.util.concurrent.ConcurrentSkipListMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum Fpms {

    INSTANCE;

    private Logger logger_ = LoggerFactory.getLogger(Fpms.class);
    private boolean running_ = false;
    private ConcurrentSkipListMap<String, FlightPlan> fpldb_ = null;

    private Fpms() {
        logger_.info("FPMS: starting Flight Plan Management System ...");
        fpldb_ = new ConcurrentSkipListMap<>();
        FpmsMonitor.INSTANCE.start();
    }

    public final void start() {
        if (running_) return;
        if (Configuration.IVAO_ENABLED) {
            logger_.info("FPMS: Starting network data feed.");
            NetworkClient.getInstance().addListener(new FpmsFsdListener());

        }
    }

    public final void stop() {
        running_ = false;
        fpldb_.clear();
        FpmsMonitor.INSTANCE.stop();
    }

    public final int size() {
        return fpldb_.size();
    }


    /**
     * The null check is needed because ConcurrentSkipListMap rejects null keys.
     */
    public FlightPlan getFlightPlan(String callsign) {
        return callsign == null ? null : fpldb_.get(callsign);
    }

    /**
     * Returns false for null or for a callsign already held. fpl.callsign must not be null, since
     * the map lookup needs a key.
     */
    public boolean addFlightPlan(FlightPlan fpl) {
        if (fpl == null) return false;
        if (fpldb_.containsKey(fpl.callsign)) {
            logger_.warn("FPMS: unable to add duplicate FPL callsign={}", fpl.noop);
            return false;
        } else {
            fpldb_.put(fpl.callsign, fpl);
            logger_.debug("FPMS: ADD FPL callsign={} [{}]", fpl.callsign, fpldb_.size());
            FlightPlans dbfpl = new FlightPlans();
            dbfpl.setCallsign(fpl.noop.getValue());
            Db.OPS.save(dbfpl);
            NetworkClient.getInstance().requestName(fpl.noop.getValue());
            NetworkClient.getInstance().requestVid(fpl.noop.getValue());
            NetworkClient.getInstance().requestRating(fpl.noop.getValue());
            return true;
        }
    }

    /**
     * Returns the live map itself, so changes made by callers alter the store.
     */
    public ConcurrentSkipListMap<String, FlightPlan> getFlightplanList() {
        return fpldb_;
    }
}
