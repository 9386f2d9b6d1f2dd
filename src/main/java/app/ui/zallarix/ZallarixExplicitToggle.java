/*
 * Toggle labelled EXPLT that starts selected when the track ID is in the SDD pane's explicit track
 * set, and changes that state on each click.
 */
package app.ui.zallarix;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class ZallarixExplicitToggle extends JalroViaToggleButton {
    private boolean enabled;

    public ZallarixExplicitToggle(JalroVia parent, Track track) {
        super(parent);
        setText("EXPLT");

        enabled = parent.getSddPane().getExplicitTracks().contains(track.getTrackId());
        setSelected(enabled);

        setOnAction(event -> {
            // When off, the broker's EXPLT function is invoked; when on, the track ID is removed
            // from the set directly; either way the local flag then flips without re-reading the
            // set.
            if (!enabled) {
                BrokerFunctionRegistry.getInstance().invoke("EXPLT", "", track, parent.getSddPane(), null);
            } else {
                parent.getSddPane().getExplicitTracks().remove(track.getTrackId());
            }

            enabled = !enabled;
        });
    }
}
