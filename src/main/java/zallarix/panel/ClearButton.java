package zallarix.panel;

import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * The SDD button that sends a Clearance Clear command.
 * Special code: 0
 */
public class ClearButton extends JalroViaButton {
    /**
     * Constructs a clear pane button.
     *
     * @param parent the SDD parent pane
     * @param track the related track
     */
    public ClearButton(JalroVia parent, Track track) {
        super(parent);
        setText("CLEAR");
        // "0" is a special code with no ZALLARIX text, so it only sends and stores a CFL of 0.
        setOnAction(event -> CflCommands.applyCflCommand(track, "0", track.isVoiceEnabled()));
    }
}
