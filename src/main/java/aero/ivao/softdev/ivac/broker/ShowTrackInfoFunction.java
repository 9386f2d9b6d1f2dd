/*
 * Opens a TrackInputPopup for a track through the inherited openPopup helper. It is offered to an
 * active controller whenever a track is selected, assumed or not.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;
import ui.trackinput.TrackInputPopup;

import javafx.scene.input.MouseEvent;

public class ShowTrackInfoFunction extends aero.ivao.softdev.ivac.broker.AbstractAction {

    public ShowTrackInfoFunction(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        // The casts only fix the argument types for the call. All four values are null because
        // there is no track context.
        return this.executeOnTrack((String) null, (Track) null, (SddPane) null, (MouseEvent) null);
    }

    @Override
    public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent event) {
        // The track, pane and event pass straight through. The method returns true regardless of
        // what the popup does.
        this.openPopup(TrackInputPopup.class, track, pane, event);
        return true;
    }

    @Override
    public boolean isAvailable() {
        // Unlike the flight plan and strip actions, this does not require the selected track to be
        // assumed.
        return Tracker.INSTANCE.getSelectedTrack() != null && Configuration.isActiveController();
    }
}
