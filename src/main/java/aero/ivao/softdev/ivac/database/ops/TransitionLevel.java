/*
 * Holds a transition altitude and level for an airport icao, plus a QNH range and a default flag.
 * There are no setters, so values come only from the two constructors or from JPA loading a row.
 * The string constructor parses its arguments and then delegates to the numeric one.
 */
package aero.ivao.softdev.ivac.database.ops;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "transitionlevel")
public class TransitionLevel {

	/**
	 * The database generates this on insert, so it stays 0 on a new object until it is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private int id;
	
	@Column(name = "icao", length = 4, nullable = false)
	private String icao;

	/**
	 * Stays false unless a constructor passes true.
	 */
	@Column(name = "isDefault", nullable = false)
	private boolean isDefault = false;

	@Column(name = "ta", nullable = false)
	private int transitionAltitude;

	@Column(name = "trl")
	private int transitionLevel;

	@Column(name = "qnhmin", precision = 1)
	private double minimumQNH;

	@Column(name = "qnhmax", precision = 1)
	private double maximumQNH;

	public TransitionLevel() {
	}

	public TransitionLevel(String airport, int ta, int trl, double min, double max, boolean defaultValue) {
		icao = airport;
		isDefault = defaultValue;
		transitionAltitude = ta;
		transitionLevel = trl;
		minimumQNH = min;
		maximumQNH = max;
	}

	/**
	 * Parses with Integer.valueOf and Double.valueOf, so "5000" and "1013.2" work. Non-numeric
	 * text throws NumberFormatException before any field is set.
	 */
	public TransitionLevel(String airport, String ta, String trl, String min, String max, boolean defaultValue) {
		this(airport, Integer.valueOf(ta), Integer.valueOf(trl), Double.valueOf(min), Double.valueOf(max), defaultValue);
	}

	public int getTransitionAltitude() {
		return transitionAltitude;
	}

	public int getTransitionLevel() {
		return transitionLevel;
	}

	public double getMinimumQNH() {
		return minimumQNH;
	}

	public double getMaximumQNH() {
		return maximumQNH;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public String getIcao() {
		return icao;
	}
}
