/*
 * Holds the general ATIS settings: airport, letter, type, transition altitude and transition
 * level. Airport and type changes make the airport current in ATISManager, copy the type into its
 * ATIS and call refreshAtis. Letter, TA and TRL changes write straight into the current ATIS and
 * refresh only the preview. Choosing MINIMAL clears the airport and deselects it in the manager.
 * loadAtis fills the letter and TA/TRL fields back from an ATIS.
 */
package app.atis.ui;

import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.atis.Atis;
import aero.ivao.softdev.ivac.atis.AtisType;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.Airport;
import aero.ivao.softdev.ivac.ui.sddwindows.AtisWindow;

import app.ui.labeled.LabeledComboBox;
import app.ui.labeled.LabeledTextField;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.layout.HBox;
import javafx.util.StringConverter;

import org.hibernate.Session;
import org.slf4j.LoggerFactory;

public class AtisGeneralPanel extends HBox {

	private LabeledComboBox<Airport> airportBox = new LabeledComboBox<>("AIRPORT", 8);
	private LabeledComboBox<Character> atisBox = new LabeledComboBox<>("ATIS", 5);
	private LabeledComboBox<AtisType> typeBox = new LabeledComboBox<>("TYPE", 13);
	private LabeledTextField taField = new LabeledTextField("TA", 6);
	private LabeledTextField trlField = new LabeledTextField("TRL", 4);
	private AtisWindow window;

	public AtisGeneralPanel(AtisWindow window) {
		super(10);

		this.window = window;

		loadAirports();
		populateAtisLetters();
		typeBox.getControl().setItems(FXCollections.observableArrayList(AtisType.getValues()));
		// The default type is selected before its listener is attached, so construction does not
		// trigger refreshAtis.
		typeBox.getControl().getSelectionModel().select(ATISManager.INSTANCE.getDefaultAtisType());
		typeBox.getControl().valueProperty().addListener((observable, oldValue, newValue) -> {
			// Clearing the airport here fires the airport listener, which returns at once because
			// the type is already MINIMAL.
			if (observable.getValue() == AtisType.MINIMAL) {
				airportBox.getControl().getSelectionModel().clearSelection();
				ATISManager.INSTANCE.setSelected(null);
			} else {
				// For other types the manager is updated only when an airport is chosen;
				// refreshAtis runs in both cases.
				if (airportBox.getControl().getValue() != null) {
					ATISManager.INSTANCE.setSelected(airportBox.getControl().getValue());
					ATISManager.INSTANCE.getAtis().setType(observable.getValue());
				}
			}
			window.refreshAtis();
		});

		taField.getControl().textProperty().addListener((observable, oldValue, newValue) -> {
			// An empty field is ignored, so clearing it keeps the last stored altitude. Text
			// "5000" is stored as 5000. Non-numeric text, or a number too large for an int, is
			// only logged; the ATIS keeps its old value and the preview still refreshes.
			if (newValue.equals(oldValue) || isMinimal()) {
				return;
			}

			if (observable.getValue().isEmpty()) {
				return;
			}

			try {
				ATISManager.INSTANCE.getAtis().setTransitionAltitude(Integer.valueOf(observable.getValue()));
			} catch (NumberFormatException exception) {
				LoggerFactory.getLogger(getClass()).error("Failed to parse transition altitude " + taField.getText() + " is not a number");
			}
			window.refreshPreview();
		});

		trlField.getControl().textProperty().addListener((observable, oldValue, newValue) -> {
			// Same rules as the TA listener, applied to the transition level.
			if (newValue.equals(oldValue) || isMinimal()) {
				return;
			}
			if (observable.getValue().isEmpty()) {
				return;
			}

			try {
				ATISManager.INSTANCE.getAtis().setTransitionLevel(Integer.valueOf(observable.getValue()));
			} catch (NumberFormatException exception) {
				LoggerFactory.getLogger(getClass()).error("Failed to parse transition level " + trlField.getText() + " is not a number");
			}
			window.refreshPreview();
		});


		getChildren().addAll(airportBox, atisBox, typeBox, taField, trlField);
	}

	public LabeledComboBox<Airport> getAirportBox() {
		return airportBox;
	}

	public LabeledComboBox<Character> getAtisBox() {
		return atisBox;
	}

	public LabeledComboBox<AtisType> getTypeBox() {
		return typeBox;
	}

	public LabeledTextField getTaField() {
		return taField;
	}

	public LabeledTextField getTrlField() {
		return trlField;
	}

	private void populateAtisLetters() {
		ObservableList<Character> letters = FXCollections.observableArrayList();
		// Loops over the 26 letters A to Z as ints and casts each back to char.
		for (int index = 'A'; index <= 'Z'; index++) {
			letters.add((char) index);
		}
		atisBox.getControl().setItems(letters);

		atisBox.getControl().valueProperty().addListener((observable, oldValue, newValue) -> {
			// The boxed letters A to Z come from Character's cache, so == compares them correctly.
			// A cleared selection passes null to setLetter.
			if(oldValue == newValue)
				return;
			ATISManager.INSTANCE.getAtis().setLetter(newValue);
			window.refreshPreview();
		});
	}

	private void loadAirports() {
		// The try-with-resources closes the session once every Airport row from the criteria query
		// is in the list.
		try (Session session = Db.OPS.getSession()) {
			ObservableList<Airport> airports = FXCollections.observableArrayList(session
				.createCriteria(Airport.class).list());
			airportBox.getControl().setItems(airports);
			// Airports are shown by upper-cased ICAO code, and an empty string is shown for no
			// selection. fromString always returns null.
			airportBox.getControl().setConverter(new StringConverter<Airport>() {
				@Override
				public String toString(Airport object) {
					return object == null ? "" : object.getIcao().toUpperCase();
				}

				@Override
				public Airport fromString(String string) {
					return null;
				}
			});
		}
		airportBox.getControl().valueProperty().addListener((observable, oldValue, newValue) -> {
			// The MINIMAL check stops the clear made by the type listener from selecting anything
			// again.
			if (oldValue == newValue || isMinimal()) {
				return;
			}
			// setSelected runs before getAtis, so the type lands in the ATIS the manager holds
			// after the switch.
			ATISManager.INSTANCE.setSelected(observable.getValue());
			ATISManager.INSTANCE.getAtis().setType(getTypeBox().getControl().getValue());
			window.refreshAtis();
		});
	}


	public void loadAtis(Atis atis) {
		// The cast makes the call use the object overload of select, not the int index overload.
		atisBox.getControl().getSelectionModel().select((Character) atis.getLetter());

		// select transition and TA/TRL
		if (airportBox.getControl().getValue() != null) {
			if (ATISManager.INSTANCE.getAtis() != null) {
				ATISManager.INSTANCE.determineTransition(ATISManager.INSTANCE.getAtis());
			}
		}
		// These setText calls fire the TA/TRL listeners, which store the same numbers back into
		// the manager's ATIS unless the type is MINIMAL.
		getTaField().setText(String.valueOf(atis.getTransitionAltitude()));
		getTrlField().setText(String.valueOf(atis.getTransitionLevel()));
	}

	public boolean isMinimal() {
		return typeBox.getControl().getValue() == AtisType.MINIMAL;
	}
}
