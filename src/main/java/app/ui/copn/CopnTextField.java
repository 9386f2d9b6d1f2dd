/*
 * Free-text COPN entry that keeps input upper case and at most five characters; Enter writes the
 * text as both COPN and XCOP, sends both and closes the SDD pane.
 */
package app.ui.copn;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;
import app.jalrovia.JalroVia;

import javafx.geometry.Pos;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

public class CopnTextField extends TextField {
    private JalroVia popup;

    public CopnTextField(JalroVia parent, Track track) {
        popup = parent;
        // This first text is set before the listener below is added, so it is not upper-cased or
        // cut to five characters.
        setText(track.hasFlightPlan() ? track.flightPlan.copn.getValue() : "");
        getStyleClass().add("sdd-popup-textfield");
        setAlignment(Pos.CENTER);
        setMaxWidth(Double.MAX_VALUE);
        setPrefWidth(80);

        // at most 5 characters, always upper case
        textProperty().addListener((observable, oldValue, newValue) -> {
            // A change longer than five characters restores the old text: with "ABCDE" shown,
            // typing F gives "ABCDEF" and the field reverts to "ABCDE"; a longer paste is rejected
            // whole.
            setText(newValue.length() > 5 ? oldValue.toUpperCase()
                    : newValue.toUpperCase());
        });

        setOnKeyPressed(event -> {
            if (event.getCode() == KeyCode.ENTER) {
                // The pane is closed even when the write is skipped for a non-controller or for a
                // track without a flight plan.
                if (Configuration.isActiveController() && track.hasFlightPlan()) {
                    track.flightPlan.copn.setValue(this.getText());
                    NetworkClient.getInstance().sendClientProperty(ClientPropertyType.COPN, track.getTrackId(),
                            this.getText());

                    track.flightPlan.xcop.setValue(this.getText());
                    NetworkClient.getInstance().sendClientProperty(ClientPropertyType.XCOP, track.getTrackId(),
                            this.getText());
                }

                parent.getSddPane().close();
            } else if (event.getCode() == KeyCode.ESCAPE) {
                parent.getSddPane().close();
            }
        });
    }
}
