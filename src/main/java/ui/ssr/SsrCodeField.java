/*
 * A text field created with both LimitedTextField limits set to 4.
 */
package ui.ssr;

import ui.controls2.LimitedTextField;

public class SsrCodeField extends LimitedTextField {
	public SsrCodeField() {
		super(4, 4);
	}
}
