/*
 * Holds the SSR label that shows the current code selection.
 */
package ui.sdd.assignssr;

import ui.labels.SsrLabel;

public class AssignSsrState {
	public SsrLabel ssrSelection = new SsrLabel();
}
