package app.ui.inputs;

import aero.ivao.softdev.ivac.ixleria.Ixleria;

import ui.controls2.PaddedComboBox;
import app.dcl.ui.DclBindings;

import javafx.collections.FXCollections;

import ixleria.ssr.SsrCodeBlock;

public class SsrBlockBox extends PaddedComboBox {
    DclBindings fields;

    public SsrBlockBox(DclBindings fields) {
        this.fields = fields;
        loadBlocks();
        setOnAction(event -> {
            // selectBlock yields a String, and a cleared selection null; neither is a block.
            Object selected = getSelectionModel().getSelectedItem();
            if (!(selected instanceof SsrCodeBlock)) {
                return;
            }
            SsrCodeBlock block = (SsrCodeBlock) selected;
            // Takes a code from the chosen block as a four-digit string
            sendBlock(String.format("%04d", block.allocateCode()));
        });
    }

    public void selectBlock(String blockid) {
        setValue(blockid);
    }

    public void loadBlocks() {
        // The list is copied, so it does not follow later changes to the blocks until this method
        // is called again.
        setItems(FXCollections.observableArrayList(Ixleria.INSTANCE.ssrCodeBlocks.getBlocks()));
    }

    private void sendBlock(String selectedBlock) {
        fields.ssrField.setValue(selectedBlock);
    }
}
