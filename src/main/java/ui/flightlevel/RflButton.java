/*
 * Offers the level value from the callsign's flight plan in Fpms as a one-click choice. With no
 * flight plan or an empty value, the button shows "---" and is disabled. Otherwise, for an active
 * controller at construction, it shows the value prefixed with "R". Clicking it then sets both XFL
 * and PEL to that value, locally and through the network client, when the track has a flight plan.
 */
package ui.flightlevel;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

import javafx.beans.property.StringProperty;

public class RflButton extends JalroViaButton {

    public RflButton(JalroVia parent, Track trackid, StringProperty selectedLevelProperty) {
        super(parent);

        String callsign = trackid.getCallsign();
        FlightPlan fpl = Fpms.INSTANCE.getFlightPlan(callsign);
        // The value comes from the plan Fpms holds for the callsign, while the action separately
        // checks the track's own flight plan.
        String rfl = fpl == null ? "" : Fpms.INSTANCE.getFlightPlan(callsign).levelValue;

        if (rfl == null || rfl.isEmpty()) {
            setText("---");
            setDisable(true);
        } else {
            if (Configuration.isActiveController()) {
                setText("R" + rfl);
                setOnAction((e) -> {
                    if (trackid.hasFlightPlan()) {
                        trackid.flightPlan.xfl.set(rfl);

                        NetworkClient.getInstance().sendClientProperty(
                                ClientPropertyType.XFL,
                                trackid.getTrackId(),
                                rfl);

                        trackid.flightPlan.pel.set(rfl);

                        NetworkClient.getInstance().sendClientProperty(
                                ClientPropertyType.PEL,
                                trackid.getTrackId(),
                                rfl);
                    }
                });
            }
        }
    }
}
