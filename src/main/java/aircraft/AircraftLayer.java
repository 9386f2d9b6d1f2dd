package aircraft;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;
import app.jalrovia.JalroViaTextField;
import app.network.NetworkClient;
import app.ralvilin.CancelButton;

import javafx.application.Platform;
import javafx.scene.input.KeyCode;

import ui.popup.PopupTitle;

/**
 * Departure runway popup of a track, the DRWY counterpart of the arrival runway popup.
 */
public class AircraftLayer extends JalroVia {

	/**
	 * Fills the field with the flight plan's departure runway. Without a flight plan it starts
	 * empty.
	 */
	@Override
	public void build() {
		JalroViaTextField field = new JalroViaTextField(this);
		field.setText(track.hasFlightPlan() ? track.flightPlan.departureRunway.getValue() : "");
		// limits the input to three characters, upper case
		field.textProperty().addListener((ov, oldV, newV) -> field.setText(newV.length() > 3 ? oldV.toUpperCase() : newV.toUpperCase()));
		field.setOnKeyPressed(event -> {
			if (event.getCode() == KeyCode.ENTER) {
				// Sends before closing, so the text is read while the popup is still open.
				send(field.getText());
				getSddPane().closePopup();
			} else if (event.getCode() == KeyCode.ESCAPE) {
				getSddPane().closePopup();
			}
		});

		JalroViaButton clear = new JalroViaButton(this);
		clear.setText("CLEAR"); //$NON-NLS-1$
		// Sends an empty runway. The text shown in the field stays as it is.
		clear.setOnAction(event -> send(""));
		JalroViaButton execute = new JalroViaButton(this);
		execute.setText("EXECUTE"); //$NON-NLS-1$
		execute.setOnAction(event -> send(field.getText()));

		addChild(new PopupTitle(track.getCallsign() + "\nDEP RWY")); //$NON-NLS-1$
		addChild(field);
		addChild(clear);
		addChild(new CancelButton(this));
		addChild(execute);
		positionAtClick();

		// Focus is asked for on a later pulse of the FX thread, after build() has added the field.
		Platform.runLater(field::requestFocus);
	}

	/**
	 * Sets the departure runway and sends it to the network; only the active controller may.
	 */
	private void send(String value) {
		if (Configuration.isActiveController() && track.hasFlightPlan()) {
			// The local flight plan is updated before the property goes out.
			track.flightPlan.departureRunway.setValue(value);
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.DRWY, track.getTrackId(), value);
		}
	}
}
