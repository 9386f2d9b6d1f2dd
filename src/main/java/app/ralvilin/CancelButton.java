/*
 * Button whose own action is empty, so pressing it only closes the popup through JalroViaButton.
 */
package app.ralvilin;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class CancelButton extends JalroViaButton {

	public CancelButton(JalroVia popup) {
		super(popup);

		setText("CANCEL"); //$NON-NLS-1$
		setOnAction(event -> {
			// do nothing
		});
	}

}
