package aero.ivao.softdev.ivac.trackcorrelator;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.tracker.track.Track;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Correlation Engine associates FPL to track through the track callsign
 */
public class CorrelationEngine
{
    private final Logger logger =
            LoggerFactory.getLogger(this.getClass());

    // Non-discrete ssr codes
    private final NonDiscreteSsrCodes ssrCodes = new NonDiscreteSsrCodes();

    // Default CorrelationEngine Constructor
    public CorrelationEngine()
    {
        logger.info("TRACK CORRELATOR ENGINE available");
        logger.info("Track correlation method: {}", Configuration.TRACKER_CORRELATION_METHOD);
        logger.info("Track correlation non-discrete SSR codes list init.");
    }

    // Helper function to correlate tracks/flightplans
    public final void correlate(Track track)
    {
        // Check track exist and has not flight plan yet
        if (track == null || track.hasFlightPlan()) {
            return;
        }

        // Callsign of the track
        String callsign = track.getCallsign();

        // Found a flight plan with this callsign
        FlightPlan fpl = Fpms.INSTANCE.getFlightPlan(callsign);
        if (fpl != null) {
            // The link is set on both sides: the track holds the plan, and the plan records the
            // track id.
            track.flightPlan = fpl;
            fpl.setTrackId(track.getTrackId());
        }
    }

}
