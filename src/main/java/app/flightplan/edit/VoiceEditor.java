/*
 * Text field for a flight plan's voice status: setValue keeps the text and derives voiceOn from
 * it, while applyValue writes the text with setVoice to the stored plan found by callsign.
 */
package app.flightplan.edit;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.flightplan.FlightPlanTextField;
import aero.ivao.softdev.ivac.flightplan.FlightPlanValueSetter;

import org.slf4j.LoggerFactory;

public class VoiceEditor extends FlightPlanTextField implements FlightPlanValueSetter {

	private boolean voiceOn = false;
	
	public VoiceEditor(FlightPlan flightplan) {
		super(flightplan);
	}

	public final boolean isVoiceOn() {
		return this.voiceOn;
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
		try {
			int voice = Integer.parseInt(value);
			// Only 1 means off; any other integer, such as 0 or 2, turns voiceOn on.
			switch (voice) {
			case 1:
				this.voiceOn = false;
				break;
			default:
				this.voiceOn = true;
			}
		} catch (NumberFormatException e) {
			// Non-numeric text is logged here, and voiceOn keeps its previous value.
			LoggerFactory.getLogger(this.getClass()).error(
					"FPL: [{}] invalid voice status received: {}",
					this.getFlightPlan().noop.getValue(), value);
		}
	}

	@Override
	public void applyValue(String value) {
		FlightPlans fpl = Db.OPS.get(FlightPlans.class, this.getFlightPlan().callsign);
		if (fpl != null) {
			fpl.setVoice(value);
			Db.OPS.saveOrUpdate(fpl);
		}
	}
}
