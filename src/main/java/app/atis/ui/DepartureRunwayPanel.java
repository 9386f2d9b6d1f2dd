/*
 * Shows a horizontal row of inputs (runway, condition and three text fields) that edits the second
 * departure runway entry of the shared ATIS from ATISManager.INSTANCE. Every input change queues
 * submit through Platform.runLater. submit stores all five values at once and refreshes the
 * preview of the AtisWindow. populate loads the inputs back from an Atis. The airport comes from
 * the window's current selection each time it is needed.
 */
package app.atis.ui;

import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.atis.Atis;
import aero.ivao.softdev.ivac.atis.RunwayCondition;
import aero.ivao.softdev.ivac.database.ops.Airport;
import aero.ivao.softdev.ivac.database.ops.Runway;
import aero.ivao.softdev.ivac.ui.sddwindows.AtisWindow;

import app.ui.labeled.LabeledComboBox;
import app.ui.labeled.LabeledLabel;
import app.ui.labeled.LabeledTextField;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.layout.HBox;

public class DepartureRunwayPanel extends HBox {

    /**
     * The constructor lists the selected airport's runways, and populate later swaps in a list
     * that ends with a blank Runway.
     */
    private LabeledComboBox<Runway> runwayBox = new LabeledComboBox<>("RWY", 5);
    private LabeledComboBox<RunwayCondition> conditionBox = new LabeledComboBox<>("CONDITION", 7);
    private LabeledTextField rvrField = new LabeledTextField("RVR", 4);
    private LabeledTextField remarkField = new LabeledTextField("", 6);
    private LabeledTextField noteField = new LabeledTextField("", 4);
    private AtisWindow atisWindow;

    /**
     * With no airport selected during construction, the runway box stays empty until populate.
     */
    public DepartureRunwayPanel(AtisWindow atisWindow) {
        super(10);
        this.atisWindow = atisWindow;

        Airport airport = atisWindow.getAirportPane().getSelectionModel().getSelectedItem();
        if (airport != null)
            runwayBox.getControl().setItems(FXCollections.observableArrayList(airport.getRunways()));
        conditionBox.getControl().setItems(FXCollections.observableArrayList(RunwayCondition.values()));

        // Queuing with runLater defers submit until the triggering change completes. A populate
        // that sets five inputs therefore queues five submits, each reading the full current
        // state.
        runwayBox.getControl().valueProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::submit));
        conditionBox.getControl().valueProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::submit));
        rvrField.getControl().textProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::submit));
        remarkField.getControl().textProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::submit));
        noteField.getControl().textProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::submit));

        getChildren().add(new LabeledLabel("", 8));
        getChildren().add(runwayBox);
        getChildren().add(conditionBox);
        getChildren().add(rvrField);
        getChildren().add(remarkField);
        getChildren().add(noteField);
    }

    public void submit() {
        // Values are written only while isMinimal() is false and an airport is
        // selected. Otherwise clearInputs runs, and its changes schedule further submits.
        if (!atisWindow.isMinimal() && atisWindow.getAirportPane().getValue() != null) {
            Atis atis = ATISManager.INSTANCE.getAtis();
            // One edit resends all five values. An unselected combo box contributes null.
            atis.setDepartureRunway2(runwayBox.getControl().getValue(), conditionBox.getControl().getValue(), rvrField.getText(), remarkField.getText(), noteField.getText());
        } else {
            clearInputs();
        }
        // Runs on both branches, so the preview also updates after the inputs are cleared.
        atisWindow.refreshPreview();
    }

    /**
     * Setting the combo boxes to null and the text fields to empty fires every listener in turn.
     */
    private void clearInputs() {
        runwayBox.getControl().getSelectionModel().clearSelection();
        conditionBox.getControl().getSelectionModel().clearSelection();
        rvrField.getControl().clear();
        remarkField.getControl().clear();
        noteField.getControl().clear();
    }

    /**
     * Returns early without an airport selection. The items are replaced first, so the selection
     * below is resolved against the current airport's runways.
     */
    public void populate(Atis atis) {
        if (atisWindow.getAirportPane().getSelectionModel().getSelectedItem() == null) return;
        runwayBox.getControl().setItems(runwaysForAirport());
        if (atis.getDepartureRunway2() != null) {
            // Builds a new Runway from the airport and the stored runway value instead of picking
            // the list entry.
            runwayBox.getControl().getSelectionModel().select(new Runway((Airport)atisWindow.getAirportPane().getValue(), atis.getDepartureRunway2().getRunway()));
            conditionBox.getControl().setValue(atis.getDepartureRunway2().getCondition());
            rvrField.setText(atis.getDepartureRunway2().getRvrBegin());
            remarkField.setText(atis.getDepartureRunway2().getRvrMid());
            noteField.setText(atis.getDepartureRunway2().getRvrEnd());
        } else {
            clearInputs();
        }
    }

    /**
     * Only valid with an airport selected, which populate ensures. For example, three runways
     * yield four entries, with a blank Runway appended last.
     */
    private ObservableList<Runway> runwaysForAirport() {
        ObservableList<Runway> runways = FXCollections.observableArrayList(atisWindow.getAirportPane().getSelectionModel().getSelectedItem().getRunways());
        runways.add(new Runway());
        return runways;
    }
}
