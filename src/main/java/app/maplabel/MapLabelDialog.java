/*
 * Shows a fixed-width popup with a title, a text field and three buttons for setting the CWP
 * window's map label. build creates the field before the buttons that use it, and onOpen puts
 * focus on that field. submit then applies the text to the map label, or clears the label when the
 * text is empty.
 */
package app.maplabel;

import app.jalrovia.JalroVia;

import aero.ivao.softdev.ivac.ui.WindowManager;
import ui.popup.PopupTitle;

public class MapLabelDialog extends JalroVia {

  private MapLabelField input;

  public MapLabelDialog() {
    // Setting the same minimum and maximum fixes the width at 350.
    setMinWidth(350);
    setMaxWidth(350);
  }

  @Override
  public void build() {
    input = new MapLabelField(this);

    addChild(new PopupTitle("MAP LABEL"));
    addChild(input);
    addChild(new ClearButton(this));
    addChild(new CancelButton(this));
    addChild(new ExecuteButton(this));

    positionAtClick();
  }

  @Override
  public void onOpen() {
    input.requestFocus();
  }

  MapLabelField getInput() {
    return input;
  }

  void submit() {
    // An empty text removes the map label
    if (input.getText().isEmpty()) {
      WindowManager.getInstance().getCwpWindow().getContent().getMapLabel().clear();
      return;
    }

    WindowManager.getInstance().getCwpWindow().getContent().getMapLabel().setText(input.getText());
  }

}
