/*
 * Flag field for a flight plan's hold state: applyFlag writes the boolean with setHold to the
 * stored row found by callsign, and plans set true are the ones HoldFixComboBox collects when it
 * is built.
 */
package app.flightplan.edit;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlagSetter;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.flightplan.FlightPlanFlagField;

public class HoldEditor extends FlightPlanFlagField implements FlagSetter {

	public HoldEditor(FlightPlan flightplan) {
		super(flightplan);
	}

	@Override
	public void applyFlag(boolean value) {
		FlightPlans fpl = Db.OPS.get(FlightPlans.class, this.getFlightPlan().callsign);
		if (fpl != null) {
			fpl.setHold(value);
			Db.OPS.saveOrUpdate(fpl);
		}
	}
}
