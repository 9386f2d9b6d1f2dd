/*
 * Maps one flight plan of the flightplans table, keyed by callsign, as a JPA entity with a
 * Hibernate-managed version and update timestamp. Several setters do more than store a value.
 * setCallsign looks up a radiotelephony callsign in the AIRAC prefixes table, setAdep and setAdes
 * fill airport names from AIRAC airports, and setOwner fills si from the OPS atc table. setEquip
 * derives the Y and W flags, and setSur normalises the code and sets modeS. Because @Id sits on a
 * field, JPA fills fields directly when loading rows, so these lookups and derivations run only
 * when application code calls the setters. get(field) reads a String property by name through
 * JavaBeans introspection.
 */
package aero.ivao.softdev.ivac.database.ops;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.airac.AiracAirports;
import aero.ivao.softdev.ivac.database.airac.AiracPrefixes;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.annotations.UpdateTimestamp;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "flightplans", indexes = {
		@Index(name = "idx_flightplans_version", columnList = "version"),
		@Index(name = "idx_flightplans_adep", columnList = "adep"),
		@Index(name = "idx_flightplans_ades", columnList = "ades"),
		@Index(name = "idx_flightplans_assr", columnList = "assr"),
		@Index(name = "idx_flightplans_next", columnList = "next"),
		@Index(name = "idx_flightplans_copx", columnList = "copx"),
		@Index(name = "idx_flightplans_copn", columnList = "copn"),
		@Index(name = "idx_flightplans_owner", columnList = "owner"),
		@Index(name = "idx_flightplans_hold", columnList = "hold"),
		@Index(name = "idx_flightplans_trackid", columnList = "trackid") })
public class FlightPlans {

