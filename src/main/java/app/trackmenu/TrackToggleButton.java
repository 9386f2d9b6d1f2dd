/*
 * Toggle that starts selected when the tools already track this track; pressing it re-reads that
 * state, stops tracking if tracked or starts it if not, then closes the popup.
 */
package app.trackmenu;

import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class TrackToggleButton extends JalroViaToggleButton {
    public TrackToggleButton(final JalroVia parent, final Track track) {
        super(parent);
        setText("TRACK");
        setSelected(parent.getSddPane().getTools().isTracked(track));

        setOnAction(event -> {
            if (parent.getSddPane().getTools().isTracked(track)) {
                parent.getSddPane().getTools().stopTracking(track);
            } else {
                parent.getSddPane().getTools().startTracking(track);
            }
            parent.getSddPane().closePopup();
        });
    }
}
