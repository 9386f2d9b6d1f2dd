/*
 * Each execution builds and shows a new InsetWindow, so repeated calls open separate windows
 * rather than toggling one; the parameter is ignored.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.sddwindows.InsetWindow;

public class InsetFunction extends AbstractAction {

	public InsetFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		InsetWindow inset = new InsetWindow();
		inset.show();
		
		return true;
	}
}
