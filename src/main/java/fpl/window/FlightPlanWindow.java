/*
 * Fixed-size window whose content is an EscapeClosingPane over FlightPlanFields bound to it;
 * setCallsign retitles it and then loads that plan.
 */
package fpl.window;

import fpl.layout.EscapeClosingPane;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

public class FlightPlanWindow extends SddWindow {

    private FlightPlanFields fields;

    public FlightPlanWindow() {
        super("FLIGHTPLAN",
                "FPL",
                750d, 500d);

        bindTitleBarAction();

        fields = new FlightPlanFields(this);
        addContent(new EscapeClosingPane(fields));

        setResizable(false);

        sizeToScene();
    }

    public void setCallsign(String callsign) {
        // E.g. callsign ABC123 gives the title "FPL - ABC123", set even when no plan is found.
        setTitle(String.format("%s - %s", "FPL", callsign));
        fields.loadFlightPlan(callsign);
    }
}
