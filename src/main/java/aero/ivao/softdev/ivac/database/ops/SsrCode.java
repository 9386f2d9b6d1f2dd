/*
 * Maps one row of the ssrcode table. Each row is a block string stored with adep and ades airport
 * codes, fr, tof, sid, atc and a minrfl/maxrfl pair. The class only holds values. Its four indexes
 * back lookups by block, adep, ades and sid.
 */
package aero.ivao.softdev.ivac.database.ops;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

@Entity
@Table(name = "ssrcode", indexes = {
	@Index(name = "idx_ssrcode_block", columnList = "block"),
	@Index(name = "idx_ssrcode_adep", columnList = "adep"),
	@Index(name = "idx_ssrcode_ades", columnList = "ades"),
	@Index(name = "idx_ssrcode_sid", columnList = "sid")
})
public class SsrCode {

	// The caller assigns this through setId; it is not generated. Two objects given the same id
	// refer to the same row.
	@Id
	@Column(name = "id")
	private int id;
	
	@Column(name = "block", length = 50, nullable = false)
	private String block;
	
	@Column(name = "adep", length = 4, nullable = false)
	private String adep;
	
	@Column(name = "ades", length = 4, nullable = false)
	private String ades;
	
	@Column(name = "fr", length = 5, nullable = false)
	private String fr;
	
	@Column(name = "tof", length = 6, nullable = false)
	private String tof;
	
	// Allows 15 characters, wider than the 10-character sid column of the Sid entity.
	@Column(name = "sid", length = 15, nullable = false)
	private String sid;
	
	@Column(name = "atc", length = 20, nullable = false)
	private String atc;
	
	// Plain ints, so an unset bound reads as 0 rather than null. Nothing keeps minrfl at or below
	// maxrfl.
	@Column(name = "minrfl")
	private int minrfl;
	
	@Column(name = "maxrfl")
	private int maxrfl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBlock() {
		return block;
	}

	public void setBlock(String block) {
		this.block = block;
	}

	public String getAdep() {
		return adep;
	}

	public void setAdep(String adep) {
		this.adep = adep;
	}

	public String getAdes() {
		return ades;
	}

	public void setAdes(String ades) {
		this.ades = ades;
	}

	public String getFr() {
		return fr;
	}

	public void setFr(String fr) {
		this.fr = fr;
	}

	public String getTof() {
		return tof;
	}

	public void setTof(String tof) {
		this.tof = tof;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getAtc() {
		return atc;
	}

	public void setAtc(String atc) {
		this.atc = atc;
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
}
