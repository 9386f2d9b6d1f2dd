/*
 * Edits the departure runway entry of the current ATIS: runway, condition, RVR and two extra text
 * values, behind a fixed DEPARTURE label. Each control change queues applyToAtis, which writes all
 * five values into ATISManager's current ATIS and refreshes the preview. When the window is
 * minimal or has no airport, applyToAtis clears the controls instead. loadAtis fills the controls
 * from an ATIS once an airport is selected.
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

public class DeparturePanel extends HBox {

	private LabeledComboBox<Runway> runwayBox = new LabeledComboBox<>("RWY", 5);
	private LabeledComboBox<RunwayCondition> conditionBox = new LabeledComboBox<>("CONDITION", 7);
	private LabeledTextField rvrField = new LabeledTextField("RVR", 4);
	private LabeledTextField extraField1 = new LabeledTextField("", 6);
	private LabeledTextField extraField2 = new LabeledTextField("", 4);
	private AtisWindow window;

	public DeparturePanel(AtisWindow window) {
		super(10);
		this.window = window;

		// The runway list is filled only if an airport is selected at construction; loadAtis
		// reloads it later.
		final Airport airport = (Airport) window.getAirportPane().getSelectionModel().getSelectedItem();
		if (airport != null) {
			runwayBox.getControl().setItems(FXCollections.observableArrayList(airport.getRunways()));
		}
		conditionBox.getControl().setItems(FXCollections.observableArrayList(RunwayCondition.values()));

		// Platform.runLater delays each write until the current change notification has ended.
		runwayBox.getControl().valueProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::applyToAtis));
		conditionBox.getControl().valueProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::applyToAtis));
		rvrField.getControl().textProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::applyToAtis));
		extraField1.getControl().textProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::applyToAtis));
		extraField2.getControl().textProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::applyToAtis));

		getChildren().add(new LabeledLabel("DEPARTURE", 8));
		getChildren().add(runwayBox);
		getChildren().add(conditionBox);
		getChildren().add(rvrField);
		getChildren().add(extraField1);
		getChildren().add(extraField2);
	}

	/**
	 * Each change rewrites the whole departure entry from all five controls. Clearing triggers
	 * further queued passes, which stop once every control is empty.
	 */
	public void applyToAtis() {
		final Atis atis;
		if (window.isMinimal() || window.getAirportPane().getValue() == null) {
			clearInputs();
		} else {
			atis = ATISManager.INSTANCE.getAtis();
			atis.setDepartureRunway1(runwayBox.getControl().getValue(), conditionBox.getControl().getValue(),
				rvrField.getText(), extraField1.getText(), extraField2.getText());
		}
		window.refreshPreview();
	}

	private void clearInputs() {
		runwayBox.getControl().getSelectionModel().clearSelection();
		conditionBox.getControl().getSelectionModel().clearSelection();
		rvrField.getControl().clear();
		extraField1.getControl().clear();
		extraField2.getControl().clear();
	}

	public void loadAtis(Atis atis) {
		// Returns early without an airport, because runwayItems casts the selection without a null
		// check.
		if (window.getAirportPane().getSelectionModel().getSelectedItem() == null) {
			return;
		}

		runwayBox.getControl().setItems(runwayItems());

		if (atis.getDepartureRunway1() != null) {
			// A new Runway is built from the airport and the stored runway to match an entry in
			// the reloaded list.
			runwayBox.getControl().getSelectionModel().select(new Runway((Airport) window.getAirportPane().getValue(), atis.getDepartureRunway1().getRunway()));
			conditionBox.getControl().setValue(atis.getDepartureRunway1().getCondition());
			rvrField.setText(atis.getDepartureRunway1().getRvrBegin());
			extraField1.setText(atis.getDepartureRunway1().getRvrMid());
			extraField2.setText(atis.getDepartureRunway1().getRvrEnd());
		} else {
			clearInputs();
		}
	}

	/**
	 * Appends one no-argument Runway as the last choice after the airport's runways.
	 */
	private ObservableList<Runway> runwayItems() {
		final ObservableList<Runway> runways = FXCollections.observableArrayList(((Airport) window.getAirportPane().getSelectionModel().getSelectedItem()).getRunways());
		runways.add(new Runway());
		return runways;

	}
}
