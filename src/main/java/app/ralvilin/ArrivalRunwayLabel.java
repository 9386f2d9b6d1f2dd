/*
 * Popup title that shows the track's callsign with a second line reading ARR RWY.
 */
package app.ralvilin;

import aero.ivao.softdev.ivac.tracker.track.Track;

import ui.popup.PopupTitle;

public class ArrivalRunwayLabel extends PopupTitle {

	public ArrivalRunwayLabel(Track track) {
		super(""); //$NON-NLS-1$
		setText(track.getCallsign() + "\nARR RWY"); //$NON-NLS-1$
	}
}
