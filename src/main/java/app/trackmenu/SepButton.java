/*
 * Starts or finishes a SEP measurement from the track menu; the label is fixed at construction,
 * SEP+ while a SEP is pending and SEP otherwise.
 */
package app.trackmenu;

import aero.ivao.softdev.ivac.tools.TrackPositionSource;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class SepButton extends JalroViaButton {
    public SepButton(final JalroVia parent, final Track track) {
        super(parent);

        if (parent.getSddPane().getTools().isSepPending()) {
            setText("SEP+");
        } else {
            setText("SEP");
        }

        setOnAction(event -> {
            // Pending state is read again at click time: a pending SEP is completed against this
            // track, otherwise any old one is cleared and a new one starts from this track's
            // position.
            if (parent.getSddPane().getTools().isSepPending()) {
                parent.getSddPane().getTools().completeSep(track);
            } else {
                parent.getSddPane().getTools().clearSep();
                parent.getSddPane().getTools().startSep(new TrackPositionSource(track));
            }
            parent.getSddPane().closePopup();
        });
    }
}
