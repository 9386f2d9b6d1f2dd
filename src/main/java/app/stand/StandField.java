/*
 * Text field for the departure stand, forced to upper case and held to five characters. Its text
 * is bound both ways to the dialog's stand property. Enter or EXECUTE commits the value, and
 * Escape closes the popup.
 */
package app.stand;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaTextField;

import javafx.beans.property.StringProperty;
import javafx.scene.input.KeyCode;

class StandField extends JalroViaTextField {

  private JalroVia parentDialog;
  private Track track;
  private StringProperty valueProperty;

  StandField(JalroVia parent, Track track, StringProperty valueProperty) {
    super(parent);
    this.parentDialog = parent;
    this.track = track;
    this.valueProperty = valueProperty;

    // Because of the two-way binding, the starting stand shows in the field at once, and commit
    // can read valueProperty instead of the field. For example, typing "a12" shows "A12", and
    // typing a sixth character brings back the previous text.
    textProperty().bindBidirectional(valueProperty);
    // Keep the stand in upper case and reject input longer than five characters
    textProperty().addListener((observable, oldValue, newValue) ->
            setText(newValue.length() > 5 ? oldValue.toUpperCase() : newValue.toUpperCase()));

    setOnKeyPressed((k) -> {
      if (k.getCode() == KeyCode.ENTER) {
        commit();
      } else if (k.getCode() == KeyCode.ESCAPE) {
        parent.getSddPane().closePopup();
      }

    });
  }

  /**
   * Only an active controller with a flight plan stores and sends the value, but the popup closes
   * in every case.
   */
  public void commit() {
    if (Configuration.isActiveController()) {
      String value = valueProperty.get();
      if (track.hasFlightPlan()) {
        track.flightPlan.departureStand.setValue(value);
        NetworkClient.getInstance()
                .sendClientProperty(ClientPropertyType.DSTAND, track.getTrackId(), value);
      }
    }

    parentDialog.getSddPane().closePopup();
  }

}
