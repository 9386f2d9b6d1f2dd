/*
 * Popup for editing a track's TEXT2 note: it seeds a string property from the track's extra text,
 * builds the header, input field and CLEAR, CANCEL and EXECUTE buttons around it, then places
 * itself at the click point.
 */
package app.rendaro;

import app.jalrovia.JalroVia;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class ScratchPadAlt extends JalroVia {
    private StringProperty text;

    @Override
    public void build() {
        // Must run before createControls, since the input field binds both ways to this property
        // in its constructor.
        text = new SimpleStringProperty(track.getExtraText());
        createControls();
        positionAtClick();
    }

    private void createControls() {
        final TextInputPopupAlt textNode = new TextInputPopupAlt(this, track, text);
        this.addChild(new TextHeaderAlt(track));
        this.addChild(textNode);
        this.addChild(new ClearButtonAlt(this, track));
        this.addChild(new CancelButtonAlt(this));
        this.addChild(new ExecuteButtonAlt(this, textNode));

        // Deferred to a later FX-thread turn, so focus is requested after all controls are
        // assembled.
        Platform.runLater(textNode::requestFocus);
    }
}
