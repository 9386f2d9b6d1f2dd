/*
 * Maps one row of the evvolia table, keyed by a 15-character id, with a frequency, label, VID,
 * user name, rating, type and an indexed obs flag. Most columns have plain accessors. Overloaded
 * setters turn an integer frequency and a ConnectionMarker rating into the stored text, and the
 * type setter stores an empty string in place of null.
 */
package aero.ivao.softdev.ivac.database.ops;

import aero.ivao.softdev.inl.enums.ConnectionMarker;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

@Entity
@Table(name = "evvolia", indexes = @Index(name = "idx_evvolia_obs", columnList = "obs"))
public class EvvoLia {
	@Id
	@Column(name = "id", length = 15, nullable = false)
	private String id;
	@Column(name = "freq", length = 15, nullable = true)
	private String freq;
	@Column(name = "label", length = 15, nullable = true)
	private String label;
	@Column(name = "vid", length = 6, nullable = true)
	private String vid;
	@Column(name = "username", length = 100, nullable = true)
	private String username;
	@Column(name = "rating", length = 5, nullable = true)
	private String rating;
	@Column(name = "type", length = 3, nullable = true)
	private String type;
	@Column(name = "obs")
	private boolean obs;

	public final String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public final String getFreq() {
		return freq;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

	public void setFreq(int freq) {
		// Divides by 1000 and pads to six characters with three decimals: 118700 gives "118.700",
		// and 9100 gives "09.100". Locale.ROOT keeps a dot as the decimal separator whatever the
		// default locale is.
		String newFreq = String.format(java.util.Locale.ROOT, "%06.3f", (double)freq / 1000.0d);
		this.freq = newFreq;
	}

	public final String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public final String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public final String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public final String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}
	
	public void setRating(ConnectionMarker rating) {
		// A null marker is stored as an empty string; otherwise the column holds the marker's
		// toString text.
		this.rating = rating == null ? "" : rating.toString();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		// Null becomes an empty string, so values stored through this setter are never null.
		this.type = type == null ? "" : type;
	}

	public final boolean getObs() {
		return obs;
	}

	public void setObs(boolean obs) {
		this.obs = obs;
	}
}
