/*
 * Maps one row of the sid table: a sid entry for an airport (icao) and runway with its transition,
 * short name, exit and cfl. It also holds colour columns and the minrfl/maxrfl, begin/end, dow,
 * eng/mineng/maxeng, acclass, wtc and item10a values stored with it. Apart from toString there is
 * no logic, only field accessors. The six indexes cover the columns used to look rows up.
 */
package aero.ivao.softdev.ivac.database.ops;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

@Entity
@Table(name = "sid", indexes = {
	@Index(name = "idx_sid_icao", columnList = "icao"),
	@Index(name = "idx_sid_sid", columnList = "sid"),
	@Index(name = "idx_sid_short", columnList = "shortname"),
	@Index(name = "idx_sid_exit", columnList = "exit"),
	@Index(name = "idx_sid_transition", columnList = "transition"),
	@Index(name = "idx_sid_rwy", columnList = "rwy")
})
public class Sid {

	// The key is not generated. It comes from the Sid(int) constructor or from a loaded row, and
	// there is no getter or setter for it, so a new row must be built with Sid(int).
	@Id
	@Column(name = "id")
	private int id;
	
	@Column(name = "icao", length = 4, nullable = false)
	private String icao;
	
	@Column(name = "sid", length = 10, nullable = false)
	private String sid;
	
	// Must be non-null, because toString calls isEmpty on it; an empty string makes toString print
	// the sid alone.
	@Column(name = "transition", length = 10, nullable = false)
	private String transition;
	
	@Column(name = "shortname", length = 10, nullable = false)
	private String shortname;
	
	@Column(name = "exit", length = 5, nullable = false)
	private String exit;
	
	@Column(name = "rwy", length = 3, nullable = false)
	private String rwy;
	
	// Primitive int, so an object built in code that never calls setCfl holds 0.
	@Column(name = "cfl")
	private int cfl;
	
	@Column(name = "stripbg", length = 25, nullable = true)
	private String stripbg;
	
	@Column(name = "gndcolor", length = 25, nullable = true)
	private String gndcolor;
	
	@Column(name = "gndbg", length = 25, nullable = true)
	private String gndbg;
	
	@Column(name = "aircolor", length = 25, nullable = true)
	private String aircolor;
	
	@Column(name = "airbg", length = 25, nullable = true)
	private String airbg;
	
	// Starts as the empty string on objects built in code. A loaded row overwrites it with the
	// stored value, which may be null because the column allows it.
	@Column(name = "intent", length = 5, nullable = true)
	private String intent = "";
	
	// Like cfl, an unset bound reads as 0, and nothing checks that minrfl is at or below maxrfl.
	@Column(name = "minrfl")
	private int minrfl;
	
	@Column(name = "maxrfl")
	private int maxrfl;
	
	// Held as plain ints with no range check, so any value set here is stored as given.
	@Column(name = "begin")
	private int begin;
	
	@Column(name = "end")
	private int end;
	
	@Column(name = "dow", length = 7, nullable = false)
	private String dow;
	
	@Column(name = "eng", length = 5, nullable = false)
	private String eng;
	
	// With maxeng, this gives objects built in code the range 0 to 9 until a setter or a loaded
	// row changes it.
	@Column(name = "mineng")
	private int mineng = 0;
	
	@Column(name = "maxeng")
	private int maxeng = 9;
	
	@Column(name = "acclass", length = 10, nullable = false)
	private String acclass;
	
	@Column(name = "wtc", length = 10, nullable = false)
	private String wtc;
	
	@Column(name = "item10a", length = 10, nullable = false)
	private String item10a;
	
	@Column(name = "text", length = 1500, nullable = false)
	private String text;

	public Sid() {
	}

	// With sid "ABC1A" and transition "XYZ" this returns "ABC1A.XYZ". With an empty transition it
	// returns "ABC1A".
	@Override
	public String toString() {
		return (this.getTransition().isEmpty() ? this.getSid() : this.getSid() + "." + this.getTransition());
	}

	// This is the only way to give a new object its key, since the id field has no setter.
	public Sid(int key) {
		this.id = key;
	}

	public String getIcao() {
		return icao;
	}

	public void setIcao(String icao) {
		this.icao = icao;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getTransition() {
		return transition;
	}

	public void setTransition(String transition) {
		this.transition = transition;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public String getExit() {
		return exit;
	}

	public void setExit(String exit) {
		this.exit = exit;
	}

	public String getRwy() {
		return rwy;
	}

	public void setRwy(String rwy) {
		this.rwy = rwy;
	}

	public int getCfl() {
		return cfl;
	}

	public void setCfl(int cfl) {
		this.cfl = cfl;
	}

	public String getStripbg() {
		return stripbg;
	}

	public void setStripbg(String stripbg) {
		this.stripbg = stripbg;
	}

	public String getGndcolor() {
		return gndcolor;
	}

	public void setGndcolor(String gndcolor) {
		this.gndcolor = gndcolor;
	}

	public String getGndbg() {
		return gndbg;
	}

	public void setGndbg(String gndbg) {
		this.gndbg = gndbg;
	}

	public String getAircolor() {
		return aircolor;
	}

	public void setAircolor(String aircolor) {
		this.aircolor = aircolor;
	}

	public String getAirbg() {
		return airbg;
	}

	public void setAirbg(String airbg) {
		this.airbg = airbg;
	}

	public String getIntent() {
		return intent;
	}

	public void setIntent(String intent) {
		this.intent = intent;
	}

	public int getMinrfl() {
		return minrfl;
	}

	public void setMinrfl(int minrfl) {
		this.minrfl = minrfl;
	}

	public int getMaxrfl() {
		return maxrfl;
	}

	public void setMaxrfl(int maxrfl) {
		this.maxrfl = maxrfl;
	}

	public int getBegin() {
		return begin;
	}

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public String getDow() {
		return dow;
	}

	public void setDow(String dow) {
		this.dow = dow;
	}

	public String getEng() {
		return eng;
	}

	public void setEng(String eng) {
		this.eng = eng;
	}

	public int getMineng() {
		return mineng;
	}

	public void setMineng(int mineng) {
		this.mineng = mineng;
	}

	public int getMaxeng() {
		return maxeng;
	}

	public void setMaxeng(int maxeng) {
		this.maxeng = maxeng;
	}

	public String getAcclass() {
		return acclass;
	}

	public void setAcclass(String acclass) {
		this.acclass = acclass;
	}

	public String getWtc() {
		return wtc;
	}

	public void setWtc(String wtc) {
		this.wtc = wtc;
	}

	public String getItem10a() {
		return item10a;
	}

	public void setItem10a(String item10a) {
		this.item10a = item10a;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
