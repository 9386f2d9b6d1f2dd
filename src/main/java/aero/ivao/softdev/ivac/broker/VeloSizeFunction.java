/*
 * Sets the global velo size from the parameter, then refreshes velo time and the traffic layer. An
 * entry shows active when its own parameter parses to the current size, so each parameter value
 * acts as one choice among several.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

import org.slf4j.LoggerFactory;

public class VeloSizeFunction extends AbstractAction {

	public VeloSizeFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		double l = parseVelo(parameter);
		// Values of 100 or more become 0: "2" sets 2, "150" sets 0. Null, empty or unparsable text
		// also gives 0 through parseVelo.
		Configuration.SDD_VELO_SIZE = l < 100 ? l : 0;
		Tracker.INSTANCE.updateVeloTime();
		TrafficLayerManager.INSTANCE.update();
		return true;
	}

	private double parseVelo(String parameter) {
		if (parameter == null) {
			return 0;
		}
		if (parameter.isEmpty()) {
			return 0;
		}
		double l = 0;
		try {
			l = Double.parseDouble(parameter);
		} catch (NumberFormatException e) {
			// A parse failure is logged and l keeps its initial 0.
			LoggerFactory.getLogger(getClass()).error("Error: illegal VELO value: {}", parameter);
		}
		return l;
	}

	@Override
	public boolean isActivated(String parameter) {
		// The comparison is exact, so a null or empty parameter matches a stored size of 0.
		return parseVelo(parameter) == Configuration.SDD_VELO_SIZE;
	}
}
