package aero.ivao.softdev.ivac.ui.sddwindows.opsload;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.ProgressBarTableCell;
import javafx.scene.layout.BorderPane;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.type.IntegerType;
import org.hibernate.type.StringType;

/**
 * Backing window for the "OPS LOAD TABLE". This window uses the flightplan cache in the ops
 * database to count the current amount of flightplans per SI value.
 */
public class SddOpsLoadWindow extends SddWindow
{
    /**
     * List holding all table entries
     */
    private ObservableList<OpsLoadEntry> entries;

    /**
     * Creates the table, fills it once, then starts a timer that reloads it every
     * UI_OPSLOAD_REFRESH seconds.
     */
    public SddOpsLoadWindow()
    {
        super("OPS LOAD", "OPS LOAD", 300, 180, "sdd-table-window");
        entries = FXCollections.observableArrayList();

        buildTable();
        // The first load runs directly in the constructor, so the window opens with data before
        // the timer fires.
        loadEntries();

        // The timer's thread is not a daemon and is never cancelled, so it keeps refreshing for as
        // long as the process runs.
        Timer updateLoop = new Timer();
        updateLoop.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                refresh();
            }
        }, 0, Configuration.UI_OPSLOAD_REFRESH * 1000);
    }

    /**
     * Build the frontend table. The table itself is styled using JavaFX styling sheets.
     */
    private void buildTable()
    {
        TableView<OpsLoadEntry> table = new TableView<OpsLoadEntry>(entries);
        //Hide the row header through the style sheet
        table.getStyleClass().add("hide-header");
        //The table should not be editable at all.
        table.setEditable(false);

        //Build columns
        TableColumn<OpsLoadEntry, String> si = new TableColumn<>();
        // The column minimum widths feed into the autosize and sizeToScene calls below, which fit
        // the window to the table.
        si.setMinWidth(120);
        table.getColumns().add(si);
        TableColumn<OpsLoadEntry, Number> cnt = new TableColumn<>();
        table.getColumns().add(cnt);
        TableColumn<OpsLoadEntry, Double> bar = new TableColumn<>();
        bar.setMinWidth(220);
        table.getColumns().add(bar);

        //Feed data from source. Rows without an entry get a null ObservableValue.
        si.setCellValueFactory(param ->
        {
            //If the row is not existing or if the entry itself is empty, return a null ObservableValue
            if (param.getValue() == null || param.getValue().getName() == null)
                return null;
            return param.getValue().nameProperty();
        });
        cnt.setCellValueFactory(param ->
        {
            //If the row is not existing, return a null ObservableValue
            if (param.getValue() == null)
                return null;
            return param.getValue().countProperty();
        });
        bar.setCellValueFactory(param ->
        {
            //If the row is not existing, return a null ObservableValue
            if (param.getValue() == null)
                return null;

            // asObject turns the DoubleProperty, which is an ObservableValue of Number, into an
            // ObservableValue of Double to match the column type.
            return param.getValue().barProperty().asObject();
        });

        //Render the value of this column as a ProgressBar
        bar.setCellFactory(param ->
        {
            // ProgressBarTableCell draws the Double as a bar, where 0 is empty and 1 is full.
            return new ProgressBarTableCell<OpsLoadEntry>();
        });

        BorderPane rootPane = new BorderPane();
        rootPane.getStyleClass().add("sdd-table-list");
        rootPane.setCenter(table);
        //The following two method calls resize the window to fit the actual content.
        rootPane.autosize();
        sizeToScene();
        addContent(rootPane);
    }

    /**
     * Schedules {@link #loadEntries()} on the JavaFX application thread.
     */
    private void refresh()
    {
        // The timer calls this from its own thread. The table list is bound to the TableView, so
        // changes to it must happen on the FX thread.
        Platform.runLater(this::loadEntries);
    }

    /**
     * Fetches the number of flightplans for each SI value in the OPS database and replaces the table entries with
     * them, ordered by descending count.
     */
    private void loadEntries()
    {
        // Try-with-resources closes the session even if the query throws. The exception still
        // propagates out of the method.
        try (Session session = Db.OPS.getSession())
        {
            session.beginTransaction();
            SQLQuery query = session.createSQLQuery(
                    "SELECT si, count(*) as cnt FROM FLIGHTPLANS WHERE si > '' GROUP BY SI");
            // The scalar declarations fix the column types, so row[0] is a String and row[1] is an
            // Integer in the casts below.
            query.addScalar("si", new StringType());
            query.addScalar("cnt", new IntegerType());

            //Any (fetched) object array is a new row
            List<Object[]> rows = query.list();

            session.getTransaction().commit();

            //Clear the current entries in the table
            entries.clear();
            //Map object[] row to OpsLoadEntry for all entries in the rows array
            entries.addAll(rows.stream().map(row -> {
                return new OpsLoadEntry((String) row[0], (Integer) row[1]);
            }).collect(Collectors.toList()));
            //Sort the entries by descending count
            entries.sort((o1, o2) -> {
                // Subtracting the counts orders them descending. This cannot overflow, because
                // counts are non-negative ints.
                return o2.getCount() - o1.getCount();
            });
        }
    }
}
