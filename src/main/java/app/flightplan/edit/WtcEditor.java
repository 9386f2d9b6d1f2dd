/*
 * Text field for a flight plan's wtc whose applyValue finds the stored FlightPlans row by the
 * plan's callsign, writes the value with setWtc and saves it; with no stored row it does nothing.
 */
package app.flightplan.edit;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.flightplan.FlightPlanTextField;
import aero.ivao.softdev.ivac.flightplan.FlightPlanValueSetter;

public final class WtcEditor extends FlightPlanTextField implements FlightPlanValueSetter {

	public WtcEditor(FlightPlan flightplan) {
		super(flightplan);
	}

	@Override
	public void applyValue(String value) {
		FlightPlans fpl = Db.OPS.get(FlightPlans.class, this.getFlightPlan().callsign);
		if (fpl != null) {
			fpl.setWtc(value);
			Db.OPS.saveOrUpdate(fpl);
		}
	}
}
