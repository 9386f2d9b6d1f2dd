/*
 * Text field for a flight plan's adep: setValue stores the text through the superclass and then
 * persists it at once, writing it with setAdep to the stored FlightPlans row found by callsign.
 */
package app.flightplan.edit;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.flightplan.FlightPlanTextField;
import aero.ivao.softdev.ivac.flightplan.FlightPlanValueSetter;

public final class AdepEditor extends FlightPlanTextField implements FlightPlanValueSetter {

	public AdepEditor(FlightPlan flightplan) {
		super(flightplan);
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
		this.applyValue(value);
	}
	
	@Override
	public void applyValue(String value) {
		FlightPlans fpl = Db.OPS.get(FlightPlans.class, this.getFlightPlan().callsign);
		// A callsign with no stored plan is skipped without any message.
		if (fpl != null) {
			fpl.setAdep(value);
			Db.OPS.saveOrUpdate(fpl);
		}
	}
}
