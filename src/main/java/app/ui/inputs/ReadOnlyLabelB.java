/*
 * Adds nothing to PaddedLabel and only gives this label its own class.
 */
package app.ui.inputs;

import ui.controls2.PaddedLabel;

public class ReadOnlyLabelB extends PaddedLabel {
}
