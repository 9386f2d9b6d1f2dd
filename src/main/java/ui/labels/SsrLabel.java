/*
 * A padded label with the fixed text "SSR:".
 */
package ui.labels;

import ui.controls.PaddedLabel;

public class SsrLabel extends PaddedLabel {
	public SsrLabel() {
		super("SSR:");
	}
}
