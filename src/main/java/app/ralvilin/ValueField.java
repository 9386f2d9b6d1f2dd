/*
 * Text field bound both ways to the popup's value property that keeps its input upper case and at
 * most three characters. On Enter, an active controller's value becomes the track's arrival runway
 * and is sent as an ARWY client property when the track has a flight plan. The popup then closes
 * whoever is controlling, and Escape only closes it.
 */
package app.ralvilin;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaTextField;

import javafx.beans.property.StringProperty;
import javafx.scene.input.KeyCode;

class ValueField extends JalroViaTextField {
	ValueField(JalroVia popup, Track track, StringProperty valueProperty) {
		super(popup);

		this.textProperty().bindBidirectional(valueProperty);
		// limits the input to three characters, upper case
		this.textProperty().addListener((ov, oldV, newV) -> {
			// Typing "l" into "27" gives "27l" and then "27L"; a fourth character, as in "27LX",
			// brings the old text "27L" back. The setText call triggers this listener again with
			// text that is already upper case.
			this.setText(newV.length() > 3
					? oldV.toUpperCase()
					: newV.toUpperCase());
		});

		setOnKeyPressed(event -> {
			if (event.getCode() == KeyCode.ENTER) {

				String value = valueProperty.get();

				// Unlike the buttons, this checks controller status at each key press instead of
				// once at construction.
				if (Configuration.isActiveController()) {

					if (track.hasFlightPlan()) {
						track.flightPlan.arrivalRunway.set(value);
						NetworkClient.getInstance().sendClientProperty(ClientPropertyType.ARWY, track.getTrackId(),
								value);
					}
					
				}
				
				popup.getSddPane().closePopup();

			} else if (event.getCode() == KeyCode.ESCAPE) {

				popup.getSddPane().closePopup();

			}
		});
	}
}
