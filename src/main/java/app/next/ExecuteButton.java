/*
 * EXECUTE button that hands off to the picker's commit, which applies the selected next
 * controller.
 */
package app.next;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ExecuteButton extends JalroViaButton {

  public ExecuteButton(final JalroVia parent, final NextPicker input) {
    super(parent);
    setText("EXECUTE");

    setOnAction((e) -> input.commit());
  }

}
