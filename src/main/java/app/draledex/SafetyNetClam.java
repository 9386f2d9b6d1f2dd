/*
 * Updates a track's alert flag on each call. When the feature is enabled and the track has a
 * flight plan, the alert is active if the current level is outside the tolerance band around the
 * cleared level and the vertical rate is not heading back toward it. Otherwise any active alert is
 * cleared.
 */
package app.draledex;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

public class SafetyNetClam
{
    /**
     * Computed once, when the class loads, using integer division to match the altitude / 100
     * scale. For example, 300 becomes 3.
     */
    private static int verticalTolerance = Configuration.DRALEDEX_CLAM_VERTICAL_TOLERANCE / 100;
    
    public static void apply(Track track)
    {
        if (Configuration.DRALEDEX_CLAM_ENABLED && (track.hasFlightPlan()))
        {
            // While the delay counts down, each call only decrements it and leaves the alert as it
            // was.
            if (track.cflDelay > 0)
            {
                track.cflDelay--;
                return;
            }
            
            track.getAlerts().setActive(isAltitudeDeviating(track));
        }
        else resetAlert(track);
    }

    private static boolean isAltitudeDeviating(final Track track)
    {
        // A cleared level of zero or below produces no alert.
        if (track.getCfl() > 0)
        {
            int fl = track.getCurrentPlot().altitude / 100, cfl = track.getCfl();

            // Example with tolerance 3, level 350 and cleared level 340: 10 is more than 3 and 350
            // is above 343, so a vrocd of -1500 gives false while a vrocd of 0 gives true.
            if (Math.abs(fl - cfl) <= verticalTolerance)
                return false;
            else if (fl > cfl + verticalTolerance)
                return track.getCurrentPlot().vrocd >= 0.0d;
            else if (fl < cfl - verticalTolerance)
                return track.getCurrentPlot().vrocd <= 0.0d;

            return true;
        }
        return false;
    }
    
    private static void resetAlert(Track track)
    {
        if (track.getAlerts().isActive())
            track.getAlerts().setActive(false);
    }
}
