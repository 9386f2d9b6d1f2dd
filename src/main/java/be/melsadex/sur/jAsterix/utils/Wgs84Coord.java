/*
 * Holds a latitude and longitude in degrees along with their radian forms; the constructor and
 * setters update both, so they stay in step.
 */
package be.melsadex.sur.jAsterix.utils;

/**
 * Class that represents a WGS 84 coordinate.
 *
 *
 */
public class Wgs84Coord {
	
	private double lat = 0;
	private double lon = 0;
	private double latRadians = 0;
	private double lonRadians = 0;
	
	/**
	 * Without arguments, all four values stay at zero.
	 */
	public Wgs84Coord() {	
	}
	
	public Wgs84Coord(double lat, double lon) {
		this.setLat(lat);
		this.setLon(lon);
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
		this.latRadians = Math.toRadians(lat);
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
		this.lonRadians = Math.toRadians(lon);
	}

	public double getLatRadians() {
		return latRadians;
	}

	public double getLonRadians() {
		return lonRadians;
	}
}
