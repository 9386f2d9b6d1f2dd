/*
 * Text field tied to one flight plan whose applied value is written to both the si and owner
 * fields of the stored FlightPlans record found by callsign, which is then saved through Db.OPS.
 */
package app.flightplan.edit;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.flightplan.FlightPlanTextField;
import aero.ivao.softdev.ivac.flightplan.FlightPlanValueSetter;

public class SiOwnerEditor extends FlightPlanTextField implements FlightPlanValueSetter {
    public SiOwnerEditor(FlightPlan flightplan) {
        super(flightplan);
    }

    @Override
    public void applyValue(String value) {
        final FlightPlans fpl = Db.OPS.get(FlightPlans.class, this.getFlightPlan().callsign);
        if (fpl != null) {
            // Both fields receive the same string, so they match after an edit made here.
            fpl.setSi(value);
            fpl.setOwner(value);
            Db.OPS.saveOrUpdate(fpl);
        }
    }
}
