/*
 * Provides the filter dialog for a flight list. It lists each visible query field of a
 * FlightPlanSearch beside an input control. OK copies the entered values into the fields and asks
 * the parent FlightListWindow to rerun its search. Cancel closes the dialog, and when at most one
 * query exists it first drops the last query. Closing this dialog always closes the parent list
 * window as well.
 */
package app.flightlist;

import aero.ivao.softdev.ivac.flightlist.model.query.QueryField;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

import app.search.FlightPlanSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class FilterWindow extends SddWindow {

  private final FlightPlanSearch flightList;
  private final FlightListWindow parentWindow;
  private final QueryPanel queryPanel;

  FilterWindow(String id, FlightPlanSearch flightList, FlightListWindow parent) {
    super(id, "FILTER", 250, 200, "sdd-flightlist-filter");
    this.flightList = flightList;
    this.parentWindow = parent;
    // The window opens itself: it builds the query panel and sizes and shows it within the
    // constructor.
    bindTitleBarAction();
    queryPanel = new QueryPanel(this, flightList.getQueryFields());
    addContent(queryPanel);
    sizeToScene();
    show();
  }

  /**
   * Copies the entered values into the query fields and shows the flight list again.
   */
  private void onAtisChanged() {
    // Text inputs are upper-cased, so typing "eddf" stores "EDDF". Any other control, such as a
    // ComboBox, stores its toString() value.
    queryPanel.controls.forEach((field, control) -> {
      if (control instanceof TextInputControl) {
        field.setValue(((TextInputControl) control).textProperty().getValue().toUpperCase());
      } else {
        field.setValue(control.toString());
      }
    });
    // The close comes first because it also closes the parent, which stops the parent's refresh.
    // The parent's onAtisChanged then reruns the search, shows the window again and restarts the
    // refresh.
    this.close();
    parentWindow.onAtisChanged();
  }

  @Override
  public void close() {
    // The parent list window is closed together with the dialog, which stops the list's refresh.
    parentWindow.close();
    super.close();
  }

  /**
   * Holds one label and control per visible query field in a two-column grid, with the Cancel and
   * OK buttons at the bottom right.
   */
  private class QueryPanel extends VBox {

    private GridPane fieldsGrid = new GridPane();
    private HBox buttonBar = new HBox();
    private Button okButton = new Button("Ok");
    private Button cancelButton = new Button("Cancel");

    /**
     * Gives the next free grid row. It only grows as fields are added, so hidden fields leave no
     * gaps.
     */
    private int rowIndex = 0;
    /**
     * Maps each shown field to its input control. OK reads the values from this map.
     */
    public Map<QueryField, Control> controls = new HashMap<>();

    QueryPanel(FilterWindow parent, ArrayList<QueryField> fields) {

      okButton.setOnMouseClicked(event -> parent.onAtisChanged());
      // Enter triggers OK and Escape triggers Cancel.
      okButton.setDefaultButton(true);
      cancelButton.setOnMouseClicked(event -> cancelEdit(parent));
      cancelButton.setCancelButton(true);

      buttonBar.getChildren().addAll(cancelButton, okButton);
      buttonBar.setAlignment(Pos.BOTTOM_RIGHT);

      fields.forEach(this::addField);

      this.getChildren().addAll(fieldsGrid, buttonBar);

      VBox.setVgrow(fieldsGrid, Priority.ALWAYS);
      VBox.setVgrow(this, Priority.ALWAYS);
      HBox.setHgrow(buttonBar, Priority.ALWAYS);
    }

    private void cancelEdit(FilterWindow parent) {
      // When more than one query exists the dialog just closes. Otherwise the last query is
      // removed first. Both branches also close the parent list window.
      if (flightList.getFlightList().getQueries().size() > 1) {
        parent.close();
      } else {
        flightList.getFlightList().getQueries().remove(flightList.getFlightList().getLastQuery());
        FilterWindow.this.close();
      }
    }

    private void addField(QueryField field) {
      // Hidden fields get no row and no control, so OK never writes to them.
      if (field.isHidden()) {
        return;
      }

      Label label = new Label(field.getName() + ":");
      Control control = createControl(field);

      GridPane.setConstraints(label, 0, rowIndex, 1, 1, HPos.LEFT, VPos.CENTER);
      GridPane.setConstraints(control, 1, rowIndex, 1, 1, HPos.LEFT, VPos.CENTER);

      fieldsGrid.getChildren().addAll(label, control);
      rowIndex++;
    }

    private Control createControl(QueryField field) {
      Control control;

      // When a field's value is already a ComboBox, that same control is placed in the grid. Every
      // other field gets a new empty TextField.
      if (field.getValue() instanceof ComboBox<?>) {
        control = (ComboBox<?>) field.getValue();
      } else {
        control = new TextField();
      }
      controls.put(field, control);
      return control;
    }
    
  }
}
