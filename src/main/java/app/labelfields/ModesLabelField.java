package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.AltitudeLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field MODES.
 *
 * Displays the level selected in the cockpit as received by Mode S; empty
 * while none was received.
 *
 */
public class ModesLabelField extends AltitudeLabelField
{
    public ModesLabelField()
    {
        super("MODES");
        setTag("modes");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        int selected = track.getSelectedAltitude();
        // 0 means no level was received. Integer division drops the last two digits, so 35000 and
        // 35050 both give F350.
        return selected == 0 ? "" : getPrefix() + formatAltitude("F" + selected / 100);
    }
}
