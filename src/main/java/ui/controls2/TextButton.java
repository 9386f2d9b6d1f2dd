/*
 * Button showing the given text, with nothing added to Button.
 */
package ui.controls2;

import javafx.scene.control.Button;

public class TextButton extends Button {

    public TextButton(String text) {
        super(text);
    }
}
