/*
 * Base for broker actions. Each action holds a default parameter, a label and available/activated
 * flags set at construction, and each subclass supplies execute. run forwards the stored default
 * parameter to execute. executeOnTrack by default ignores the track, pane and mouse event and
 * forwards only the parameter. Many subclasses override isActivated and isAvailable to read live
 * application state in place of the stored flags, and they share resolveTrack and openPopup for
 * track-based work.
 */
package aero.ivao.softdev.ivac.broker;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaFactory;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import javafx.scene.input.MouseEvent;

public abstract class AbstractAction {

	private String defaultParameter = null;
	private String label = null;
	private boolean available = false;
	private boolean activated = false;

	public AbstractAction(String defaultParameter, String label, boolean available, boolean activated) {
		this.defaultParameter = defaultParameter;
		this.setLabel(label);
		this.setAvailable(available);
		this.activated = activated;
	}

	public boolean run() {
		return execute(defaultParameter);
	}

	public abstract boolean execute(String parameter);

	public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent event) {
		return execute(parameter);
	}

	public String getDefaultParameter() {
		return defaultParameter;
	}

	/**
	 * The parameter is ignored here, and only the flag set by the constructor or by setActivated
	 * is returned.
	 */
	public boolean isActivated(String parameter) {
		return activated;
	}

	public void setActivated(boolean state) {
		this.activated = state;
	}
	
	public final void setAvailable(boolean available) {
		this.available = available;
	}

	public boolean isAvailable() {
		return available;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * A track passed in is returned as is. Otherwise a null or empty parameter gives the currently
	 * selected track, and any other parameter is looked up through Tracker. Either path may still
	 * give null.
	 */
	protected Track resolveTrack(Track track, String parameter) {
		if (track == null) {
			if (parameter == null || parameter.isEmpty()) {
				track = Tracker.INSTANCE.getSelectedTrack();
			} else {
				track = Tracker.INSTANCE.getTrack(parameter);
			}
		}

		return track;
	}

	/**
	 * Nothing is shown when the track or the event is null. A null pane falls back to the CWP
	 * window's SDD pane. The setters run before build, and the popup is shown on the same pane it
	 * was given.
	 */
	protected void openPopup(Class<? extends JalroVia> jalroviaClass, Track track, SddPane pane, MouseEvent event) {
		if (track == null || event == null) {
			return;
		}
		
		SddPane context = pane == null ? WindowManager.getInstance().getCwpWindow().getSddPane() : pane;
		JalroVia popup = JalroViaFactory.createPopup(jalroviaClass);
		popup.setSddPane(context);
		popup.setTrack(track);
		popup.setClickEvent(event);
		popup.build();
		context.showPopup(popup);
	}

	/**
	 * Does nothing.
	 */
	public final void noOp() {

	}
}
