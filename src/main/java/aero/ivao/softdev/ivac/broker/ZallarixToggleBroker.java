package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;

/**
 * Sends a ZALLARIX on/off message for the track named by the parameter.
 */
public class ZallarixToggleBroker extends AbstractAction {

    public ZallarixToggleBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean run() {
        // A plain run has no callsign, so it does nothing and reports false.
        return false;
    }

    @Override
    public boolean isAvailable() {
        return Configuration.isActiveController();
    }

    @Override
    public boolean execute(String parameter) {
        // A null or empty callsign, or one with no known track, returns false before anything is
        // sent.
        if (parameter == null || parameter.isEmpty()) return false;
        Track track = Tracker.INSTANCE.getTrack(parameter);
        if (track == null) return false;

        // ZALLARIX is sent as the opposite of the track's voice flag: a voice-enabled track sends
        // false.
        boolean zallarixEnabled = !track.isVoiceEnabled();
        NetworkClient.getInstance().sendZallarix(parameter, zallarixEnabled);
        return true;
    }
}
