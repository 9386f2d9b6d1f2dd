/*
 * Arrival runway popup for a track. It creates a shared value property, lays out a title, an input
 * field and the CLEAR, CANCEL and EXECUTE buttons, then moves the box next to the click.
 */
package app.ralvilin;

import app.jalrovia.JalroVia;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class TrackValuePopup extends JalroVia {

	private StringProperty valueProperty;

	public TrackValuePopup() {
	}

	@Override
	public void build() {
		
		// The track must be set before build(); the field starts with the flight plan's arrival
		// runway, or empty when there is no flight plan.
		valueProperty = new SimpleStringProperty(track.hasFlightPlan() ? track.flightPlan.arrivalRunway.get() : "");
		
		layoutContent();
		positionAtClick();
	}

	private void layoutContent() {

		ValueField textNode = new ValueField(this, track, valueProperty);

		addChild(new ArrivalRunwayLabel(track));
		addChild(textNode);
		addChild(new ClearButton(this, track));
		addChild(new CancelButton(this));
		addChild(new ExecuteButton(this, track, valueProperty));

		// Focus is requested on a later pass of the FX thread, after this method has returned.
		Platform.runLater(() -> {
			textNode.requestFocus();
		});
	}

}
