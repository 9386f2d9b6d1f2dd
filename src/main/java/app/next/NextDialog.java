/*
 * Popup for choosing a track's next controller. It holds a title, a picker list, and buttons for
 * own position, contact, clear, cancel and execute. build creates the empty value property before
 * the layout, because the picker binds that property to its selection.
 */
package app.next;

import app.jalrovia.JalroVia;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import ui.popup.FixedHeightPane;

public class NextDialog extends JalroVia {

  private StringProperty valueProperty;

  @Override
  public void build() {
    valueProperty = new SimpleStringProperty("");

    buildLayout();
    positionAtClick();
  }

  private void buildLayout() {
    NextPicker inputNode = new NextPicker(this, track, valueProperty);

    addChild(new NextLabel(track));
    addChild(new FixedHeightPane(2));
    addChild(inputNode);
    // The own-position button is added only while the track is not assumed.
    if (!track.isAssumed()) {
      addChild(new NextAtcButton(this, track));
    }
    addChild(new ContactButton(this, track));
    addChild(new ClearButton(this, track));
    addChild(new CancelButton(this));
    addChild(new ExecuteButton(this, inputNode));

    // Focus is requested through runLater, so it runs after the current event handling finishes.
    Platform.runLater(inputNode::requestFocus);
  }

}
