package app.ui.zallarix;

import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;

import javafx.geometry.Pos;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

/**
 * Free text ZALLARIX entry; Enter sends the text even if it is empty.
 */
public class ZallarixTextField extends TextField {
    public ZallarixTextField(JalroVia parent, Track track) {
        setText(track.hasFlightPlan() ? track.flightPlan.zallarix.getValue() : "");
        getStyleClass().add("sdd-popup-textfield");
        setAlignment(Pos.CENTER);
        setMaxWidth(Double.MAX_VALUE);
        setPrefWidth(80);

        // at most 5 characters, always upper case
        textProperty().addListener((observable, oldValue, newValue) -> {
            setText(newValue.length() > 5 ? oldValue.toUpperCase() : newValue.toUpperCase());
        });

        setOnKeyPressed(event -> {
            if (event.getCode() == KeyCode.ENTER) {
                // ZallarixSender checks controller and flight plan itself, so the popup is closed
                // here in every case.
                ZallarixSender.sendZallarix(track, this.getText(), ((ZallarixPopup) parent));
                parent.getSddPane().close();
            } else if (event.getCode() == KeyCode.ESCAPE) {
                parent.getSddPane().close();
            }
        });
    }
}
