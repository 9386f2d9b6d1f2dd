/*
 * Declares the map label dialog's CANCEL button, which attaches no action handler of its own.
 */
package app.maplabel;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class CancelButton extends JalroViaButton {

  public CancelButton(final JalroVia parent) {
    super(parent);
    setText("CANCEL");
  }

}
