/*
 * Runs flight plan correlation periodically on a managed background thread. getInstance lazily
 * creates one shared instance, and the constructor creates its CorrelationEngine. startThread then
 * launches run, which waits the configured start delay and afterwards correlates every tracked
 * aircraft once per configured interval until interrupted or until running turns false.
 */
package aero.ivao.softdev.ivac.trackcorrelator;

import app.thread.ManagedRunnable;
import app.thread.ManagedThread;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;

import org.slf4j.LoggerFactory;

public class TrackCorrelator implements ManagedRunnable
{
    // running thread
    private boolean running = true;

    // correlation engine
    private CorrelationEngine engine = null;

    private static TrackCorrelator instance = null;

    // Singleton
    public static synchronized TrackCorrelator getInstance() {
        if (instance == null) {
            instance = new TrackCorrelator();
        }
        return instance;
    }

    // Constructor
    public TrackCorrelator()
    {
        LoggerFactory.getLogger(getClass()).info("TRACK CORRELATOR started (timer={})", Configuration.TRACKER_CORRELATION_INTERVAL);
        engine = new CorrelationEngine();
    }

    public void startThread() {
        ManagedThread thread = new ManagedThread(this, "IvAc-Track-Correlator");
        thread.start();
    }

    @Override
    public void run()
    {
        try {
            // Both settings are in seconds; for example, a delay of 5 sleeps 5000 ms before the
            // first pass.
            Thread.sleep(Configuration.TRACKER_CORRELATION_DELAY * 1000);
            while (running == true) {
                correlate();

                Thread.sleep(Configuration.TRACKER_CORRELATION_INTERVAL * 1000);
            }
        }
        catch (InterruptedException e) {
            LoggerFactory.getLogger(getClass()).warn("TRACK CORRELATOR thread interrupted");
        }
        LoggerFactory.getLogger(getClass()).info("Track Correlator terminated");
    }

    // Perform correlation on all tracks
    private void correlate()
    {
        if (engine == null) {
            return;
        }

        LoggerFactory.getLogger(getClass()).debug("track correlator start");

        // Each track goes to the engine, which skips null tracks and tracks that already have a
        // flight plan.
        Tracker.INSTANCE.getTrackList().forEach(
                (s, track) -> {
                    engine.correlate(track);
                }
        );

        LoggerFactory.getLogger(getClass()).debug("track correlator end");
    }
}
