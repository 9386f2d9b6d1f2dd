/*
 * CANCEL button of the next-sector dialog; the action handler it installs is empty.
 */
package app.next;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class CancelButton extends JalroViaButton {

  public CancelButton(final JalroVia parent) {
    super(parent);
    setText("CANCEL");

    setOnAction((e) -> {
    });
  }

}
