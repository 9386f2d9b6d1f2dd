/*
 * Starts or finishes a QDM measurement from the track menu; the label is fixed at construction,
 * QDM+ while a QDM is pending and QDM otherwise.
 */
package app.trackmenu;

import aero.ivao.softdev.ivac.tools.TrackPositionSource;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class QdmButton extends JalroViaButton {
    public QdmButton(final JalroVia parent, final Track track) {
        super(parent);

        if (parent.getSddPane().getTools().isQdmPending()) {
            setText("QDM+");
        } else {
            setText("QDM");
        }

        setOnAction(event -> {
            // Pending state is read again at click time: a pending QDM is completed against this
            // track, otherwise any old one is cleared and a new one starts from this track's
            // position.
            if (parent.getSddPane().getTools().isQdmPending()) {
                parent.getSddPane().getTools().completeQdm(track);
            } else {
                parent.getSddPane().getTools().clearQdm();
                parent.getSddPane().getTools().startQdm(new TrackPositionSource(track));
            }
            parent.getSddPane().closePopup();
        });
    }
}
