/*
 * Popup for editing a track's departure stand, with a title, a text field, and clear, cancel and
 * execute buttons. build fills the value property with the current stand, or with an empty string
 * when there is no flight plan. It does this before building the layout that binds to that
 * property.
 */
package app.stand;

import app.jalrovia.JalroVia;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class StandDialog extends JalroVia {

  private StringProperty standProperty;

  @Override
  public void build() {
    standProperty = new SimpleStringProperty(track.hasFlightPlan() ? track.flightPlan.departureStand.getValue() : "");
    buildLayout();
    positionAtClick();
  }

  private void buildLayout() {
    StandField textNode = new StandField(this, track, standProperty);

    addChild(new DepStandLabel(track));
    addChild(textNode);
    addChild(new ClearButton(this, track));
    addChild(new CancelButton(this));
    addChild(new ExecuteButton(this, textNode));

    // Focus is requested through runLater, so it runs after the current event handling finishes.
    Platform.runLater(textNode::requestFocus);
  }

}
