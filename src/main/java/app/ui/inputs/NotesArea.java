/*
 * A ReadOnlyTextArea preset with the fixed constructor values 60 and 60.
 */
package app.ui.inputs;

import ui.controls2.ReadOnlyTextArea;

public class NotesArea extends ReadOnlyTextArea {
    public NotesArea() {
        super(60, 60);
    }
}
