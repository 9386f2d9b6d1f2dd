package zallarix.panel;

import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * The SDD button that sends a Cleared Approach command.
 * Special code: -1
 */
public class ClearApproachButton extends JalroViaButton {
    /**
     * Constructs a clear approach pane button.
     *
     * @param parent the SDD parent pane
     * @param track the related track
     */
    public ClearApproachButton(JalroVia parent, Track track) {
        super(parent);
        setText("CA");
        // "-1" is the special code that applyCflCommand maps to a cleared approach message.
        setOnAction(event -> CflCommands.applyCflCommand(track, "-1", track.isVoiceEnabled()));
    }
}
