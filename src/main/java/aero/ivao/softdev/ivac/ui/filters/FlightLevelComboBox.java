/*
 * Drop-down of flight levels: "UNL", then 900 down to 10 in steps of 10 as three-digit strings,
 * then "GND". Key presses build a typed prefix that selects the first matching item, and Enter, a
 * mouse click with a selection, or loss of focus clears that prefix. getFlightLevel and
 * setFlightLevel map "UNL" to 999 and "GND" to 0, with every other item read as its number.
 */
package aero.ivao.softdev.ivac.ui.filters;

import javafx.scene.control.skin.ComboBoxListViewSkin;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;

public class FlightLevelComboBox extends ComboBox<String> {

	private String typed = "";

	public FlightLevelComboBox() {
		super();

		getItems().add("UNL");
		// Gives 90 entries, 900, 890 through 010, padded so that prefixes line up.
		for (int i = 900; i > 0; i -= 10) {
			getItems().add(String.format("%03d", i));
		}
		getItems().add("GND");

		setOnKeyPressed(event -> {
			switch (event.getCode()) {
			case ENTER:
				typed = "";
				break;
			case DIGIT0:
			case DIGIT1:
			case DIGIT2:
			case DIGIT3:
			case DIGIT4:
			case DIGIT5:
			case DIGIT6:
			case DIGIT7:
			case DIGIT8:
			case DIGIT9:
			case NUMPAD0:
			case NUMPAD1:
			case NUMPAD2:
			case NUMPAD3:
			case NUMPAD4:
			case NUMPAD5:
			case NUMPAD6:
			case NUMPAD7:
			case NUMPAD8:
			case NUMPAD9:
			case U:
			case N:
			case L:
			case G:
			case D:
				// Digits and the letters of UNL and GND extend the prefix; typing "3" selects
				// "390", then "5" narrows it to "350".
				typed += event.getText();
				selectMatchingItem();
				break;
			case BACK_SPACE:
				if (!typed.isEmpty()) {
					// Deleting a character re-selects using the shorter prefix.
					typed = typed.substring(0, typed.length() - 1);
					selectMatchingItem();
				}
				break;
			}
		});

		setOnMouseClicked(event -> {
			if (!getSelectionModel().isEmpty()) {
				typed = "";
			}
		});

		focusedProperty().addListener(new ChangeListener<Boolean>() {
			public void onFocusChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				if (!newValue) {
					typed = "";
				}
			}
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				onFocusChanged(observable, oldValue, newValue);
			}
		});

	}

	void selectMatchingItem() {
		for (String s : getItems()) {
			// Items run from high to low, so the first match is the highest level with that
			// prefix; with no match the selection stays as it was.
			if (s.startsWith(typed.toUpperCase())) {
				getSelectionModel().select(s);
				// Scrolls the popup list so the newly selected item can be seen.
				ListView lv = (ListView) ((ComboBoxListViewSkin) getSkin()).getPopupContent();
				lv.scrollTo(lv.getSelectionModel().getSelectedIndex());
				break;
			}
		}
	}

	public int getFlightLevel() {
		String selected = getSelectionModel().getSelectedItem();
		if (selected.equals("UNL")) {
			return 999;
		} else if (selected.equals("GND")) {
			return 0;
		} else {
			// Padded items parse to plain numbers, so "090" gives 90.
			return Integer.parseInt(selected);
		}
	}

	public void setFlightLevel(int value) {
		if (value == 999) {
			setValue("UNL");
		} else if (value == 0) {
			setValue("GND");
		} else {
			// items are zero-padded to three digits
			setValue(String.format("%03d", value));
		}
	}

}
