package zallarix.panel;

import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * The SDD button that sends a Clearance To Land command.
 * Special code: -2
 */
public class LandButton extends JalroViaButton {
    /**
     * Constructs a land pane button.
     *
     * @param parent the SDD parent pane
     * @param track the related track
     */
    public LandButton(JalroVia parent, Track track) {
        super(parent);
        setText("LND");
        // "-2" is the special code for the cleared-to-land text, which may wait for a METAR.
        setOnAction(event -> CflCommands.applyCflCommand(track, "-2", track.isVoiceEnabled()));
    }
}
