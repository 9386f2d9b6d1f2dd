/*
 * Builds the map label dialog's CLEAR button, which empties the dialog's text field and puts
 * keyboard focus back on it.
 */
package app.maplabel;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ClearButton extends JalroViaButton {

  public ClearButton(final JalroVia parent) {
    super(parent);

    setText("CLEAR");

    suppressDismiss = true;

    // The parent is cast to MapLabelDialog, so this button must only be created with that dialog
    // as its parent.
    setOnAction((e) -> {
      ((MapLabelDialog) parent).getInput().setText("");
      ((MapLabelDialog) parent).getInput().requestFocus();
    });
  }

}
