package be.melsadex.sur.jAsterix;

import be.melsadex.sur.jAsterix.radars.Radar;
import be.melsadex.sur.jAsterix.utils.Wgs84Coord;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Static helpers shared by the category items, the listeners and the demo.
 */
public final class AsterixUtils {

	/** ICAO 6-bit character set (Annex 10), indexed by the 6-bit code; '#' marks unused codes. */
	private static final String SIXBIT_CHARS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ##### ###############0123456789######";

	/** Mean earth radius in metres. */
	private static final double EARTH_RADIUS = 6371008.8;

	private AsterixUtils() {
	}

	/**
	 * Sign-extends the low {@code bits} bits of {@code raw}; bits above them are ignored.
	 * For example 0xFF80 on 16 bits gives -128.
	 */
	public static int twosComplement(int raw, int bits) {
		// The sign bit is shifted up to bit 31, and the arithmetic shift back copies it downward.
		// bits must be 1 to 32.
		return (raw << (32 - bits)) >> (32 - bits);
	}

	/** @return the bytes as lower-case hex pairs separated by one space, e.g. "3e 00 f3" */
	public static String hexDump(byte[] data, int offset, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = offset; i < offset + length; i++) {
			if (i > offset) sb.append(' ');
			// & 0xFF turns a byte of -1 into 255, so it prints ff, not ffffffff.
			sb.append(String.format("%02x", data[i] & 0xFF));
		}
		return sb.toString();
	}

	/** @return the whole array as upper-case hex digits without separators, e.g. "02FF78" */
	public static String hexDumpNoSpace(byte[] data) {
		return hexDumpNoSpace(data, 0, data.length);
	}

	/** @return the bytes as upper-case hex digits without separators, two digits per byte */
	public static String hexDumpNoSpace(byte[] data, int offset, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = offset; i < offset + length; i++) {
			sb.append(String.format("%02X", data[i] & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * Converts hex text to bytes; whitespace between the digits is ignored, so "3e 00 f3" and
	 * "3E00F3" give the same three bytes.
	 */
	public static byte[] hexStringToByteArray(String hex) {
		String digits = hex.replaceAll("\\s", "");
		// An odd digit count drops the last digit, so five digits give two bytes. A non-hex
		// character makes parseInt throw NumberFormatException.
		byte[] data = new byte[digits.length() / 2];
		for (int i = 0; i < data.length; i++) {
			// Parsed as an int and then cast, so values 80 to ff wrap to negative bytes instead of
			// failing as Byte.parseByte would.
			data[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}

	/**
	 * Decodes ICAO 6-bit characters packed in {@code nBytes} octets (6 octets hold 8 characters).
	 *
	 * @return the characters with leading and trailing spaces removed
	 */
	public static String SixBitIdentification(byte[] data, int offset, int nBytes) {
		StringBuilder sb = new StringBuilder();
		// This is integer division. 6 octets give 48 bits and 8 characters. 7 octets give 9
		// characters and leave 2 bits unread.
		int nChars = nBytes * 8 / 6;
		for (int c = 0; c < nChars; c++) {
			int code = 0;
			for (int b = 0; b < 6; b++) {
				int bit = c * 6 + b;
				// Bits are read most significant first, so bit 0 is the top bit of the first octet
				// and character c covers bits 6c to 6c+5.
				code = (code << 1) | ((data[offset + bit / 8] >> (7 - bit % 8)) & 1);
			}
			// code has 6 bits (0 to 63), so it always falls inside the 64-character table.
			sb.append(SIXBIT_CHARS.charAt(code));
		}
		// trim removes only spaces, so '#' marks at either end stay.
		return sb.toString().trim();
	}

	/** @return the time of day as "HH:MM:SS.fffffff", e.g. 3723.5 gives "01:02:03.5000000" */
	public static String SecondsSinceMidnightToTimeString(double seconds) {
		// Hours are not wrapped at 24, so 90000 seconds give 25.
		int hours = (int) (seconds / 3600);
		int minutes = (int) ((seconds - hours * 3600) / 60);
		double secs = seconds - hours * 3600 - minutes * 60;
		// The ROOT locale keeps '.' as the decimal mark. Width 10 with 7 decimals pads the seconds
		// to two integer digits.
		return String.format(java.util.Locale.ROOT, "%02d:%02d:%010.7f", hours, minutes, secs);
	}

	/** @return the network interface with this name, or null when there is none */
	public static NetworkInterface getInterface(String name) throws SocketException {
		return NetworkInterface.getByName(name);
	}

	/**
	 * Converts a position given in metres east (x) and north (y) of the radar SAC/SIC to WGS-84,
	 * along the great circle of that bearing and range (azimuthal equidistant on a sphere).
	 * An unknown radar gives NaN coordinates.
	 */
	public static Wgs84Coord calculateRadarCartesianXY(int sac, int sic, double xM, double yM) {
		Radar radar = Radar.get(sac, sic);
		// Callers must test with isNaN, because every comparison with NaN is false.
		if (radar == null) return new Wgs84Coord(Double.NaN, Double.NaN);

		double lat1 = Math.toRadians(radar.lat);
		double lon1 = Math.toRadians(radar.lon);
		// Angular distance in radians is the range over the radius, so 100 km gives about 0.0157.
		double angle = Math.hypot(xM, yM) / EARTH_RADIUS;
		// atan2(x, y), not (y, x), measures clockwise from north, so a point due east gives pi/2.
		double bearing = Math.atan2(xM, yM);

		double lat2 = Math.asin(Math.sin(lat1) * Math.cos(angle) + Math.cos(lat1) * Math.sin(angle) * Math.cos(bearing));
		// The longitude is not wrapped back into -180 to 180.
		double lon2 = lon1 + Math.atan2(Math.sin(bearing) * Math.sin(angle) * Math.cos(lat1),
				Math.cos(angle) - Math.sin(lat1) * Math.sin(lat2));
		return new Wgs84Coord(Math.toDegrees(lat2), Math.toDegrees(lon2));
	}

	/** @return the great-circle distance in metres between two WGS-84 positions in degrees */
	public static double calculateWgs84Distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		// This is the haversine form. The asin of a square root stays accurate for short
		// distances.
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}
}
