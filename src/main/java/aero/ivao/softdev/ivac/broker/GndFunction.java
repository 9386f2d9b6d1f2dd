/*
 * Toggles hiding of ground traffic through the global Configuration.SDD_GND_HIDE flag and redraws
 * the traffic layer; execute ignores its parameter.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class GndFunction extends AbstractAction {

	public GndFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		Configuration.SDD_GND_HIDE = !Configuration.SDD_GND_HIDE;
		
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
		// Activated means ground traffic is shown, the inverse of the hide flag, so with the flag
		// false this reads true.
		return !Configuration.SDD_GND_HIDE;
	}
}
