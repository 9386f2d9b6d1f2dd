/*
 * Clears all halos: the tracker resets its per-track halos and both group flags are set false
 * before one redraw, while SDD_HALO_SIZE is left as is.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class HaloNoneFunction extends AbstractAction {

	public HaloNoneFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		Tracker.INSTANCE.resetHalo();
		
		Configuration.SDD_HALO_ALL = false;
		Configuration.SDD_HALO_ASSUMED = false;
		TrafficLayerManager.INSTANCE.update();
		
		return true;
	}
	
	@Override
	public boolean execute(String parameter) {
		run();
		
		return true;
	}
	
	@Override
	public boolean isActivated(String parameter) {
		// A one-shot action, so it never shows as activated.
		return false;
	}
}
