/*
 * Builds the flight plan table shown in a flight list window, with one TableColumn per ListColumn
 * of the search and rows bound to the search's live results. Each cell shows one named field of
 * its row's FlightPlans. Mouse clicks on a cell run the column's broker functions for that
 * flight's callsign: a primary single click, after a 250 ms delay, runs the single action, a
 * primary double click runs the double action, and a secondary click runs the single action at
 * once. The clickPending flag, shared between these handlers, lets a double click suppress the
 * single action already queued by its first click.
 */
package app.flightlist;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.tracker.Tracker;

import app.model.ListColumn;
import app.search.FlightPlanSearch;

import javafx.application.Platform;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.util.Callback;

import org.slf4j.LoggerFactory;

public class FlightListTable extends BorderPane {

	private TableView<FlightPlans> table = new TableView<>();

	private boolean clickPending = false;

	public FlightListTable(FlightPlanSearch flightList) {
		this.getStyleClass().setAll("sdd-table-list");

		for (ListColumn column : flightList.getColumns()) {
			TableColumn tableColumn = new TableColumn(column.getHeader());
			// Every cell's value is the whole FlightPlans row. The cell factory then picks out the
			// column's field.
			tableColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<FlightPlans, String>, ObservableValue>() {
				
				@Override
				public ObservableValue call(TableColumn.CellDataFeatures<FlightPlans, String> param) {
					return new SimpleObjectProperty(param.getValue());
				}
			});

			tableColumn.setCellFactory(new Callback<TableColumn, TableCell>() {

				@Override
				public TableCell call(TableColumn param) {
					TableCell cell = new TableCell() {
						@Override
						protected void updateItem(Object item, boolean empty) {
							super.updateItem(item, empty);
							// A null item is an empty row, and its text is cleared. A missing
							// field in a real row shows as an empty string.
							if (item != null) {
								String value = ((FlightPlans) item)
										.get(column.getFieldName());

								if (value == null) {
									value = "";
								}

								setText(value);
							} else {
								setText(null);
							}
						}
					};

					cell.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
						// Clicks on empty rows are consumed and do nothing.
						if (cell.getItem() == null) {
							event.consume();
							return;
						}

						if (event.getButton() == MouseButton.PRIMARY) {
							// Example: clicks at 0 ms and 150 ms. The first click queues a
							// single-click thread that checks at 250 ms. The second click sets
							// clickPending and runs the double action at once. At 250 ms the flag
							// is still set, so the single action is skipped, and the flag clears
							// at 400 ms.
							Thread clickEvent = event.getClickCount() >= 2
									? handleDoubleClick(event,
											column.getDoubleAction(),
											((FlightPlans) cell.getItem()).getCallsign())
									: scheduleSingleClick(event,
											column.getAction(),
											((FlightPlans) cell.getItem()).getCallsign());
							clickEvent.start();

						} else if (event.getButton() == MouseButton.SECONDARY
								&& event.getClickCount() == 1) {
							// A right click runs the column's single action immediately, with no
							// delay.
							consumeEvent(event, column.getAction(),
									((FlightPlans) cell.getItem())
											.getCallsign());
						}
					});

					return cell;
				}
			});

			// The columns marked hidden start invisible, and ColumnVisibilityMenu can show them
			// later.
			tableColumn.setVisible(!column.isHidden());
			table.getColumns().add(tableColumn);
		}

		// The table shares the search's results list, so later searches and refreshes show up
		// without rebinding.
		table.itemsProperty().set(flightList.getResults());
		setCenter(table);
		autosize();
	}

	private Thread scheduleSingleClick(MouseEvent event, String command,
			String callsign) {
		// The wait runs on a new thread so the FX thread is not blocked. The broker call itself is
		// posted back through consumeEvent.
		return new Thread(() -> {
			try {
				Thread.sleep(250);
				if (!isClickPending() && command != null && !command.isEmpty()) {
					consumeEvent(event, command, callsign);
				}
			} catch (InterruptedException exc) {
				LoggerFactory.getLogger(this.getClass())
						.warn("Interrupt single click");
			}
		});
	}

	private Thread handleDoubleClick(MouseEvent event, String command,
			String callsign) {
		// The flag is set before the action runs, so a pending single-click thread that wakes
		// within the next 250 ms sees it and skips its action.
		clickPending = true;
		consumeEvent(event, command, callsign);

		return new Thread(() -> {
			try {
				Thread.sleep(250);
			} catch (InterruptedException exc) {
				LoggerFactory.getLogger(this.getClass())
						.warn("Interrupt single click");
			}

			// The flag is cleared after the delay even if the sleep was interrupted.
			clickPending = false;
		});
	}

	/**
	 * Runs the column's broker function on the row's flight, on the FX thread, as a label field
	 * click does.
	 */
	private void consumeEvent(MouseEvent event, String command, String callsign) {
		event.consume();
		// Null, empty or disabled commands still consume the event, but they invoke nothing.
		if (command != null && !command.isEmpty() && BrokerFunctionRegistry.getInstance().isEnabled(command)) {
			Platform.runLater(() -> BrokerFunctionRegistry.getInstance()
					.invoke(command, callsign, Tracker.INSTANCE.getTrack(callsign), null, event));
		}
	}

	public TableView<FlightPlans> getTable() {
		return table;
	}

	public boolean isClickPending() {
		return clickPending;
	}
}
