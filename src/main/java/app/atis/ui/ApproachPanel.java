/*
 * Edits the arrival part of the current ATIS: approach type, runway, runway condition, an RVR
 * value and two extra text values, laid out in one row. Every control change queues applyToAtis,
 * which writes the whole set into ATISManager's current ATIS and refreshes the window preview.
 * When the window is minimal or has no airport, applyToAtis clears the controls instead. loadAtis
 * works the other way: it fills the controls from an ATIS, and those fills queue applyToAtis in
 * turn.
 */
package app.atis.ui;

import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.atis.Atis;
import aero.ivao.softdev.ivac.atis.ApproachType;
import aero.ivao.softdev.ivac.atis.RunwayCondition;
import aero.ivao.softdev.ivac.database.ops.Airport;
import aero.ivao.softdev.ivac.database.ops.Runway;
import aero.ivao.softdev.ivac.ui.sddwindows.AtisWindow;

import app.ui.labeled.LabeledComboBox;
import app.ui.labeled.LabeledTextField;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.layout.HBox;

public class ApproachPanel extends HBox {

	private LabeledComboBox<ApproachType> approachBox = new LabeledComboBox<>("APPROACH", 8);
	private LabeledComboBox<Runway> runwayBox = new LabeledComboBox<>("RWY", 5);
	private LabeledComboBox<RunwayCondition> conditionBox = new LabeledComboBox<>("CONDITION", 7);
	private LabeledTextField rvrField = new LabeledTextField("RVR", 4);
	private LabeledTextField extraField1 = new LabeledTextField("", 6);
	private LabeledTextField extraField2 = new LabeledTextField("", 4);
	private AtisWindow window;

	public ApproachPanel(AtisWindow window) {
		super(10);
		this.window = window;

		approachBox.getControl().setItems(FXCollections.observableArrayList(ApproachType.values()));
		approachBox.getControl().valueProperty().addListener((observer, oldValue, newValue) -> {
			Platform.runLater(this::applyToAtis);
		});

		// Runways are filled only if an airport is already selected when the panel is built;
		// otherwise the list stays empty until loadAtis reloads it.
		final Airport airport = (Airport) window.getAirportPane().getSelectionModel().getSelectedItem();
		if (airport != null) {
			runwayBox.getControl().setItems(FXCollections.observableArrayList(airport.getRunways()));
		}
		conditionBox.getControl().setItems(FXCollections.observableArrayList(RunwayCondition.values()));

		// Platform.runLater defers the write until the current change notification has finished,
		// so it does not run inside the listener.
		runwayBox.getControl().valueProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::applyToAtis));
		conditionBox.getControl().valueProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::applyToAtis));
		rvrField.getControl().textProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::applyToAtis));
		extraField1.getControl().textProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::applyToAtis));
		extraField2.getControl().textProperty().addListener((observer, oldValue, newValue) -> Platform.runLater(this::applyToAtis));

		getChildren().add(approachBox);
		getChildren().add(runwayBox);
		getChildren().add(conditionBox);
		getChildren().add(rvrField);
		getChildren().add(extraField1);
		getChildren().add(extraField2);
	}

	/**
	 * Any single field change rewrites the approach type and the whole arrival entry from all six
	 * controls. Clearing changes the controls and queues more passes. These stop once every
	 * control is empty, because nothing changes after that.
	 */
	public void applyToAtis() {
		final Atis atis;
		if (window.isMinimal() || window.getAirportPane().getValue() == null) {
			clearInputs();
		} else {
			atis = ATISManager.INSTANCE.getAtis();
			atis.setApproachType(approachBox.getControl().getValue());
			atis.setArrivalRunway1(runwayBox.getControl().getValue(), conditionBox.getControl().getValue(),
				rvrField.getText(), extraField1.getText(), extraField2.getText());
		}
		window.refreshPreview();
	}

	private void clearInputs() {
		approachBox.getControl().getSelectionModel().clearSelection();
		runwayBox.getControl().getSelectionModel().clearSelection();
		conditionBox.getControl().getSelectionModel().clearSelection();
		rvrField.getControl().clear();
		extraField1.getControl().clear();
		extraField2.getControl().clear();
	}

	/**
	 * Returns early without an airport, because runwayItems needs one. A null arrival runway
	 * clears every control, including the approach type set just above.
	 */
	public void loadAtis(Atis atis) {
		if (window.getAirportPane().getSelectionModel().getSelectedItem() == null) {
			return;
		}

		approachBox.getControl().setValue(atis.getApproachType());
		runwayBox.getControl().setItems(runwayItems());

		if (atis.getArrivalRunway1() != null) {
			// A new Runway is built from the airport and the stored runway so it can be matched
			// against the list just reloaded.
			runwayBox.getControl().getSelectionModel().select(new Runway((Airport) window.getAirportPane().getValue(), atis.getArrivalRunway1().getRunway()));
			conditionBox.getControl().setValue(atis.getArrivalRunway1().getCondition());
			rvrField.setText(atis.getArrivalRunway1().getRvrBegin());
			extraField1.setText(atis.getArrivalRunway1().getRvrMid());
			extraField2.setText(atis.getArrivalRunway1().getRvrEnd());
		} else {
			clearInputs();
		}
	}

	/**
	 * Appends a no-argument Runway as the last entry. The unchecked cast requires the caller to
	 * confirm an airport is selected first.
	 */
	private ObservableList<Runway> runwayItems() {
		final ObservableList<Runway> runways = FXCollections.observableArrayList(((Airport) window.getAirportPane().getSelectionModel().getSelectedItem()).getRunways());
		runways.add(new Runway());
		return runways;

	}
}
