/*
 * Each constant describes one flight list column: its source field, header alias, Hibernate string
 * type, and flags for default visibility, availability and being a system column. The constructor
 * also builds the "field AS alias" SQL fragment for the column. System columns report neither
 * visible nor available, which keeps KEY out of both sets while it still has its own SQL fragment.
 */
package aero.ivao.softdev.ivac.ui.flightlist_deprecated;

import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.StringType;

public enum FlightListColumnDefinition {
	/**
	 * Arguments are field, header alias, type, visible, available and system column, in that
	 * order.
	 */
	CALLSIGN("callsign", "CS", StandardBasicTypes.STRING, true, true, false),
	ASSR("assr", "ASSR", StandardBasicTypes.STRING, true, true, false),
	ADEP("adep", "ADEP", StandardBasicTypes.STRING, true, true, false),
	ADEPNAME("adepname", "ADEPNM", StandardBasicTypes.STRING, false, true, false),
	ADES("ades", "ADES", StandardBasicTypes.STRING, true, true, false),
	ADESNAME("adesname", "ADESNM", StandardBasicTypes.STRING, true, true, false),
	ALTN1("altn1", "ALTN1", StandardBasicTypes.STRING, false, true, false),
	ALTN2("altn2", "ALTN2", StandardBasicTypes.STRING, false, true, false),
	ATYP("atyp", "ATYP", StandardBasicTypes.STRING, true, true, false),
	WTC("wtc", "WTC", StandardBasicTypes.STRING, true, true, false),
	EQUIP("equip", "EQUIP", StandardBasicTypes.STRING, false, true, false),
	XPDR("xpdr", "XPDR", StandardBasicTypes.STRING, true, true, false),
	EOBT("eobt", "EOBT", StandardBasicTypes.STRING, false, true, false),
	CTOT("ctot", "CTOT", StandardBasicTypes.STRING, true, true, false),
	EET("eet", "EET", StandardBasicTypes.STRING, false, true, false),
	/**
	 * FPLROUTE and ROUTE read different fields under the same "ROUTE" header, and both are created
	 * unavailable.
	 */
	FPLROUTE("fplroute", "ROUTE", StandardBasicTypes.STRING, false, false, false),
	FRULE("frule", "FRULE", StandardBasicTypes.STRING, true, true, false),
	STAND("stand", "STAND", StandardBasicTypes.STRING, true, true, false),
	ITEM18("item18", "ITEM18", StandardBasicTypes.STRING, false, true, false),
	NR("nr", "NR", StandardBasicTypes.STRING, false, true, false),
	RFL("rfl", "RFL", StandardBasicTypes.STRING, true, true, false),
	ROUTE("route", "ROUTE", StandardBasicTypes.STRING, false, false, false),
	RWY("rwy", "RWY", StandardBasicTypes.STRING, true, true, false),
	SI("si", "SI", StandardBasicTypes.STRING, true, true, false),
	SID("sid", "SID", StandardBasicTypes.STRING, true, true, false),
	STAR("star", "STAR", StandardBasicTypes.STRING, true, true, false),
	TAS("tas", "TAS", StandardBasicTypes.STRING, false, true, false),
	TOF("tof", "TOF", StandardBasicTypes.STRING, true, true, false),
	VOICE("voice", "VOICE", StandardBasicTypes.STRING, false, true, false),
	CFL("cfl", "CFL", StandardBasicTypes.STRING, true, true, false),
	ASP("asp", "ASP", StandardBasicTypes.STRING, true, true, false),
	CWP("cwp", "CWP", StandardBasicTypes.STRING, true, true, false),
	NEXT("next", "NEXT", StandardBasicTypes.STRING, true, true, false),
	EFL("efl", "EFL", StandardBasicTypes.STRING, true, true, false),
	NCOP("ncop", "NCOP", StandardBasicTypes.STRING, true, true, false),
	XFL("xfl", "XFL", StandardBasicTypes.STRING, true, true, false),
	XCOP("xcop", "XCOP", StandardBasicTypes.STRING, true, true, false),
	/**
	 * The only system column; it reads the same field as CALLSIGN under the alias KEY, so both
	 * appear in a query under separate names.
	 */
	KEY("callsign", "KEY", StandardBasicTypes.STRING, false, true, true),
	TRANSFER("transfer", "transfer", StandardBasicTypes.STRING, true, true, false),
	;

	private String field_;
	private String as_;
	private String sql_;
	private StringType coltype_;

	FlightListColumnDefinition(String field, String as, StringType coltype, boolean visible, boolean available, boolean systemColumn) {
		field_ = field;
		as_ = as;
		coltype_ = coltype;
		visible_ = visible;
		available_ = available;
		syscol_ = systemColumn;
		StringBuilder s1 = new StringBuilder();
		s1.append(field);
		s1.append(" AS ");
		s1.append(as_);
		// For ADEP this gives "adep AS ADEP".
		sql_ = s1.toString();
	}

	public final boolean isVisible() {
		// Writes the constant name and result to standard output on every call.
		System.out.println(this.toString() + " " + (visible_ & !syscol_));
		return visible_ & !syscol_;
	}

	public final boolean isAvailable() {
		// A system column is never available, whatever its constructor flag.
		return available_ & !syscol_;
	}

	public final boolean isSystemColumn() {
		return syscol_;
	}

	public final String getSqlField() {
		return sql_;
	}

	public final String getFieldName() {
		return field_;
	}

	public final StringType getColumnType() {
		return coltype_;
	}

	public final String getHeader() {
		return as_;
	}

	/**
	 * These initializers run before the constructor body, so the constructor's arguments always
	 * replace these defaults.
	 */
	private boolean visible_ = true;
	private boolean available_ = true;
	private boolean syscol_ = false;

}
