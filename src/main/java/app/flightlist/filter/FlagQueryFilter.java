/*
 * Boolean filter value that starts enabled, becomes true only for the exact text "1" (null
 * throws), and prints as "true" or "false".
 */
package app.flightlist.filter;

import aero.ivao.softdev.ivac.flightlist.model.query.StringValueSetter;

public class FlagQueryFilter implements StringValueSetter {
	private boolean enabled = true;

	@Override
	public void setText(String value) {
		enabled = value.equals("1");
	}


	@Override
	public String toString() {
		return String.valueOf(enabled);
	}
}
