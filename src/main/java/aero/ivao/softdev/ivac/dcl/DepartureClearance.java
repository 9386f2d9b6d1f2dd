/*
 * Holds one departure clearance: flight plan items copied in, the departure time and weekday used
 * to filter SIDs, the chosen SID with its transition and cleared level, alternative SID rows, and
 * the composed clearance text. DepartureClearanceGenerator creates it, fills the flight plan
 * fields first, then the ATIS, squawk and next frequency, then the SID fields, and finally builds
 * dclText from all of them. That order matters because the SID queries filter on earlier fields
 * and the text reads the later ones.
 */
package aero.ivao.softdev.ivac.dcl;

import aero.ivao.softdev.ivac.database.ops.Sid;

import java.util.LinkedList;
import java.util.List;

public class DepartureClearance {
	private String callsign;
	private String rtDesignator;

	/**
	 * Hour times 100 plus minute, taken from the current UTC time plus 15 minutes of taxi time.
	 * For example, 14:52 gives 15:07, stored as 1507. The SID queries match it against each row's
	 * begin and end columns.
	 */
	private int etod;
	/**
	 * ISO weekday from 1 (Monday) to 7, taken from the same shifted time. The queries match it as
	 * a substring of each SID row's dow column.
	 */
	private int dow;

	// flight plan items
	private String departureAirport;
	private String destinationAirport;
	private String planType;
	private String aircraftType;
	private String wakeTurbulenceCategory;
	private String flightRules;
	/**
	 * The SID queries keep a row only when the row's item10a text occurs somewhere within this
	 * string.
	 */
	private String item10a;
	private String item10b;
	private String runway;
	/**
	 * Set to the first route token that has no digit and is not DCT. For example, "DENU7F DENUT
	 * UL608" gives DENUT. Only the main SID query filters on this field.
	 */
	private String exitPoint;
	private String atis;
	private String remark;
	private String sid;
	private String transition;
	private String squawk;
	/**
	 * setDclText rebuilds this from the other fields, so a value set by hand is replaced on the
	 * next update.
	 */
	private String dclText;
	private String engineType;
	private String classification;
	private String nextFrequency;
	private String next;
	private int engineCount;
	/**
	 * Stays 0 unless set, and the text adds a CTOT line only when this is above zero, padded to
	 * four digits, so 415 becomes 0415.
	 */
	private int ctot;
	/**
	 * Copied from the first matching SID row ordered by sid then transition, and stays 0 when no
	 * row matches.
	 */
	private int cfl;
	private int rfl;

	/**
	 * Replaced by the whole list from the query that drops the exit filter, but only when that
	 * list is non-empty; otherwise the previous list stays.
	 */
	private List<Sid> alternativeSids = new LinkedList<>();

	/**
	 * Strings start empty rather than null because the generator calls isEmpty() on squawk, runway
	 * and nextFrequency without a null check.
	 */
	public DepartureClearance() {
		callsign = "";
		rtDesignator = "";
		departureAirport = "";
		destinationAirport = "";
		planType = "";
		aircraftType = "";
		wakeTurbulenceCategory = "";
		flightRules = "";
		item10a = "";
		item10b = "";
		runway = "";
		exitPoint = "";
		atis = "";
		remark = "";
		sid = "";
		transition = "";
		squawk = "";
		dclText = "";
		engineType = "";
		classification = "";
		nextFrequency = "";
		next = "";
	}

	public String getCallsign() {
		return callsign;
	}

	public void setCallsign(final String callsign) {
		this.callsign = callsign;
	}

	public String getRtDesignator() {
		return rtDesignator;
	}

	public void setRtDesignator(final String rtdesignator) {
		this.rtDesignator = rtdesignator;
	}

	public String getDepartureAirport() {
		return departureAirport;
	}

	public void setDepartureAirport(final String adep) {
		this.departureAirport = adep;
	}

	public String getDestinationAirport() {
		return destinationAirport;
	}

	public void setDestinationAirport(final String ades) {
		this.destinationAirport = ades;
	}

	public String getPlanType() {
		return planType;
	}

	public String getAircraftType() {
		return aircraftType;
	}

	public void setAircraftType(final String atyp) {
		this.aircraftType = atyp;
	}

	public String getWakeTurbulenceCategory() {
		return wakeTurbulenceCategory;
	}

	public void setWakeTurbulenceCategory(final String wtc) {
		this.wakeTurbulenceCategory = wtc;
	}

	public String getFlightRules() {
		return flightRules;
	}

	public void setFlightRules(final String frule) {
		this.flightRules = frule;
	}

	public String getItem10a() {
		return item10a;
	}

	public void setItem10a(final String item10a) {
		this.item10a = item10a;
	}

	public String getItem10b() {
		return item10b;
	}

	public void setItem10b(final String item10b) {
		this.item10b = item10b;
	}

	public String getRunway() {
		return runway;
	}

	public void setRunway(final String rwy) {
		this.runway = rwy;
	}

	public String getExitPoint() {
		return exitPoint;
	}

	public void setExitPoint(final String exitPoint) {
		this.exitPoint = exitPoint;
	}

	public String getAtis() {
		return atis;
	}

	public void setAtis(final String atis) {
		this.atis = atis;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(final String remark) {
		this.remark = remark;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(final String sid) {
		this.sid = sid;
	}

	public String getTransition() {
		return transition;
	}

	public void setTransition(final String transition) {
		this.transition = transition;
	}

	public String getSquawk() {
		return squawk;
	}

	public void setSquawk(final String squawk) {
		this.squawk = squawk;
	}

	public String getDclText() {
		return dclText;
	}

	public void setDclText(final String dcltext) {
		this.dclText = dcltext;
	}

	public String getEngineType() {
		return engineType;
	}

	public void setEngineType(String engineType) {
		this.engineType = engineType;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public String getNextFrequency() {
		return nextFrequency;
	}

	public void setNextFrequency(final String nextfreq) {
		this.nextFrequency = nextfreq;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public int getEngineCount() {
		return engineCount;
	}

	public void setEngineCount(int engineCount) {
		this.engineCount = engineCount;
	}

	public int getCtot() {
		return ctot;
	}

	public int getEtod() {
		return etod;
	}

	public void setEtod(int etod) {
		this.etod = etod;
	}

	public int getDow() {
		return dow;
	}

	public void setDow(int dow) {
		this.dow = dow;
	}

	public int getCfl() {
		return cfl;
	}

	public void setCfl(int cfl) {
		this.cfl = cfl;
	}

	public int getRfl() {
		return rfl;
	}

	public void setRfl(int rfl) {
		this.rfl = rfl;
	}

	public List<Sid> getAlternativeSids() {
		return alternativeSids;
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes to that list show up here.
	 */
	public void setAlternativeSids(List<Sid> altnsids) {
		this.alternativeSids = altnsids;
	}
}
