/*
 * Toggles the frequency window keyed FREQ: each execution closes it if showing and opens it
 * otherwise, whether invoked with a plain parameter or on a track. It is offered only when
 * Configuration.IVAO_ENABLED is set and the network client reports a connection.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;
import aero.ivao.softdev.ivac.ui.sddwindows.FrequencyWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;

import javafx.scene.input.MouseEvent;

public class FreqFunction extends AbstractAction {

	public FreqFunction(String defaultParameter, String label,
				boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		// executeOnTrack ignores all its arguments, so nulls are passed.
		return executeOnTrack(null, null, null, null);
	}
	
	@Override
	public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent event) {
		// Closing goes through WindowManager, while the showing check and opening go through
		// SddWindowLauncher, all under the same FREQ key.
		if(SddWindowLauncher.isWindowShowing("FREQ")) {
			WindowManager.getInstance().closeWindow("FREQ");
		}
		else {
			SddWindowLauncher.openWindow("FREQ", FrequencyWindow.class);
		}
		
		return true;
	}
	
	@Override
	public boolean isActivated(String parameter) {
		return SddWindowLauncher.isWindowShowing("FREQ");
	}

	@Override
	public boolean isAvailable() {
		return Configuration.IVAO_ENABLED && NetworkClient.getInstance().isConnected();
	}
	
}
