/*
 * A combo box of the controller's alternative SIDs. Picking a Sid item stores its SID and
 * transition in the controller, copies them into the SID and altitude fields, and refreshes the
 * window.
 */
package app.ui.inputs;

import aero.ivao.softdev.ivac.database.ops.Sid;

import ui.controls2.PaddedComboBox;
import app.dcl.ui.DclBindings;

public class SidBox extends PaddedComboBox {
    DclBindings fields;

    public SidBox(DclBindings fields) {
        this.fields = fields;

        setOnAction(event -> {
            Object selected = getSelectionModel().getSelectedItem();
            if (selected instanceof Sid) {
                sendSid((Sid) selected);
            }
        });
    }

    public void selectSid(String sid, String transition) {
        loadSids();
        // The list is reloaded first. For example, SID ABC1A with transition XYZ shows ABC1A.XYZ,
        // while an empty transition shows just ABC1A.
        setValue(transition.isEmpty() ? sid : sid + "." + transition);
    }

    private void loadSids() {
        // Clearing before adding keeps entries from an earlier call from being listed twice.
        getItems().clear();
        for (Sid sid : fields.getWindow().getController().getAlternativeSids()) {
            getItems().add(sid);
        }
    }

    private void sendSid(Sid sid) {
        fields.getWindow().getController().setSid(sid.getSid());
        fields.getWindow().getController().setTransition(sid.getTransition());
        fields.sidField.setValue(sid.getSid());
        fields.altitudeField.setValue(sid.getTransition());
        fields.getWindow().refresh();
    }
}
