package zallarix.panel;

import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * The SDD button that sends a Cleared Visual Approach command.
 * Special code: -4
 */
public class VacateButton extends JalroViaButton {
    /**
     * Constructs a visual approach pane button.
     *
     * @param parent the SDD parent pane
     * @param track the related track
     */
    public VacateButton(JalroVia parent, Track track) {
        super(parent);
        setText("VA");
        // "-4" is the special code for a visual approach, shown as VA.
        setOnAction(event -> CflCommands.applyCflCommand(track, "-4", track.isVoiceEnabled()));
    }
}
