/*
 * Changes the rotation offset of the focused SDD pane by the numeric parameter and then forces a
 * traffic-layer update.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.FocusManager;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class RotateSddAction extends AbstractAction {

	public RotateSddAction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		if(parameter == null) {
			return false;
		}

		Double rotate = Double.valueOf(parameter);

		double currentRotation = FocusManager.INSTANCE.getFocusedSddPane().getRotationOffset();
		// Zero resets the offset instead of adding to it. With an offset of 30, "15" gives 45,
		// "-15" gives 15 and "0" gives 0. A non-numeric parameter makes Double.valueOf throw
		// NumberFormatException.
		if(rotate == 0) {
			currentRotation = 0;
		} else {
			currentRotation += rotate;
		}

		FocusManager.INSTANCE.getFocusedSddPane().setRotationOffset(currentRotation);
		TrafficLayerManager.INSTANCE.update(true);

		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return false;
	}
}
