/*
 * EXECUTE button that calls the stand field's commit, which stores the typed stand and closes the
 * popup.
 */
package app.stand;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ExecuteButton extends JalroViaButton {

  public ExecuteButton(final JalroVia parent, final StandField popup) {
    super(parent);
    setText("EXECUTE");

    setOnAction((e) -> popup.commit());
  }

}
