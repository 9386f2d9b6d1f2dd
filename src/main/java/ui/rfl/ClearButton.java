/*
 * Button labelled CLEAR for the RFL popup. An active controller gets an empty action handler;
 * anyone else gets no handler at all.
 */
package ui.rfl;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ClearButton extends JalroViaButton
{
    public ClearButton(JalroVia popup, Track track)
    {
        super(popup);

        setText("CLEAR");

        if (Configuration.isActiveController())
        {
            setOnAction(event -> {});
        }
    }
}
