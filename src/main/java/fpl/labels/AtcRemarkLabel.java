/*
 * Fixed caption "ATC RMK:" shown with padding 5 on every side.
 */
package fpl.labels;

import ui.controls2.PaddedLabel;

public class AtcRemarkLabel extends PaddedLabel {
    public AtcRemarkLabel() {
        super("ATC RMK:");
    }
}
