/*
 * Button that stores the popup's current value as the track's arrival runway and sends it as an
 * ARWY client property for the track.
 */
package app.ralvilin;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

import javafx.beans.property.StringProperty;

public class ExecuteButton extends JalroViaButton {

	public ExecuteButton(JalroVia popup, Track track, StringProperty valueProperty) {
		super(popup);
		
		setText("EXECUTE"); //$NON-NLS-1$

		if (Configuration.isActiveController()) {
			setOnAction(event -> {
				// The value is read when the button is pressed, so it includes edits made in
				// ValueField through the shared property.
				String value = valueProperty.get();

				if (track.hasFlightPlan()) {
					track.flightPlan.arrivalRunway.set(value);
					NetworkClient.getInstance().sendClientProperty(ClientPropertyType.ARWY, track.getTrackId(), value);
				}
			});
		}
	}

}
