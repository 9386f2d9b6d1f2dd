/*
 * Shows a horizontal row of inputs (runway, condition and three text fields) that edits the second
 * arrival runway entry of the shared ATIS from ATISManager.INSTANCE. Any change to any input
 * queues submit through Platform.runLater. submit writes all five values into the Atis in one call
 * and then refreshes the preview of the owning AtisWindow. populate goes the other way and fills
 * the inputs from an Atis. The selected airport is read from the window each time it is needed and
 * is never cached here.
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

public class ArrivalRunwayPanel extends HBox {

    /**
     * Starts empty. The constructor fills it with the selected airport's runways, and populate
     * replaces that list with one that ends in a blank Runway.
     */
    private LabeledComboBox<Runway> runwayBox = new LabeledComboBox<>("RWY", 5);
    private LabeledComboBox<RunwayCondition> conditionBox = new LabeledComboBox<>("CONDITION", 7);
    private LabeledTextField rvrField = new LabeledTextField("RVR", 4);
    private LabeledTextField remarkField = new LabeledTextField("", 6);
    private LabeledTextField noteField = new LabeledTextField("", 4);
    private AtisWindow atisWindow;

    /**
     * If no airport is selected at this point, the runway box keeps no items until populate runs.
     */
    public ArrivalRunwayPanel(AtisWindow atisWindow) {
        super(10);
        this.atisWindow = atisWindow;

        Airport airport = atisWindow.getAirportPane().getSelectionModel().getSelectedItem();
        if (airport != null)
            runwayBox.getControl().setItems(FXCollections.observableArrayList(airport.getRunways()));
        conditionBox.getControl().setItems(FXCollections.observableArrayList(RunwayCondition.values()));

        // Each listener queues submit instead of calling it, so submit runs after the current
        // change has finished. When populate sets several inputs in a row, one submit is queued
        // per change, and each reads all five current values.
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
        // The values are stored only when isMinimal() is false and an airport is
        // selected. Otherwise the inputs are cleared, and that clearing fires the listeners again
        // and queues more submits.
        if (!atisWindow.isMinimal() && atisWindow.getAirportPane().getValue() != null) {
            Atis atis = ATISManager.INSTANCE.getAtis();
            // All five inputs are sent together, so editing one field rewrites the whole entry. An
            // empty combo box passes null.
            atis.setArrivalRunway2(runwayBox.getControl().getValue(), conditionBox.getControl().getValue(), rvrField.getText(), remarkField.getText(), noteField.getText());
        } else {
            clearInputs();
        }
        // refreshPreview runs on both branches, so the window refreshes even after the inputs are
        // cleared.
        atisWindow.refreshPreview();
    }

    /**
     * Clearing a selection sets the combo box value to null, and clearing a text field sets it to
     * empty text; each of these fires its listener.
     */
    private void clearInputs() {
        runwayBox.getControl().getSelectionModel().clearSelection();
        conditionBox.getControl().getSelectionModel().clearSelection();
        rvrField.getControl().clear();
        remarkField.getControl().clear();
        noteField.getControl().clear();
    }

    /**
     * Does nothing when no airport is selected. The runway items are replaced before a selection
     * is made, so the selection is made against the current airport's list.
     */
    public void populate(Atis atis) {
        if (atisWindow.getAirportPane().getSelectionModel().getSelectedItem() == null) return;
        runwayBox.getControl().setItems(runwaysForAirport());
        if (atis.getArrivalRunway2() != null) {
            // A new Runway is built from the selected airport and the stored runway value, rather
            // than taking the matching entry from the list.
            runwayBox.getControl().getSelectionModel().select(new Runway((Airport)atisWindow.getAirportPane().getValue(), atis.getArrivalRunway2().getRunway()));
            conditionBox.getControl().setValue(atis.getArrivalRunway2().getCondition());
            // remarkField shows getRvrMid and noteField shows getRvrEnd, the same order in which
            // submit passes them back.
            rvrField.setText(atis.getArrivalRunway2().getRvrBegin());
            remarkField.setText(atis.getArrivalRunway2().getRvrMid());
            noteField.setText(atis.getArrivalRunway2().getRvrEnd());
        } else {
            clearInputs();
        }
    }

    /**
     * Requires a selected airport, which populate checks first. For example, an airport with two
     * runways gives three entries, the last one a blank Runway.
     */
    private ObservableList<Runway> runwaysForAirport() {
        ObservableList<Runway> runways = FXCollections.observableArrayList(atisWindow.getAirportPane().getSelectionModel().getSelectedItem().getRunways());
        runways.add(new Runway());
        return runways;
    }
}
