/*
 * Toggle that shows XHALO and starts selected when the track is suspended, otherwise HALO;
 * pressing it invokes the HALO_TRACK broker function with the track id and closes the popup.
 */
package app.trackmenu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class HaloButton extends JalroViaToggleButton {
    public HaloButton(JalroVia parent, Track track) {
        super(parent);
        setText(track.suspended ? "XHALO" : "HALO");
        setSelected(track.suspended);

        setOnAction(event -> {
            BrokerFunctionRegistry.getInstance().invokeWithValue("HALO_TRACK", track.getTrackId());
            parent.getSddPane().closePopup();
        });
    }
}