	// Primary key of at most 8 characters. Like most string columns here, it starts as an empty
	// string rather than null.
	@Id
	@Column(name = "callsign", length = 8, nullable = false)
	private String callsign = "";
	// Hibernate increments this on each update and uses it for optimistic locking, so flushing an
	// older copy of the row fails.
	@Version
	@Column(name = "version")
	private int version;
	// Hibernate sets this to the current time whenever the entity is updated.
	@UpdateTimestamp
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "updated")
	private Date updated;
	// Filled by setCallsign from the AIRAC prefixes lookup.
	@Column(name = "rt", length = 25)
	private String rt = "";
	@Column(name = "frule", length = 1) // I, V, Y or Z
	private String frule = "";
	@Column(name = "tof", length = 1)
	private String tof = "";
	@Column(name = "nr", length = 2) // number of aircraft, empty when 1 or less
	private String nr = "";
	@Column(name = "atyp", length = 4)
	private String atyp = "";
	@Column(name = "wtc", length = 1)
	private String wtc = "";
	@Column(name = "equip", length = 20)
	private String equip = "";
	@Column(name = "sur", length = 10)
	private String sur = "";
	@Column(name = "tas", length = 6)
	private String tas = "";
	@Column(name = "rfl", length = 5)
	private String rfl = "";
	@Column(name = "adep", length = 4)
	private String adep = "";
	@Column(name = "adepname", length = 50)
	private String adepname = "";
	@Column(name = "ades", length = 4)
	private String ades = "";
	@Column(name = "adesname", length = 50)
	private String adesname = "";
	@Column(name = "altn1", length = 4)
	private String altn1 = "";
	@Column(name = "altn2", length = 4)
	private String altn2 = "";
	@Column(name = "eobt", length = 4)
	private String eobt = "";
	@Column(name = "atot", length = 4)
	private String atot = "";
	@Column(name = "fplroute", length = 2048)
	private String fplroute = "";
	@Column(name = "route", length = 2048)
	private String route = "";
	@Column(name = "item18", length = 1024)
	private String item18 = "";
	@Column(name = "eet", length = 4)
	private String eet = "";
	@Column(name = "assr", length = 5)
	private String assr = "";
	@Column(name = "cfl", length = 4)
	private String cfl = "";
	@Column(name = "afl", length = 4)
	private String afl = "";
	@Column(name = "cwp", length = 10)
	private String cwp = "";
	@Column(name = "asp", length = 4)
	private String asp = "";
	@Column(name = "voice", length = 1)
	private String voice = "";
	@Column(name = "zallarix", length = 1)
	private String zallarix = "";
	@Column(name = "next", length = 15)
	private String next = "";
	@Column(name = "xfl", length = 4)
	private String xfl = "";
	@Column(name = "copx", length = 10)
	private String copx = "";
	@Column(name = "pel", length = 4)
	private String pel = "";
	@Column(name = "copn", length = 10)
	private String copn = "";
	@Column(name = "sid", length = 10)
	private String sid = "";
	@Column(name = "star", length = 10)
	private String star = "";
	@Column(name = "rwy", length = 3)
	private String rwy = "";
	@Column(name = "drwy", length = 3)
	private String drwy = "";
	@Column(name = "arwy", length = 3)
	private String arwy = "";
	@Column(name = "stand", length = 5)
	private String stand = "";
	@Column(name = "astand", length = 5)
	private String astand = "";
	@Column(name = "dstand", length = 5)
	private String dstand = "";
	@Column(name = "owner", length = 15)
	private String owner = "";
	@Column(name = "si", length = 15)
	private String si = "";
	@Column(name = "transfer", length = 15)
	private String transfer = "";
	@Column(name = "ctot", length = 4)
	private String ctot = "";
	@Column(name = "text", length = 20)
	private String text = "";
	@Column(name = "text2", length = 20)
	private String text2 = "";
	@Column(name = "ic", length = 10)
	private String ic = "";
	@Column(name = "trackid", length = 15)
	private String trackid = "";
	@Column(name = "status", length = 10)
	private String status = "";
	@Column(name = "modeS")
	private boolean modeS;
	@Column(name = "modeC")
	private boolean modeC;
	// Set by setEquip to "W" when the equipment string has no W, and to "" when it has one.
	@Column(name = "w", length = 1)
	private String rvsm = "";
	// Set by setEquip to "Y" when the equipment string has no Y, and to "" when it has one.
	@Column(name = "y", length = 1)
	private String spacing833 = "";
	@Column(name = "hold")
	private boolean hold;
	// Has no initial value, so unlike most columns it starts as null.
	@Column(name = "dcl")
	private String dcl;
	@Column(name = "profile")
	private boolean profile;

	public int getVersion() {
		return version;
	}

	public Date getUpdated() {
		return updated;
	}

	// Returns "" when icao is null or empty, when no airport row matches, or when the lookup
	// throws; the exception is logged and then treated as not found.
	private String getAirportName(String icao) {
		AiracAirports ad = null;
		if (icao != null && !icao.isEmpty()) {
			try {
				ad = Db.AIRAC.get(AiracAirports.class, icao);
			} catch (Exception e) {
				LoggerFactory.getLogger(getClass()).error("Error FPL DB airport name: {}", e);
			}
		}
		return ad == null ? "" : ad.getName();
	}

	private String getRadioTelephonyCallsign(String callsign) {
		try {
			// Needs a letter prefix followed by a digit and then digits or letters. find()
			// searches anywhere in the string, so "DLH4AB" yields prefix "DLH" and "N123AB" yields
			// "N". A callsign with no such run returns "" without touching the database.
			Pattern pattern = Pattern.compile("([A-Z]+)([0-9][0-9A-Z]*)");
			Matcher matcher = pattern.matcher(callsign);
			if (!matcher.find()) {
				return "";
			}
			String prefix = matcher.group(1);
			Session session = Db.AIRAC.getSession();
			@SuppressWarnings("unchecked")
			List<AiracPrefixes> list;
			try {
				session.beginTransaction();
				SQLQuery query = session.createSQLQuery("SELECT * FROM prefixes WHERE icao=? LIMIT 1");
				query.setString(1, prefix);
				query.addEntity(AiracPrefixes.class);
				// Any failure from here to the return is caught below, logged, and turned into "".
				list = query.list();
				session.getTransaction().commit();
			} finally {
				// The session is closed on every path; an unfinished transaction is rolled back
				// first.
				try {
					if (session.getTransaction().isActive()) {
						session.getTransaction().rollback();
					}
				} finally {
					session.close();
				}
			}
			// With no matching prefix row the radiotelephony callsign is empty.
			if (list.isEmpty()) {
				return "";
			}
			AiracPrefixes pfx = list.get(0);
			if (pfx == null) {
				return "";
			}
			return pfx.getCallsign();
		} catch (Exception e) {
			LoggerFactory.getLogger(getClass()).error("Error RTC DB:", e);
		}

		return "";
	}

	// Returns null when owner is empty, when no atc row matches, or when the lookup throws;
	// setOwner then falls back to owner itself.
	private String getAtcSi(String owner) {
		if (owner == null || owner.isEmpty()) {
			return null;
		}
		try {
			Atc atc = Db.OPS.get(Atc.class, owner);
			if (atc == null) {
				return null;
			}
			return atc.getSi();
		} catch (Exception e) {
			LoggerFactory.getLogger(getClass()).error("Error SI DB:", e);
		}
		return null;
	}

	public final String getCallsign() {
		return callsign;
	}

	// Each call opens an AIRAC session and queries it. rt is always overwritten, with "" when
	// nothing matches.
	public void setCallsign(String callsign) {
		this.callsign = callsign;
		setRt(getRadioTelephonyCallsign(callsign));
	}

	public final String getRt() {
		return rt;
	}

	public void setRt(String radioTelephonyCallsign) {
		this.rt = radioTelephonyCallsign;
	}

	public final String getFrule() {
		return frule;
	}

	// Only input of exactly one character is considered, so "v" becomes "V" while "IFR" becomes
	// "". A single blank trims to nothing and leaves the previous value in place.
	public void setFrule(String frule) {
		if (frule == null || frule.length() != 1) {
			this.frule = "";
		} else {
			frule = frule.trim().toUpperCase();
			if (frule.length() > 0) {
				char c = frule.charAt(0);
				switch (c) {
				case 'I':
				case 'V':
				case 'Y':
				case 'Z':
					this.frule = String.valueOf(c);
					break;
				default:
					this.frule = "";
					break;
				}
			}
		}
	}

	public final String getTof() {
		return tof;
	}

	public void setTof(String tof) {
		this.tof = tof;
	}

	public final String getNr() {
		return nr;
	}

	// Keeps the count only above 1, normalised through parsing: "03" becomes "3", and "1", "0" or
	// a negative value become "". Unparsable text is logged and stored as "".
	public void setNr(String nr) {
		if (nr == null || nr.isEmpty()) {
			this.nr = "";

		} else {
			try {
				int i = Integer.parseInt(nr);
				if (i > 1) {
					this.nr = Integer.toString(i);
				} else {
					this.nr = "";
				}
			} catch (NumberFormatException e) {
				LoggerFactory.getLogger(getClass()).error("Parse error FPL NR:", e);
				this.nr = "";
			}
		}
	}

	public final String getAtyp() {
		return atyp;
	}

	public void setAtyp(String atyp) {
		this.atyp = atyp;
	}

	public final String getWtc() {
		return wtc;
	}

	// Null input, input that is not exactly one character, and any letter other than H, J, L or M
	// all fall back to "M"; lowercase "h" becomes "H".
	public void setWtc(String wtc) {
		if (wtc == null || wtc.length() != 1) {
			this.wtc = "M";
		} else {
			wtc = wtc.trim().toUpperCase();
			char c = wtc.charAt(0);
			switch (c) {
			case 'H':// Heavy
			case 'J':// Super
			case 'L':// Light
			case 'M':// Medium
				this.wtc = String.valueOf(c);
				break;
			default:
				this.wtc = "M";
				break;
			}
		}
	}

	public final String getEquip() {
		return equip;
	}

	// The flags are inverted from the letters. For "SDFGRY", Y is present so Y becomes "", and W
	// is absent so W becomes "W".
	public void setEquip(String equip) {
		this.equip = equip;
		if (this.equip.contains("Y")) {
			setY("");
		} else {
			setY("Y");
		}
		if (this.equip.contains("W")) {
			setW("");
		} else {
			setW("W");
		}
	}

	public void setY(String y) {
		spacing833 = y;
	}

	// Reports null as "", so callers always get a string.
	public String getY() {
		if (spacing833 == null) {
			return "";
		}
		return spacing833;
	}

	public void setW(String w) {
		rvsm = w;
	}

	// Reports null as "", so callers always get a string.
	public String getW() {
		if (rvsm == null) {
			return "";
		}
		return rvsm;
	}

	public final String getSur() {
		return sur;
	}

	// isModeS must run before isAdsB, because isModeS writes the first letter into sur and sets
	// modeS, and isAdsB reads modeS and appends to sur. "sd" gives sur "SD" with modeS true. "CD"
	// gives sur "C" with modeS false. A blank input trims to "" and leaves sur as it was.
	public void setSur(String sur) {
		// Set SUR and related mode S flag
		if (sur == null || sur.isEmpty()) {
			sur = "S";
		} else {
			sur = sur.trim().toUpperCase();
		}
		modeS = isModeS(sur);
		isAdsB(sur);
	}

	// Besides returning the flag, this replaces sur with only the first letter. I, P, S and X
	// count as Mode S.
	private final boolean isModeS(final String xpdr) {
		if (xpdr.length() == 0) {
			return false;
		}
		final char t = xpdr.charAt(0);
		this.sur = String.valueOf(t);
		switch (t) {
		case 'I':
		case 'P':
		case 'S':
		case 'X':
			return true;
		default:
			return false;
		}
	}

	// Appends D only for a Mode S code whose second letter is D; the effect that matters is the
	// change to sur.
	private final boolean isAdsB(final String xpdr) {
		if (modeS && xpdr.length() > 1 && xpdr.charAt(1) == 'D') {
			sur = sur.concat("D");
			return true;
		}
		return false;
	}

	public final String getTas() {
		return tas;
	}

	public void setTas(String tas) {
		this.tas = tas;
	}

	public final String getRfl() {
		return rfl;
	}

	public void setRfl(String rfl) {
		this.rfl = rfl;
	}

	public final String getAdep() {
		return adep;
	}

	// Each call looks up the airport name again; an unknown or empty code sets adepname to "".
	public void setAdep(String adep) {
		this.adep = adep;
		setAdepname(getAirportName(this.adep));
	}

	public final String getAdepname() {
		return adepname;
	}

	public void setAdepname(String adepname) {
		this.adepname = adepname;
	}

	public final String getAdes() {
		return ades;
	}

	// Each call looks up the airport name again; an unknown or empty code sets adesname to "".
	public void setAdes(String ades) {
		this.ades = ades;
		setAdesname(getAirportName(this.ades));
	}

	public final String getAdesname() {
		return adesname;
	}

	public void setAdesname(String adesname) {
		this.adesname = adesname;
	}

	public final String getAltn1() {
		return altn1;
	}

	public void setAltn1(String altn1) {
		this.altn1 = altn1;
	}

	public final String getAltn2() {
		return altn2;
	}

	public void setAltn2(String altn2) {
		this.altn2 = altn2;
	}

	public final String getEobt() {
		return eobt;
	}

	public void setEobt(String eobt) {
		this.eobt = eobt;
	}
	
	// Zero-pads to four digits, so 930 becomes "0930". setCtot, setAtot and setEet format their
	// int overloads the same way.
	public void setEobt(int eobt) {
		setEobt(String.format("%04d", eobt));
	}

	public final String getCtot() {
		return ctot;
	}

	public void setCtot(String ctot) {
		this.ctot = ctot;
	}
	
	public void setCtot(int ctot) {
		setCtot(String.format("%04d", ctot));
	}

	public final String getAtot() {
		return atot;
	}

	public void setAtot(String atot) {
		this.atot = atot;
	}
	
	public void setAtot(int atot) {
		setAtot(String.format("%04d", atot));
	}

	public final String getFplroute() {
		return fplroute;
	}

	// Copies into route only while route is null or empty, so an edited route survives a new filed
	// route. Call setRoute after this method to override the copy.
	public void setFplroute(String fplroute) {
		this.fplroute = fplroute;
		if (route == null || route.isEmpty()) {
			setRoute(fplroute);
		}
	}

	public final String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public final String getItem18() {
		return item18;
	}

	public void setItem18(String item18) {
		this.item18 = item18;
	}

	public final String getEet() {
		return eet;
	}

	public void setEet(String eet) {
		this.eet = eet;
	}
	
	public void setEet(int eet) {
		setEet(String.format("%04d", eet));
	}

	public final String getAssr() {
		return assr;
	}

	// Empty or null reads as 0; otherwise the text is parsed as decimal, so "0420" gives 420 and
	// non-numeric text throws NumberFormatException.
	public final int getAssrInt() {
		if (this.assr == null || this.assr.isEmpty()) {
			return 0;
		} else {
			return Integer.parseInt(this.assr);
		}
	}

	public void setAssr(String assr) {
		this.assr = assr;
	}

	public final String getCfl() {
		return cfl;
	}

	public void setCfl(String cfl) {
		this.cfl = cfl;
	}

	public final String getAfl() {
		return afl;
	}

	public void setAfl(String afl) {
		this.afl = afl;
	}

	public final String getXfl() {
		return xfl;
	}

	public void setXfl(String xfl) {
		this.xfl = xfl;
	}

	public final String getCopx() {
		return copx;
	}

	public void setCopx(String copx) {
		this.copx = copx;
	}

	public void setPel(String pel) {
		this.pel = pel;
	}

	public final String getPel() {
		return pel;
	}

	public final String getCopn() {
		return copn;
	}

	public void setCopn(String copn) {
		this.copn = copn;
	}

	public final String getCwp() {
		return cwp;
	}

	public void setCwp(String cwp) {
		this.cwp = cwp;
	}

	public final String getZallarix() {
		return zallarix;
	}

	public void setZallarix(String zallarix) {
		this.zallarix = zallarix;
	}

	public final String getAsp() {
		return asp;
	}

	public void setAsp(String asp) {
		this.asp = asp;
	}

	public final String getVoice() {
		return voice;
	}

	// Null counts as 1 and gives "". "0" gives "V" and "2" gives "v". Other numbers leave the
	// value unchanged, and non-numeric text throws NumberFormatException.
	public void setVoice(String voice) {
		int v = 1;
		if (voice != null) {
			v = Integer.parseInt(voice);
		}
		switch (v) {
		case 0:
			this.voice = "V";
			break;
		case 1:
			this.voice = "";
			break;
		case 2:
			this.voice = "v";
			break;
		}
	}

	public final String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public final String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public final String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public final String getRwy() {
		return rwy;
	}

	public void setRwy(String rwy) {
		this.rwy = rwy;
	}

	public final String getStand() {
		return stand;
	}

	public final String getAstand() {
		return astand;
	}

	public final String getDstand() {
		return dstand;
	}

	public String getDrwy() {
		return drwy;
	}

	public void setDrwy(String drwy) {
		this.drwy = drwy;
	}

	public String getArwy() {
		return arwy;
	}

	public void setArwy(String arwy) {
		this.arwy = arwy;
	}

	public void setStand(String stand) {
		this.stand = stand;
	}

	public void setAstand(String astand) {
		this.astand = astand;
	}

	public void setDstand(String dstand) {
		this.dstand = dstand;
	}

	public final String getOwner() {
		return owner;
	}

	// si takes the owning atc row's si when one exists. Otherwise si is set to the owner value
	// itself, including when owner is empty or null.
	public void setOwner(String owner) {
		this.owner = owner;
		String si = getAtcSi(owner);
		if (si == null) {
			setSi(owner);
		} else {
			setSi(si);
		}
	}

	public final String getSi() {
		return si;
	}

	public void setSi(String si) {
		this.si = si;
	}

	public final String getTransfer() {
		return transfer;
	}

	public void setTransfer(String transfer) {
		this.transfer = transfer;
	}

	public final String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public final String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public void setIc(String ic) {
		this.ic = ic;
	}

	public final String getIc() {
		return ic;
	}

	public final String getTrackId() {
		return trackid;
	}

	public void setTrackId(String trackid) {
		this.trackid = trackid;
	}

	public final String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public final boolean getModeS() {
		return modeS;
	}

	public final void setModeS(boolean modeS) {
		this.modeS = modeS;
	}

	public final boolean getModeC() {
		return modeC;
	}

	public final void setModeC(boolean modeC) {
		this.modeC = modeC;
	}

	public final boolean getProfile() {
		return profile;
	}

	public final void setProfile(boolean profile) {
		this.profile = profile;
	}

	public boolean getHold() {
		return hold;
	}

	public void setHold(boolean hold) {
		this.hold = hold;
	}

	public String getDcl() {
		return dcl;
	}

	public void setDcl(String dcl) {
		this.dcl = dcl;
	}

    // The two-argument PropertyDescriptor constructor needs both a getter and a setter named after
    // the property, such as getAdep and setAdep for "adep". A name that lacks them is logged and
    // returns defaultValue, as does a property whose value is null.
    public String get(String field, String defaultValue) {
        String result = defaultValue;
        try {
            PropertyDescriptor pd = new PropertyDescriptor(field, FlightPlans.class);
            result = (String)pd.getReadMethod().invoke(this);
            if (result == null) {
            	result = defaultValue;
            }
        } catch (IntrospectionException | InvocationTargetException | IllegalAccessException e) {
            LoggerFactory.getLogger(getClass()).warn("Property {} does not exist in FPL database", field);
        }
        return result;
    }

    // Uses an empty string as the default, so a missing or null property reads as "".
    public String get(String field) {
        return get(field, "");
    }
}
