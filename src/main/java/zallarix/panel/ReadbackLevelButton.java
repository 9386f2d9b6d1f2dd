package zallarix.panel;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroViaButton;

import javafx.beans.property.StringProperty;

/**
 * The SDD button that applies the level taken from the flight plan.
 */
public class ReadbackLevelButton extends JalroViaButton {
    /** The level used for the readback. */
    private String readbackLevel = "";

    /** The track related to the SDD pane. */
    private Track track;

    /**
     * Constructs a readback pane button.
     *
     * @param parent the SDD parent pane
     * @param track the related track
     * @param selectedLevelProperty the property that receives the selected
     *     level
     */
    public ReadbackLevelButton(ClearancePane parent, Track track, StringProperty selectedLevelProperty) {
        super(parent);
        this.track = track;
        String callsign = track.getCallsign();
        FlightPlan fpl = Fpms.INSTANCE.getFlightPlan(callsign);
        // The flight plan's cruise level is used as is, and it is taken by a second lookup on the
        // same callsign.
        readbackLevel = fpl == null ? "" : Fpms.INSTANCE.getFlightPlan(callsign).levelValue;

        if (readbackLevel != null && !readbackLevel.isEmpty()) {
            setText("R" + readbackLevel);
            // The controller check runs when the pane is built, so a controller who becomes active
            // later gets a button with no action.
            if (Configuration.isActiveController())
                setOnAction(event -> CflCommands.applyCflCommand(this.track, readbackLevel, this.track.isVoiceEnabled()));
        } else {
            setText("RFL");
            // With no cruise level there is nothing to read back, so the button shows RFL and is
            // disabled.
            setDisable(true);
        }
    }
}
