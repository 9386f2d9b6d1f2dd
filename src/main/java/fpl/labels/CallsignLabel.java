/*
 * Fixed caption "Callsign:" shown with padding 5 on every side.
 */
package fpl.labels;

import ui.controls2.PaddedLabel;

public class CallsignLabel extends PaddedLabel {

    public CallsignLabel() {
        super("Callsign:");
    }
}
