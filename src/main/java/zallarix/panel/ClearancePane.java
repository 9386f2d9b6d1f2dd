package zallarix.panel;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import ui.popup.FixedHeightPane;
import app.jalrovia.JalroVia;

/**
 * The SDD pane used to set or read back Cleared Flight Level (CFL).
 */
public class ClearancePane extends JalroVia {
    /** The currently selected level property shared by the pane controls. */
    private StringProperty selectedLevel;

    /** Indicates whether ZALLARIX messages are sent for this track. */
    private boolean zallarixEnabled = false;

    /**
     * Assembles all SDD buttons for this pane.
     */
    @Override
    public void build() {
        // The property starts with the track's current CFL. LevelPicker later binds it to its
        // selection.
        selectedLevel = new SimpleStringProperty(track.getCflText());
        // This value is stored, but the buttons read isVoiceEnabled from the track again when they
        // are clicked.
        zallarixEnabled = track.isVoiceEnabled();
        buildButtons();

        positionAtClick();
    }

    /**
     * Adds all buttons to this pane.
     */
    private void buildButtons() {
        // The picker is created before the readback button, but it is added to the pane only after
        // that button.
        LevelPicker inputNode = new LevelPicker(this, track, selectedLevel); // values for selection

        addChild(new CflLabel(track)); // = popup title

        addChild(new ReadbackLevelButton(this, track, selectedLevel));
        addChild(new FixedHeightPane(2.0));

        addChild(inputNode);

        addChild(new ClearApproachButton(this, track));
        addChild(new VacateButton(this, track));
        addChild(new LandButton(this, track));
        addChild(new TouchAndGoButton(this, track));
        addChild(new GoAroundButton(this, track));
        addChild(new ClearButton(this, track));
        addChild(new CancelButton(this));
        // ExecuteButton needs this picker to confirm the current selection.
        addChild(new ExecuteButton(this, inputNode));

        // Focus is requested later on the FX thread so that key input reaches the picker once the
        // pane is shown.
        Platform.runLater(inputNode::requestFocus);
    }
}
