/*
 * Toggles the global Configuration.SDD_HALO_ALL flag and redraws the traffic layer; execute
 * ignores its parameter and both methods always return true.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class HaloAllFunction extends AbstractAction {

	public HaloAllFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		Configuration.SDD_HALO_ALL = !Configuration.SDD_HALO_ALL;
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
		// State lives in Configuration, so HaloNoneFunction clearing the flag shows up here too.
		return Configuration.SDD_HALO_ALL;
	}
}
