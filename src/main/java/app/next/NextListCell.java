/*
 * Centred list cell that shows each string item as its text. updateItem goes through showItem,
 * which calls the superclass first.
 */
package app.next;

import javafx.geometry.Pos;
import javafx.scene.control.ListCell;

public class NextListCell extends ListCell<String> {

  public NextListCell() {
    setAlignment(Pos.CENTER);
  }

  public void showItem(String item, boolean empty) {
    super.updateItem(item, empty);

    setText(item);
  }

  @Override
  public void updateItem(String item, boolean empty) {
    showItem(item, empty);
  }

}
