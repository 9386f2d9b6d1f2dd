package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field GS.
 *
 * Prints the ground speed of the current plot in the field units: knots
 * (DEFAULT, N, KTS) or km/h (KMH, K), the 10 and 100 units in tens or
 * hundreds of them.
 *
 */
public class GroundSpeedLabelField extends TrackLabelField
{
    public GroundSpeedLabelField()
    {
        super("GS");
        setTag("gs");
        setFormat("%03d");
    }

    @Override
    public final String getText(Track track)
    {
        // Ground speed arrives in knots. One knot is 1.852 km/h.
        double knots = track.getCurrentPlot().groundSpeed;
        double speed;
        switch (getUnits())
        {
        case N10:
        case KTS10:
            speed = knots / 10.0;
            break;
        case KMH:
        case K:
            // 250 kt gives 463 km/h.
            speed = knots * 1.852;
            break;
        case KMH10:
        case K10:
            // 250 kt gives 46.3, shown as "046" with the %03d format.
            speed = knots * 1.852 / 10.0;
            break;
        case KMH100:
        case K100:
            speed = knots * 1.852 / 100.0;
            break;
        // DEFAULT, N and KTS fall here, as does any unit not listed above.
        default:
            speed = knots;
            break;
        }
        // Rounds to the nearest whole unit before formatting. 46.5 gives 47.
        return getPrefix() + String.format(getFormat(), Math.round(speed));
    }
}
