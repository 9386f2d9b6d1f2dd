/*
 * Opens a fresh flight list window on every execution, passing the parameter through, and is
 * always available.
 */
package aero.ivao.softdev.ivac.broker;

import app.flightlist.FlightListWindow;

public class FltListFunction extends AbstractAction {

	private static int counter = 0;
	
	public FltListFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}
	
	@Override
	public boolean execute(String parameter) {
		// Ids join the parameter and the shared static counter, e.g. parameter ABC with counter 0
		// gives FLTLIST_ABC_0; the counter then advances so the next id differs.
		new FlightListWindow(String.format("%s_%s_%S", "FLTLIST", parameter, counter), parameter);
		counter++;
		
		return true;
	}

}
