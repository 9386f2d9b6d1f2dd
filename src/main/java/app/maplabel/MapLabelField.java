/*
 * Text field of the map label dialog: Escape closes the popup pane, and Enter submits the text and
 * then closes the pane.
 */
package app.maplabel;

import app.jalrovia.JalroVia;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

public class MapLabelField extends TextField {

  public MapLabelField(final JalroVia parent) {
    setOnKeyPressed((k) -> {
      if (k.getCode() == KeyCode.ESCAPE) {
        parent.getSddPane().close();
      } else if (k.getCode() == KeyCode.ENTER) {
        ((MapLabelDialog) parent).submit();
        parent.getSddPane().close();
      }
    });
  }

}
