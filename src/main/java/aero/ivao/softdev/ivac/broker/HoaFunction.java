/*
 * Offered only to an active controller; execute returns true without acting, and run returns
 * false.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;

public class HoaFunction extends AbstractAction {

	public HoaFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		return false;
	}
	
	@Override
	public boolean execute(String parameter) {
		return true;
	}
	
	@Override
	public boolean isAvailable() {
		return Configuration.isActiveController();
	}
}
