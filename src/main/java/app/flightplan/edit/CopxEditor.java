/*
 * Text field for a flight plan's copx whose applyValue writes the value with setCopx to the stored
 * FlightPlans row found by the plan's callsign and saves it.
 */
package app.flightplan.edit;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.flightplan.FlightPlanTextField;
import aero.ivao.softdev.ivac.flightplan.FlightPlanValueSetter;

import org.slf4j.LoggerFactory;

public class CopxEditor extends FlightPlanTextField implements FlightPlanValueSetter {

	public CopxEditor(FlightPlan flightplan) {
		super(flightplan);
	}

	@Override
	public void applyValue(String value) {
		FlightPlans fpl = Db.OPS.get(FlightPlans.class, this.getFlightPlan().callsign);
		if (fpl != null) {
			fpl.setCopx(value);
			Db.OPS.saveOrUpdate(fpl);
		} else {
			// When no stored plan matches, nothing is written, and a warning naming the callsign
			// is logged instead.
			LoggerFactory.getLogger(this.getClass()).warn("OLDI COPX: FPL not found: {}", this.getFlightPlan().callsign);
		}
	}
}
