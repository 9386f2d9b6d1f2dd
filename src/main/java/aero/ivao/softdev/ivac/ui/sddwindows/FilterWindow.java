/*
 * Builds the flight level filter window. Two toggle buttons switch the upward and downward filters
 * through bidirectional bindings to FilterManager properties. Four flight level selectors write
 * the top, high, low and bottom limits into static Configuration fields whenever their selection
 * changes. The constructor must call onAtisChanged before addContent, because root stays null
 * until onAtisChanged creates it. Each call to onAtisChanged builds a new grid and replaces root.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.filters.FilterManager;
import aero.ivao.softdev.ivac.ui.filters.FlightLevelComboBox;

import javafx.geometry.HPos;
import javafx.scene.control.Label;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;

/**
 * A model that controls the FLIGHT LEVEL FILTER window. It allows the user to configure the filter for the flight
 * level .
 *
 */
public class FilterWindow extends SddWindow {

    /**
     * The main window pane
     */
    private GridPane root;

    /**
     * Creates the filter SDD window
     */
    public FilterWindow() {
        super("FILTER", "FILTERS", 300, 200, "sdd-filter-window");
        onAtisChanged();
        addContent(root);
        setResizable(false);
    }

    protected void onAtisChanged() {
        root = new GridPane();
        // The outer grid has one row at full height and two columns: column 0 takes 60% and column
        // 1 takes 40% of the width.
        ColumnConstraints cc0 = new ColumnConstraints();
        cc0.setPercentWidth(60);
        ColumnConstraints cc1 = new ColumnConstraints();
        cc1.setPercentWidth(40);
        RowConstraints rc0 = new RowConstraints();
        rc0.setPercentHeight(100);
        root.getColumnConstraints().addAll(cc0, cc1);
        root.getRowConstraints().add(rc0);

        // create left pane
        GridPane leftPane = new GridPane();
        RowConstraints rcl0 = new RowConstraints();
        rcl0.setPercentHeight(50);
        RowConstraints rcl1 = new RowConstraints();
        rcl1.setPercentHeight(50);
        ColumnConstraints ccl0 = new ColumnConstraints();
        ccl0.setPercentWidth(100);
        leftPane.getRowConstraints().addAll(rcl0, rcl1);
        leftPane.getColumnConstraints().add(ccl0);
        ToggleButton upFilterBtn = new ToggleButton("ENABLE UP");
        upFilterBtn.setPrefSize(100, 40);
        // Because the binding is bidirectional, toggling the button changes the shared filter
        // flag, and any change made to the flag elsewhere updates the button's selected state.
        upFilterBtn.selectedProperty().bindBidirectional(FilterManager.INSTANCE.upFilterEnabled);
        ToggleButton dnFilterBtn = new ToggleButton("ENABLE DN");
        dnFilterBtn.setPrefSize(100, 40);
        dnFilterBtn.selectedProperty().bindBidirectional(FilterManager.INSTANCE.dnFilterEnabled);
        GridPane.setHalignment(upFilterBtn, HPos.CENTER);
        GridPane.setHalignment(dnFilterBtn, HPos.CENTER);
        leftPane.add(upFilterBtn, 0, 0);
        leftPane.add(dnFilterBtn, 0, 1);

        // create right pane
        GridPane rightPane = new GridPane();
        // Four equal rows of 25%, one for each limit from TOP down to BOTTOM, each pairing a label
        // with its selector.
        for (int i = 0; i < 4; i++) {
            RowConstraints rc = new RowConstraints();
            rc.setPercentHeight(25);
            rightPane.getRowConstraints().add(rc);
        }
        ColumnConstraints ccr0 = new ColumnConstraints();
        ccr0.setPercentWidth(50);
        ColumnConstraints ccr1 = new ColumnConstraints();
        ccr1.setPercentWidth(50);
        rightPane.getColumnConstraints().addAll(ccr0, ccr1);
        Label topLabel = new Label("TOP");
        Label highLabel = new Label("HIGH");
        Label lowLabel = new Label("LOW");
        Label bottomLabel = new Label("BOTTOM");
        FlightLevelComboBox topSelector = new FlightLevelComboBox();
        FlightLevelComboBox highSelector = new FlightLevelComboBox();
        FlightLevelComboBox lowSelector = new FlightLevelComboBox();
        FlightLevelComboBox bottomSelector = new FlightLevelComboBox();
        // The listeners are attached before the setFlightLevel calls below. Whenever loading a
        // stored value changes a selection, the listener fires and reassigns that Configuration
        // field from what its combo box reports.
        topSelector.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> Configuration.SDD_FILTER_TOP = topSelector.getFlightLevel());
        highSelector.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> Configuration.SDD_FILTER_HIGH = highSelector.getFlightLevel());
        lowSelector.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> Configuration.SDD_FILTER_LOW = lowSelector.getFlightLevel());
        bottomSelector.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> Configuration.SDD_FILTER_BOTTOM = bottomSelector.getFlightLevel());
        topSelector.setFlightLevel(Configuration.SDD_FILTER_TOP);
        highSelector.setFlightLevel(Configuration.SDD_FILTER_HIGH);
        lowSelector.setFlightLevel(Configuration.SDD_FILTER_LOW);
        bottomSelector.setFlightLevel(Configuration.SDD_FILTER_BOTTOM);
        rightPane.add(topLabel, 0, 0);
        rightPane.add(highLabel, 0, 1);
        rightPane.add(lowLabel, 0, 2);
        rightPane.add(bottomLabel, 0, 3);
        rightPane.add(topSelector, 1, 0);
        rightPane.add(highSelector, 1, 1);
        rightPane.add(lowSelector, 1, 2);
        rightPane.add(bottomSelector, 1, 3);

        // The toggle pane goes into the narrower 40% column 1 and the selector pane into the 60%
        // column 0, so the selectors appear on the left of the window and the buttons on the
        // right.
        root.add(leftPane, 1, 0);
        root.add(rightPane, 0, 0);
    }
}
