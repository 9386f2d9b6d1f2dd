package zallarix.panel;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
* The SDD button that sends a Clearance Touch and Go command.
* Special code: -8
*/
public class TouchAndGoButton extends JalroViaButton {
    /**
     * Constructs a touch-and-go pane button.
     *
     * @param parent the SDD parent pane
     * @param track the related track
     */
    public TouchAndGoButton(JalroVia parent, Track track) {
        super(parent);
        setText("TGO");
        // The action is attached only if the user is the active controller when the pane is built.
        // "-8" is the touch-and-go code.
        if (Configuration.isActiveController())
            setOnAction(event -> CflCommands.applyCflCommand(track, "-8", track.isVoiceEnabled()));
    }
}
