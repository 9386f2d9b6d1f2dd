/*
 * Flips the global CLAM flag in Configuration. When that turns the flag off, it resets all tracks
 * in Stca. execute ignores its parameter and does the same, and activation mirrors the flag.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.draledex.stca.Stca;

public class DraleDexClamToggle extends AbstractAction {

	public DraleDexClamToggle(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		Configuration.DRALEDEX_CLAM_ENABLED = !Configuration.DRALEDEX_CLAM_ENABLED;
		// Stca is reset only on switching off; switching on leaves it untouched.
		if(!Configuration.DRALEDEX_CLAM_ENABLED) {
			Stca.INSTANCE.resetAllTracks();
		}
		return true;
	}

	@Override
	public boolean execute(String parameter) {
		run();
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return Configuration.DRALEDEX_CLAM_ENABLED;
	}
}
