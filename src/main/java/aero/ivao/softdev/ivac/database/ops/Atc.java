/*
 * Maps one row of the atc table to a JPA entity keyed by a 15-character id. The row holds a
 * position's names, frequency, availability flag, callsign, range, coordinates and an ATIS mode.
 * Because the mapping annotations sit on fields, JPA reads and writes the fields directly, so the
 * accessors matter only to application code. The atis column is kept as text and becomes an
 * AtisType only when getAtis reads it.
 */
package aero.ivao.softdev.ivac.database.ops;

import aero.ivao.softdev.ivac.atis.AtisType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

@Entity
@Table(name = "atc", indexes = @Index(name = "idx_atc_si", columnList = "si"))
public class Atc {
	@Id
	@Column(name = "id", length = 15, nullable = false)
	private String id;
	@Column(name = "si", length = 15)
	private String si;
	@Column(name = "long", length = 15)
	private String longName;
	@Column(name = "short", length = 15)
	private String shortName;
	@Column(name = "freq", length = 7)
	private String freq;
	@Column(name = "avbl")
	private boolean avbl;
	@Column(name = "callsign", length = 50)
	private String callsign;
	@Column(name = "range")
	private int range = 60;
	@Column(name = "lat")
	private double lat;
	@Column(name = "lon")
	private double lon;
	@Column(name = "atis")
	private String atis;

	public final String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public final String getSi() {
		return si;
	}

	public void setSi(String si) {
		this.si = si;
	}

	public final String getLong() {
		return longName;
	}

	public void setLong(String longName) {
		this.longName = longName;
	}

	public final String getShort() {
		return shortName;
	}

	public void setShort(String shortName) {
		this.shortName = shortName;
	}

	public final String getFreq() {
		return freq;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

	public final boolean getAvbl() {
		return avbl;
	}

	public void setAvbl(boolean avbl) {
		this.avbl = avbl;
	}

	public final String getCallsign() {
		return callsign;
	}

	public void setCallsign(String callsign) {
		this.callsign = callsign;
	}

	public final int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public final double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public final double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
	
	/**
	 * A null column reads as BOTH. Any other text must match an AtisType constant name exactly,
	 * since Enum.valueOf throws IllegalArgumentException for unknown names.
	 */
	public AtisType getAtis() {
		if (atis == null) {
			return AtisType.BOTH;
		}
		return AtisType.valueOf(atis);
	}
	
	/**
	 * Takes raw text rather than an AtisType, so the value is checked only later, when getAtis
	 * parses it.
	 */
	public void setAtisType(String atisType) {
		this.atis = atisType;
	}
}
