/*
 * Text field tied to one flight plan: applying a value loads the stored FlightPlans record for the
 * plan's callsign, writes the value as its route and saves the record through Db.OPS.
 */
package app.flightplan.edit;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.flightplan.FlightPlanTextField;
import aero.ivao.softdev.ivac.flightplan.FlightPlanValueSetter;

public class RouteEditor extends FlightPlanTextField implements FlightPlanValueSetter {

    public RouteEditor(FlightPlan flightplan) {
        super(flightplan);
    }

    @Override
    public void applyValue(String value) {
        final FlightPlans fpl = Db.OPS.get(FlightPlans.class, this.getFlightPlan().callsign);
        // If no record is stored for the callsign, the value is discarded without any error.
        if (fpl != null) {
            fpl.setRoute(value);
            Db.OPS.saveOrUpdate(fpl);
        }
    }
}
