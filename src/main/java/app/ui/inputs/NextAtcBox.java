/*
 * A combo box of the EvvoLiaModel station entries, with an entry for the user's own station placed
 * first. Choosing an AtcEntry stores its frequency and callsign in the window's controller as the
 * next station, copies the frequency into the squawk field and refreshes the window. selectNext
 * only sets the shown value and sends nothing.
 */
package app.ui.inputs;

import app.evvolia.AtcEntry;
import app.evvolia.EvvoLiaModel;
import ui.controls2.PaddedComboBox;
import app.dcl.ui.DclBindings;
import app.network.NetworkClient;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class NextAtcBox extends PaddedComboBox {
    DclBindings fields;

    public NextAtcBox(DclBindings fields) {
        this.fields = fields;
        loadEvvoLia();

        setOnAction(event -> {
            Object selected = getSelectionModel().getSelectedItem();
            // Only an AtcEntry selection is sent; an empty or plain text value is skipped.
            if (!(selected instanceof AtcEntry)) {
                return;
            }
            AtcEntry next = (AtcEntry) selected;
            sendNext(next.getFrequency(), next.getCallsign());
        });
    }

    public void selectNext(String next) {
        setValue(next);
    }

    /**
     * The model's entries are copied into a new list, so later changes to the model appear only
     * after this method runs again. The own-station entry always goes in at index 0.
     */
    public void loadEvvoLia() {
        ObservableList<AtcEntry> evvoLia = EvvoLiaModel.getInstance().getEntries();
        setItems(FXCollections.observableArrayList(evvoLia));
        getItems().add(0, createOwnStation());
    }

    /**
     * The own station takes the network client's current frequency and position, with SiLong and
     * SiShort set to empty text.
     */
    private AtcEntry createOwnStation() {
        AtcEntry me = new AtcEntry();
        me.setFrequency(NetworkClient.getInstance().getFrequency().getValue());
        me.setSi(NetworkClient.getInstance().getPosition());
        me.setSiLong("");
        me.setSiShort("");
        return me;
    }

    private void sendNext(String nextFreq, String next) {
        // An entry without a frequency falls back to the network client's current frequency.
        if (nextFreq.isEmpty()) {
            nextFreq = NetworkClient.getInstance().getFrequency().getValue();
        }

        fields.getWindow().getController().setNextFrequency(nextFreq);
        fields.getWindow().getController().setNext(next);
        // The squawk field receives the frequency string that was just stored as the next
        // frequency.
        fields.squawkField.setText(nextFreq);
        fields.getWindow().refresh();
    }
}
