/*
 * Button labelled CLEAR that, for an active controller, blanks a track's PEL and XFL locally and
 * sends both blank values over the network.
 */
package ui.pel;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

class ClearButton extends JalroViaButton
{
    ClearButton(JalroVia popup, Track trackid)
    {
        super(popup);

        setText("CLEAR");

        // Non-active controllers get no handler, so clicking does nothing for them.
        if (Configuration.isActiveController())
        {
            setOnAction(event -> {
                if (trackid.hasFlightPlan())
                {
                    trackid.flightPlan.xfl.set("");
                    trackid.flightPlan.pel.set("");

                    // Both values are sent under the track id, the same key LevelPicker uses when
                    // it sets levels.
                    NetworkClient.getInstance().sendClientProperty(ClientPropertyType.XFL, trackid.getTrackId(), "");
                    NetworkClient.getInstance().sendClientProperty(ClientPropertyType.PEL, trackid.getTrackId(), "");
                }
            });
        }
    }
}
