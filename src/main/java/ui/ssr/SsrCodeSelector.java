/*
 * A drop-down of Ixleria's SSR code blocks. Picking a block allocates a code from it and writes
 * that code, zero-padded, into the shared code input.
 */
package ui.ssr;

import aero.ivao.softdev.ivac.ixleria.Ixleria;
import ixleria.ssr.SsrCodeBlock;

import ui.controls.NonEditableComboBox;
import ui.sdd.assignssr.AssignSsrControls;

import javafx.collections.FXCollections;

public class SsrCodeSelector extends NonEditableComboBox {

	AssignSsrControls fields;

	public SsrCodeSelector(AssignSsrControls fields) {
		this.fields = fields;

		// Items are loaded before the action handler is set, so the first load cannot allocate a
		// code.
		reloadBlocks();

		setOnAction((evt) -> {
			// A cleared selection yields null here, and selectBlock yields a String; neither is a block.
			Object selected = getSelectionModel().getSelectedItem();
			if (!(selected instanceof SsrCodeBlock)) {
				return;
			}
			SsrCodeBlock block = (SsrCodeBlock) selected;
			// A code of 42 becomes "0042"; every code is padded to at least four digits.
			pushSelectedBlock(String.format("%04d", block.allocateCode()));
		});
	}

	public void selectBlock(String blockid) {
		setValue(blockid);
	}

	/**
	 * Replaces the whole item list with Ixleria's current blocks, and can be called again later to
	 * pick up changes.
	 */
	public void reloadBlocks() {
		this.setItems(FXCollections.observableArrayList(Ixleria.INSTANCE.ssrCodeBlocks.getBlocks()));
	}

	private void pushSelectedBlock(String selectedBlock) {
		fields.codeInput.setValue(selectedBlock);
	}
}
