/*
 * Combo box listing the ATC entries of the shared EvvoLiaModel plus a placeholder entry built from
 * the client's frequency and position; toString reports the selected entry's si, and setText
 * selects an entry by id.
 */
package app.flightlist.filter;

import app.evvolia.AtcEntry;
import app.evvolia.EvvoLiaModel;
import app.network.NetworkClient;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;

import aero.ivao.softdev.ivac.flightlist.model.query.StringValueSetter;

public class AtcComboBox extends ComboBox<AtcEntry> implements StringValueSetter {
	private AtcEntry emptyItem;

	public AtcComboBox() {
		super();
		this.populateItems();
		this.emptyItem = this.createEmptyItem();
		this.setValue(this.emptyItem);
	}

	public void populateItems() {
		ObservableList<AtcEntry> evvoLia = EvvoLiaModel.getInstance().getEntries();
		// Copying into a new list lets index 0 take the placeholder without changing the model's
		// own list.
		this.setItems(FXCollections.observableArrayList(evvoLia));
       	this.getItems().add(0, this.emptyItem);
	}

    private AtcEntry createEmptyItem() {
    	AtcEntry me = new AtcEntry();

    	me.setId(NetworkClient.getInstance().getFrequency().formatMhz());
    	me.setSi(NetworkClient.getInstance().getPosition());
    	me.setSiLong("");
    	me.setSiShort("");

    	return me;
    }

    @Override
	public String toString() {
		if (this.getSelectionModel().getSelectedItem() != null) {
			return this.getSelectionModel().getSelectedItem().getSi();
		}

		// With nothing selected, the placeholder's si is returned, which is the client position
		// read when the placeholder was built.
		return this.emptyItem.getSi();
	}

	@Override
	public void setText(String value) {
		// Selects the first non-null item whose id equals value; a value with no match leaves the
		// current selection unchanged.
		this.getItems()
			.stream()
			.filter(atc->atc != null && atc.getId().equals(value))
			.findFirst()
			.ifPresent(atc->this.getSelectionModel().select(atc));
	}
}
