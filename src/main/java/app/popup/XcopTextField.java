/*
 * Lets the user type a free-text XCOP value of up to five uppercase characters. Enter stores it as
 * both XCOP and COPN on the track and sends both to the network. Enter or Escape closes the popup.
 */
package app.popup;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;

import javafx.geometry.Pos;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

/**
 * Text field for entering free text for the XCOP / COPN fields.
 */
public class XcopTextField extends TextField {
    /**
     * The parent popup.
     */
    private JalroVia parent;

    /**
     * Create a new XcopTextField.
     *
     * @param parent The parent popup.
     * @param track The associated flight track.
     */
    public XcopTextField(JalroVia parent, Track track) {
        this.parent = parent;

        // Starts from the track's current XCOP, or empty without a flight plan.
        setText(track.hasFlightPlan() ? track.flightPlan.xcop.get() : "");
        getStyleClass().add("sdd-popup-textfield");
        setAlignment(Pos.CENTER);
        setMaxWidth(Double.MAX_VALUE);
        setPrefWidth(80);

        // Typing past five characters keeps the old text, so ABCDE plus F stays ABCDE; anything
        // else is uppercased.
        textProperty().addListener((observable, oldValue, newValue) -> setText(
                newValue.length() > 5
                        ? oldValue.toUpperCase()
                        : newValue.toUpperCase()));

        setOnKeyPressed(event -> {
            if (event.getCode() == KeyCode.ENTER) {
                // Only an active controller on a track with a flight plan changes it; for anyone
                // else Enter just closes the popup.
                if (Configuration.isActiveController() && track.hasFlightPlan()) {
                    track.flightPlan.xcop.set(getText());
                    NetworkClient.getInstance().sendClientProperty(
                            ClientPropertyType.XCOP, track.getTrackId(), getText());
                    track.flightPlan.copn.set(getText());
                    NetworkClient.getInstance().sendClientProperty(
                            ClientPropertyType.COPN, track.getTrackId(), getText());
                }
                parent.getSddPane().closePopup();
            } else if (event.getCode() == KeyCode.ESCAPE) {
                parent.getSddPane().closePopup();
            }
        });
    }
}
