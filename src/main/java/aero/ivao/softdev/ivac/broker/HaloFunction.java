/*
 * Sets the global halo size from a numeric parameter and redraws traffic.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

import org.slf4j.LoggerFactory;

public class HaloFunction extends AbstractAction {

	public HaloFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		double diameter = parseDiameter(parameter);
		// Values of 100 or more reset the size to 0, as does empty or unparsable input: 25 stores
		// 25, 150 stores 0, and abc logs an error and stores 0.
		Configuration.SDD_HALO_SIZE = (diameter < 100) ? diameter : 0;
		TrafficLayerManager.INSTANCE.update();
		
		return true;
	}
	
	private double parseDiameter(String parameter) {
		double diameter = 0;
		if (parameter != null && !parameter.isEmpty()) {
			try {
				diameter = Double.parseDouble(parameter);	
			} catch (NumberFormatException e) {
				LoggerFactory.getLogger(getClass()).error("Error: illegal HALO value: {}", parameter);
			}
		}
		return diameter;
	}
	
	@Override
	public boolean isActivated(String parameter) {
		// Exact equality against the stored size: after HALO 25, isActivated("25") is true, and an
		// empty parameter matches whenever the size is 0.
		return parseDiameter(parameter) == Configuration.SDD_HALO_SIZE;
	}
}
