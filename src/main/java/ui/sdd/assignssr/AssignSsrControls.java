/*
 * Holds the input widgets of the SSR assignment window and a binding that is true while the code
 * text is not exactly four characters long, e.g. "123" or an empty field.
 */
package ui.sdd.assignssr;

import javafx.beans.binding.BooleanBinding;

import ui.ssr.SsrCodeField;
import ui.ssr.SsrCodeSelector;

public class AssignSsrControls {
	private AssignSsrWindow window;

	public BooleanBinding invalidCodeBinding;

	public SsrCodeField codeInput = new SsrCodeField();
	public SsrCodeSelector blockList = new SsrCodeSelector(this);

	AssignSsrControls(AssignSsrWindow parent) {
		window = parent;
		bindValidation();
	}

	private void bindValidation() {
		invalidCodeBinding = codeInput.textProperty().isEmpty().or(codeInput.textProperty().length().isNotEqualTo(4));
	}

	public AssignSsrWindow getWindow() {
		return window;
	}
}
