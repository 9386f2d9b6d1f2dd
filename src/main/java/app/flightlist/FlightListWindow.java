/*
 * Provides a resizable flight list window of a given list type. It loads the type's
 * FlightPlanSearch, shows its results in a FlightListTable and keeps the title bar in step with
 * the search summary. Depending on the search, it either opens a FilterWindow first or runs the
 * search and starts the periodic refresh at once. The filter and column-visibility menus call back
 * into its public methods.
 */
package app.flightlist;

import aero.ivao.softdev.ivac.broker.BrokerFunctions;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.sddwindows.ActionWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.MenuSddButton;

import app.loader.FlightListLoader;
import app.search.FlightPlanSearch;

import java.io.IOException;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;

import org.dom4j.DocumentException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlightListWindow extends ActionWindow {

  private static final Logger LOG = LoggerFactory.getLogger(FlightListWindow.class);

  private String flightListType;
  private String windowId;
  private FlightPlanSearch flightList;
  private FlightListTable table;

  public FlightListWindow(String id, String type) {
    super(id, "", 500, 200, "sdd-table-window");

    windowId = id;
    flightListType = type;

    bindTitleBarAction();

    // If loading fails, the window schedules its own close and returns early, leaving flightList
    // and table null.
    try {
      flightList = FlightListLoader.load(type);
    } catch (IOException | DocumentException e) {
      LOG.error("Error while creating flightlist {}", type);
      LOG.error(e.getMessage());
      e.printStackTrace();
      Platform.runLater(() -> WindowManager.getInstance().closeWindow(id));
      return;
    }

    // Each change to the search summary becomes the new title bar text.
    flightList.getSummary().addListener((observable, oldValue,
        newValue) -> setTitleBarText(newValue));

    table = new FlightListTable(flightList);
    addContent(table);

    setResizable(true);
    sizeToScene();

    // When the first query is to be shown, the FilterWindow decides when to run the search,
    // through onAtisChanged. Otherwise the search runs immediately.
    if (flightList.isFirstQueryShown()) {
      bindRightBorder();
    } else {
      onAtisChanged();
    }
  }

  private void bindRightBorder() {
    new FilterWindow(windowId, flightList, this);
  }

  /**
   * Calls commit2 on the search before the new filter dialog opens.
   */
  private void bindBottomBorder() {
    flightList.commit2();
    bindRightBorder();
  }

  /**
   * Runs the search before showing the window and starting the refresh, so the table is filled
   * when it appears.
   */
  public void onAtisChanged() {
    flightList.runSearch();
    show();
    flightList.startRefresh();
  }

  @Override
  public void close() {
    // The null check covers a window whose load failed.
    if (flightList != null) {
      flightList.stopRefresh();
    }
    super.close();
  }

  @Override
  public MenuSddButton createFilterControl() {
    return new MenuSddButton(new FilterActionsMenu(this), this);
  }

  @Override
  public MenuSddButton createVisibilityControl() {
    return new MenuSddButton(new ColumnVisibilityMenu(this), this);
  }

  /**
   * Called from the "ADD" filter action: the list hides while the new filter dialog is open.
   */
  public void initBorders() {
    hide();
    bindBottomBorder();
  }

  /**
   * Called from the "RESET" filter action: runs the FLTLIST broker function with this list's type,
   * then closes this window.
   */
  public void bindLeftBorder() {
    BrokerFunctions.FLTLIST.getFunction()
        .execute(flightListType);
    this.close();
  }

  /**
   * Returns the table's live column list, which ColumnVisibilityMenu reads and changes.
   */
  public ObservableList<TableColumn<FlightPlans, ?>> bindBottomLeftBorder() {
    return table.getTable().getColumns();
  }
}
