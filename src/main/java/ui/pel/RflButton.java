package ui.pel;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

import javafx.beans.property.StringProperty;

public class RflButton extends JalroViaButton
{
    public RflButton(JalroVia popup, Track trackid, StringProperty selectedLevelProperty)
    {
        super(popup);

        String callsign = trackid.getCallsign();
        // The RFL is looked up in Fpms by callsign, not read from the track's own flight plan.
        FlightPlan fpl = Fpms.INSTANCE.getFlightPlan(callsign);
        final String rfl = fpl == null?"":Fpms.INSTANCE.getFlightPlan(callsign).rfl.getValue();
        // With no RFL, the button shows "---" and is disabled.
        if (rfl == null || rfl.isEmpty())
        {
            setText("---");
            setDisable(true);
        }
        else
        {
            // The label carries the level, for example "R350".
            setText("R" + rfl);
            if (Configuration.isActiveController())
            {
                // The handler exists only for an active controller. The label still shows for
                // other users.
                setOnAction(event -> {
                    if (trackid.hasFlightPlan())
                    {
                        // Sets both PEL and XFL to the filed RFL, in the same way the picker does.
                        trackid.flightPlan.pelSetting.set(rfl);

                        NetworkClient.getInstance().sendClientProperty(ClientPropertyType.PEL, trackid.getTrackId(), rfl);
                        trackid.flightPlan.xflSetting.set(rfl);
                        NetworkClient.getInstance().sendClientProperty(ClientPropertyType.XFL, trackid.getTrackId(), rfl);
                    }
                });
            }
        }
    }
}
