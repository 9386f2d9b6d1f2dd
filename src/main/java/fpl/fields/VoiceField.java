/*
 * Display control that passes VOICE and 1 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class VoiceField extends FixedWidthTextPane {

    public VoiceField() {
        super("VOICE", 1);
    }
}
