/*
 * Toggle that shows XVELO and starts selected when the track is alarmed, otherwise VELO; pressing
 * it invokes the VELO_TRACK broker function with the track id and closes the popup.
 */
package app.trackmenu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class VeloButton extends JalroViaToggleButton {
    public VeloButton(JalroVia parent, Track track) {
        super(parent);
        setText(track.alarmed ? "XVELO" : "VELO");
        setSelected(track.alarmed);

        setOnAction(event -> {
            BrokerFunctionRegistry.getInstance().invokeWithValue("VELO_TRACK", track.getTrackId());
            parent.getSddPane().closePopup();
        });
    }
}
