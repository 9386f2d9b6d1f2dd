/*
 * Toggles the global Configuration.SDD_HALO_ASSUMED flag and redraws the traffic layer, ignoring
 * any parameter.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class HaloAssumedFunction extends AbstractAction {

	public HaloAssumedFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}
	
	@Override
	public boolean run() {
		Configuration.SDD_HALO_ASSUMED = !Configuration.SDD_HALO_ASSUMED;
		TrafficLayerManager.INSTANCE.update();
		
		return true;
	}
	
	@Override
	public boolean execute(String parameter) {
		// Returns run's result, which is always true.
		return run();
	}
	
	@Override
	public boolean isActivated(String parameter) {
		// Read from Configuration, so a reset by HaloNoneFunction is reflected here as well.
		return Configuration.SDD_HALO_ASSUMED;
	}
}
