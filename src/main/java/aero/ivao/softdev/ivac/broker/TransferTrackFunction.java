/*
 * Handles a track transfer by track ID for an active controller. An incoming transfer is accepted
 * by invoking the registered ASSUME function with the same ID. An assumed track is handed to its
 * next unit: a transfer request is sent over the network, voice tracks get a contact message, and
 * the track is marked TRANSFER_OUT with the receiving unit. run returns false, so an ID is
 * required.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.Atc;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.tracker.track.TrackState;
import aero.ivao.softdev.ivac.tracker.track.TransferState;
import app.network.NetworkClient;

public class TransferTrackFunction extends AbstractAction {


    public TransferTrackFunction(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean run() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return Configuration.isActiveController();
    }

    @Override
    public boolean execute(String parameter) {
        // Returns false for a missing ID, and below for an ID that resolveTrack cannot match to a
        // track.
        if (parameter == null || parameter.isEmpty()) {
            return false;
        }

        Track track = resolveTrack(null, parameter);

        if (track == null) {
            return false;
        }

        // Incoming transfers are checked first, so a track already offered to this controller is
        // assumed rather than passed on.
        if (track.getTransferState() == TransferState.TRANSFER_IN) {
            BrokerFunctionRegistry.getInstance().invokeWithValue("ASSUME", parameter);
            return true;
        }

        // A track that is neither incoming nor assumed falls through and returns true unchanged.
        if (track.trackState == TrackState.ASSUMED) {
            String next = track.getNext();

            // Without a next unit the method returns false before anything is sent.
            if (next == null || next.isEmpty()) {
                return false;
            }

            // The request goes out before the track's local state is changed.
            NetworkClient.getInstance().sendTransferRequest(next, parameter);

            this.transferToNext(track, next);

            // The track records that it is outgoing and which unit is receiving it.
            track.setTransferState(TransferState.TRANSFER_OUT);
            track.setTransferingUnit(next);
        }

        return true;
    }

    /**
     * For voice-enabled tracks only, sends the track's callsign a contact message naming the next
     * unit and the track's frequency. Tracks without voice get no message.
     */
    private void transferToNext(Track track, String next) {
        if (track.isVoiceEnabled()) {
            String output = "ZALLARIX> CONTACT ";
            Atc nextAtc = Db.OPS.get(Atc.class, next);
            // Uses the uppercased callsign of the stored ATC entry for next. With no entry, or an
            // empty callsign, it uses the track's raw next value, giving "CONTACT <next>
            // <frequency>" after the prefix.
            if (nextAtc != null && !nextAtc.getCallsign().isEmpty()) {
                output += nextAtc.getCallsign().toUpperCase() + " " + track.getFrequency();
            } else {
                output += track.getNext() + " " + track.getFrequency();
            }

            NetworkClient.getInstance().sendFrequencyText(track.getCallsign(), output);
        }
    }
}
