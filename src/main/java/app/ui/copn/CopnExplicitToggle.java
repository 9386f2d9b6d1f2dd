/*
 * Toggle labelled EXPLT that starts selected when the track's callsign is in the SDD pane's
 * explicit track set, and changes that state on each click.
 */
package app.ui.copn;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class CopnExplicitToggle extends JalroViaToggleButton {
    private boolean enabled;

    public CopnExplicitToggle(JalroVia parent, Track track) {
        super(parent);
        setText("EXPLT");

        enabled = parent.getSddPane().getExplicitTracks().contains(track.getCallsign());
        setSelected(enabled);

        setOnAction(e -> {
            // When off, the broker's EXPLT function is invoked; when on, the callsign is removed
            // from the set directly.
            if (!enabled) {
                BrokerFunctionRegistry.getInstance().invoke("EXPLT", "", track, parent.getSddPane(), null);
            } else {
                parent.getSddPane().getExplicitTracks().remove(track.getCallsign());
            }
            // The local flag flips on every click without re-reading the set.
            enabled = !enabled;
        });
    }
}
