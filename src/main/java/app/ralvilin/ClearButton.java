/*
 * Button that clears the track's arrival runway and sends an empty ARWY client property for the
 * track. Tracks without a flight plan are left untouched.
 */
package app.ralvilin;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ClearButton extends JalroViaButton {
	public ClearButton(JalroVia popup, Track track) {
		super(popup);

		setText("CLEAR"); //$NON-NLS-1$

		// The controller check runs once, at construction; for a client that is not the active
		// controller the button gets no action at all.
		if (Configuration.isActiveController()) {
			setOnAction(event -> {

				if (track.hasFlightPlan()) {
					track.flightPlan.arrivalRunway.set(""); //$NON-NLS-1$
					NetworkClient.getInstance().sendClientProperty(ClientPropertyType.ARWY, track.getTrackId(), ""); //$NON-NLS-1$
				}
			});
		}
	}

}
