package app.ui.zallarix;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;

/**
 * Sends a ZALLARIX instruction, and optionally a hold, for a track.
 */
public class ZallarixSender {
    /**
     * Shared static state; ZallarixHoldToggle resets it to false each time it is built.
     */
    public static boolean holdActive = false;

    public static void sendZallarix(Track track, String selected, ZallarixPopup popup) {
        if (Configuration.isActiveController()) {
            if (track.hasFlightPlan()) {
                track.flightPlan.zallarix.setValue(selected);
                NetworkClient.getInstance().sendCwp(track.getTrackId(), selected);

                // A text message is sent only to voice-enabled tracks and never for a blank value,
                // so clearing is silent.
                if (track.isVoiceEnabled() && !selected.trim().isEmpty()) {
                    String toSend = "ZALLARIX> ", sendValue;

                    // Numeric values become headings, for example "090" gives "ZALLARIX> FLY HEADING
                    // 090"; others become direct-to points.
                    if (popup.isNumeric(selected)) {
                        sendValue = "FLY HEADING " + selected;
                    } else {
                        sendValue = "PROCEED DIRECT TO " + selected;
                    }

                    toSend += sendValue;
                    NetworkClient.getInstance().sendFrequencyText(track.getTrackId(), toSend);
                }

                if (holdActive) {
                    BrokerFunctionRegistry
                            .getInstance()
                            .invokeWithValue("HOLD", track.getTrackId());
                }
            }
        }
    }
}
