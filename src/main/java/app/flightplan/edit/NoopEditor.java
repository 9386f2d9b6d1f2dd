/*
 * Flight plan text field whose applyValue has an empty body, so values passed to it are not
 * written to the stored flight plan by this class.
 */
package app.flightplan.edit;

import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.flightplan.FlightPlanTextField;
import aero.ivao.softdev.ivac.flightplan.FlightPlanValueSetter;

/**
 * This update processor does not change anything.
 */
public final class NoopEditor extends FlightPlanTextField implements FlightPlanValueSetter {

	public NoopEditor(FlightPlan flightplan) {
		super(flightplan);
	}

	@Override
	public void applyValue(String value) {
	}
}
