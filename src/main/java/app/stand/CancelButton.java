/*
 * CANCEL button of the departure stand dialog; the action handler it installs is empty.
 */
package app.stand;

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
