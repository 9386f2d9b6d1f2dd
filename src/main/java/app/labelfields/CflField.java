package app.labelfields;

import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.tracklabelfield.AltitudeLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.scene.paint.Color;

/**
 * Track Label Field of Cleared Flight Level.
 *
 * Either shows a special clearance (CA, LND, VA, TGO, GA) or uses the
 * ATIS-Manager's transition level to prefix the level with its unit. Is shown
 * in the Warning Color for TGO and GA, or if an alert is active on an assumed
 * or concerned track.
 * 
 *
 */
public class CflField extends AltitudeLabelField
{
    /**
     * Set as a side effect of getText and read by getColor, so getText must run first for the same
     * track.
     */
    private boolean warningActive = false;

    public CflField()
    {
        super("CFL");
        setTag("cfl");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        return getPrefix() + formatCfl(track);
    }

    private String formatCfl(Track track)
    {
        String cfl = track.getCflText();

        if ((cfl == null) || cfl.isEmpty())
        {
            this.warningActive = false;
            return "";
        }
        String unit = "F";
        try
        {
            boolean warning = false;
            int fl = track.getCfl();
            this.warningActive = false;
            // Negative values are special clearances; only TGO and GA set the warning.
            switch (fl)
            {
            case 0:
                return "";
            case -1:
                return "CA";
            case -2:
                return "LND";
            case -4:
                return "VA";
            case -8:
                this.warningActive = true;
                return "TGO";
            case -9:
                this.warningActive = true;
                return "GA";
            default:
                this.warningActive = warning;
                // Below the transition level the unit is A, else F, e.g. 40 with a transition
                // level of 50 gives A40.
                unit = (fl < ATISManager.INSTANCE.getTransitionLevel()) ? "A" : "F";
            }
        }
        catch (NumberFormatException exception)
        {
            // unit stays "F"
        }
        // The prefix is joined to the CFL text, not to the parsed number.
        return formatAltitude(unit + cfl);
    }

    @Override
    public Color getColor(Track track)
    {
        // Warning colour when TGO/GA was last formatted or an alert is active on an assumed or
        // concerned track.
        return !this.warningActive && !isAlerting(track) ? track.colors.labelColor.get() : track.colors.warningColor.get();
    }

    private final boolean isAlerting(Track track)
    {
        return (track.isAssumed() || track.isConcerned()) && track.getAlerts().isActive();
    }
}
