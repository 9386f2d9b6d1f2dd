/*
 * Text field for a flight plan's assigned SSR code: applyValue passes the text to the shared
 * ssrCodeMonitor, writes it with setAssr to the stored plan found by callsign, and keeps a parsed
 * integer copy for getSsrCode.
 */
package app.flightplan.edit;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.flightplan.FlightPlanTextField;
import aero.ivao.softdev.ivac.flightplan.FlightPlanValueSetter;
import aero.ivao.softdev.ivac.ixleria.Ixleria;

import org.slf4j.LoggerFactory;

public class SsrCodeEditor extends FlightPlanTextField implements FlightPlanValueSetter {
	private int ssrCode = 0;

	public SsrCodeEditor(FlightPlan flightplan) {
		super(flightplan);
	}

	public int getSsrCode() {
		return this.ssrCode;
	}

	@Override
	public void applyValue(String value) {
		FlightPlans fpl = Db.OPS.get(FlightPlans.class, this.getFlightPlan().callsign);
		// Runs before the lookup result is checked, so the monitor receives the code even when no
		// stored plan exists.
		Ixleria.INSTANCE.ssrCodeMonitor.assignCode(value);
		if (fpl != null) {
			fpl.setAssr(value);
			Db.OPS.saveOrUpdate(fpl);
		}

		if (value.isEmpty()) {
			ssrCode = 0;
		} else {
			try {
				// Parsed as decimal, so "7700" gives 7700; non-numeric text is logged and the
				// previous ssrCode is kept.
				ssrCode = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				LoggerFactory.getLogger(SsrCodeEditor.class)
					.error("ASSR - incorrect SSR code {}", value);
			}
		}
	}
}
