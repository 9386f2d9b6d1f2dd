/*
 * Builds the map label dialog's EXECUTE button, which passes the dialog's current text to its
 * submit method.
 */
package app.maplabel;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ExecuteButton extends JalroViaButton {

  public ExecuteButton(final JalroVia parent) {
    super(parent);
    setText("EXECUTE");

    setOnAction((e) -> ((MapLabelDialog) parent).submit());
  }

}
