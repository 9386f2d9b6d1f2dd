/*
 * Stops VHF transmission through VhfManager, whatever the parameter. The action is available only
 * while the IVAO flag in Configuration is on.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.voice.VhfManager;

public class VhfStopTransmitAction extends AbstractAction {

	public VhfStopTransmitAction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		// This call always returns true, with no check on the transmitter's state before or after.
		VhfManager.INSTANCE.stopTransmit();
		return true;
	}

	@Override
	public boolean isAvailable() {
		return Configuration.IVAO_ENABLED;
	}
}
