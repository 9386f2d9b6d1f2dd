/*
 * Text field tied to one flight plan: applying a value looks up the stored FlightPlans record by
 * the plan's callsign, sets its sur field to the value and saves it through Db.OPS.
 */
package app.flightplan.edit;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.flightplan.FlightPlanTextField;
import aero.ivao.softdev.ivac.flightplan.FlightPlanValueSetter;

public class SurEditor extends FlightPlanTextField implements FlightPlanValueSetter {
    public SurEditor(FlightPlan flightplan) {
        super(flightplan);
    }

    @Override
    public void applyValue(String value) {
        final FlightPlans fpl = Db.OPS.get(FlightPlans.class, this.getFlightPlan().callsign);
        // A callsign with no stored record leaves the database untouched and raises nothing.
        if (fpl != null) {
            fpl.setSur(value);
            Db.OPS.saveOrUpdate(fpl);
        }
    }
}
