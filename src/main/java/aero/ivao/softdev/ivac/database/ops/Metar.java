/*
 * Stores one METAR text per 4-character id in the metar table. Each setMetar call also copies the
 * text into the AdData row with the same id through Db.OPS, creating that row if it is missing.
 * The mapping annotations sit on fields, so JPA fills loaded rows without calling the setters. The
 * AdData update therefore runs only on explicit setMetar calls, including the three-argument
 * constructor.
 */
package aero.ivao.softdev.ivac.database.ops;

import aero.ivao.softdev.ivac.database.Db;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "metar")
public class Metar {

	private static final Logger logger_ = LoggerFactory.getLogger(Metar.class);

	@Id
	@Column(name = "id", length = 4, nullable = false)
	private String id_;

	@Column(name = "timestamp", nullable = true)
	private String timestamp_;

	@Column(name = "metar", nullable = true)
	private String metar_;

	/**
	 * JPA maintains this as the optimistic-lock version, so it is written on persist and changed
	 * on each update, never by this class.
	 */
	@Version
	@Column(name = "lastUpdate")
	private Date lastUpdate_;

	public Metar() {
	}

	/**
	 * Only the id is set, so no AdData row is read or written.
	 */
	public Metar(final String id) {
		setId(id);
	}
	
	public Metar(final String id, final String timestamp, final String metar) {
		// The id must be assigned before setMetar, because setMetar uses id_ to find or create the
		// matching AdData.
		setId(id);
		setTimestamp(timestamp);
		setMetar(metar);
	}

	public final String getId() {
		return id_;
	}

	public final void setId(final String id) {
		this.id_ = id;
	}

	public final String getTimestamp() {
		return timestamp_;
	}

	public final void setTimestamp(final String timestamp) {
		this.timestamp_ = timestamp;
	}

	public final String getMetar() {
		return metar_;
	}

	public final void setMetar(final String metar) {
		this.metar_ = metar;
		AdData addata = Db.OPS.get(AdData.class, this.id_);
		if(addata == null) {
			addata = new AdData();
			addata.setId(this.id_);
			addata.updateAtisInfo(metar);
			Db.OPS.saveOrUpdate(addata);
		} else {
			addata.updateAtisInfo(metar);
			Db.OPS.saveOrUpdate(addata);
		}
	}

	public final String getLastUpdate() {
		return DF.format(this.lastUpdate_);
	}
	
	private final static SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
