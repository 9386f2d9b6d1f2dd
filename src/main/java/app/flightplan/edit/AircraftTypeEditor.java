/*
 * Text field for a flight plan's aircraft type: setValue stores the text, writes it with setAtyp
 * to the stored plan found by callsign, then reloads wake, engine and class data from the AIRAC
 * aircraft lookup into fields read through the getters.
 */
package app.flightplan.edit;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.airac.AiracAircraft;
import aero.ivao.softdev.ivac.database.airac.query.AiracQuery;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.flightplan.FlightPlanTextField;
import aero.ivao.softdev.ivac.flightplan.FlightPlanValueSetter;

public final class AircraftTypeEditor extends FlightPlanTextField implements FlightPlanValueSetter {

	/**
	 * Filled per type by loadAircraft; every setValue resets these fields before the new type is
	 * looked up.
	 */
	private String wtc = "";
	private String engineType = "";
	private String modelCode = "";
	private int engineCount;
	private boolean superWake = false;
	private boolean heavyWake = false;
	
	public AircraftTypeEditor(FlightPlan flightplan) {
		super(flightplan);
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
		this.applyValue(value);
		this.loadAircraft(value);
		// Must follow loadAircraft, which sets heavyWake: a type with wtc "H" or "J" gets the
		// colour "#FF0000", and any other type clears the inherited color field to null.
		this.color = this.isHeavyWake() ? "#FF0000" : null;
	}
	
	@Override
	public void applyValue(String value) {
		FlightPlans fpl = Db.OPS.get(FlightPlans.class, this.getFlightPlan().callsign);
		if (fpl != null) {
			fpl.setAtyp(value);
			Db.OPS.saveOrUpdate(fpl);
		}
	}
	
	public boolean isHeavyWake() {
		return this.heavyWake;
	}

	public final String getWakeTurbulenceCategory() {
		return this.wtc;
	}

	public final String getEngineType() {
		return this.engineType;
	}

	public final String getClassification() {
		return this.modelCode;
	}

	public final int getEngineCount() {
		return this.engineCount;
	}

	/**
	 * Empty or unknown types return early with the cached values reset to their defaults.
	 */
	private void loadAircraft(String icao) {
		this.wtc = "";
		this.engineType = "";
		this.modelCode = "";
		this.engineCount = 0;
		this.superWake = false;
		this.heavyWake = false;
		if (icao == null || icao.isEmpty()) {
			return;
		}
		
		AiracAircraft ac = AiracQuery.getAircraft(icao);
		
		if (ac != null) {
			this.wtc = ac.getWtc();
			// The heavy check covers both "H" and "J", so a "J" type sets heavyWake and superWake
			// together.
			this.heavyWake = "H".equals(wtc) || "J".equals(wtc);
			this.superWake = "J".equals(wtc);
			this.engineCount = ac.getEngcount();
			// For an actype like "L2J", modelCode (the class) is "L" and engineType is "J"; shorter
			// strings yield empty parts.
			this.modelCode = ac.getActype().length() > 0 ? String.valueOf(ac.getActype().charAt(0)) : "";
			this.engineType = ac.getActype().length() > 2 ? String.valueOf(ac.getActype().charAt(2)) : "";
		}
	}

}
