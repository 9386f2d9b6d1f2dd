/*
 * Does nothing and reports success for any parameter, null included.
 */
package aero.ivao.softdev.ivac.broker;

public class NoOpFunction extends AbstractAction {
	
	public NoOpFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}


	@Override
	public boolean execute(String parameter) {
		return true;
	}
}
