package zallarix.panel;

import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * The SDD button that sends a Clearance Go-Around command.
 * Special code: -9
 */
public class GoAroundButton extends JalroViaButton {
    /**
     * Constructs a go-around pane button.
     *
     * @param parent the SDD parent pane
     * @param track the related track
     */
    public GoAroundButton(JalroVia parent, Track track) {
        super(parent);
        setText("GA");
        // "-9" is the special code that makes applyCflCommand send GO AROUND.
        setOnAction(event -> CflCommands.applyCflCommand(track, "-9", track.isVoiceEnabled()));
    }
}
