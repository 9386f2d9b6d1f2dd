/*
 * Shows an empty "VOICE OPTIONS" window with a title bar.
 */
package app.pellavex;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

public class PellaVexWindow extends SddWindow {

	public PellaVexWindow() {
		super("VOICE_OPTIONS", "VOICE OPTIONS", 600, 400, "sdd-voice-options");

		bindTitleBarAction();
	}

}
