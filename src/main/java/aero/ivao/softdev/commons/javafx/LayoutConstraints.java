/*
 * Static helpers that build JavaFX grid constraints: a column whose width is a given percentage of
 * the grid, and a row or column that fills its cell and always takes a share of spare space.
 */
package aero.ivao.softdev.commons.javafx;

import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;

public class LayoutConstraints {
  public static ColumnConstraints createPercentColumn(double percent) {
    ColumnConstraints cc = new ColumnConstraints();
    cc.setPercentWidth(percent);
    return cc;
  }

  public static RowConstraints createGrowRow() {
    RowConstraints rc = new RowConstraints();
    rc.setFillHeight(true);
    rc.setVgrow(Priority.ALWAYS);
    return rc;
  }

  public static ColumnConstraints createGrowColumn() {
    ColumnConstraints cc = new ColumnConstraints();
    cc.setFillWidth(true);
    cc.setHgrow(Priority.ALWAYS);
    return cc;
  }
}
