/*
 * Popup for editing a track's TEXT note: it seeds a string property from the track's aux text,
 * builds the header, input field and CLEAR, CANCEL and EXECUTE buttons around it, then places
 * itself at the click point.
 */
package app.scratch;

import app.jalrovia.JalroVia;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class ScratchPad extends JalroVia {
    private StringProperty text;

    @Override
    public void build() {
        // Must run before createControls, since the input field binds both ways to this property
        // in its constructor.
        text = new SimpleStringProperty(track.getAuxText());
        createControls();
        positionAtClick();
    }

    private void createControls() {
        final TextInputPopup textNode = new TextInputPopup(this, track, text);
        this.addChild(new TextHeader(track));
        this.addChild(textNode);
        this.addChild(new ClearButton(this, track));
        this.addChild(new CancelButton(this));
        this.addChild(new ExecuteButton(this, textNode));

        // Deferred to a later FX-thread turn, so focus is requested after all controls are
        // assembled.
        Platform.runLater(textNode::requestFocus);
    }
}
