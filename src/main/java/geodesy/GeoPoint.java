/*
 * Holds one geographic position in decimal degrees, with radian copies and a meter altitude
 * computed once in the constructors from a feet altitude. There are no setters, so the derived
 * fields stay consistent with the degrees. The string constructor goes through parse, which reads
 * hemisphere-prefixed degree-minute-second text, and formatLatitude and formatLongitude turn the
 * stored degrees back into text of a similar kind.
 */
package geodesy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeoPoint {

    private static final Logger LOG = LoggerFactory.getLogger(GeoPoint.class);

    private double latitude = 0.0;
    private double longitude = 0.0;
    private double latitudeRad = 0.0;
    private double longitudeRad = 0.0;
    private double altitudeFeet = 0.0;
    private double altitudeMeters = 0.0;

    public GeoPoint(String latitude, String longitude, double altitudeFeet) {
        this.latitude = parse(latitude);
        this.longitude = parse(longitude);
        this.altitudeFeet = altitudeFeet;
        // This divides by feet per meter, so the stored meter value equals feet divided by 3.28.
        this.altitudeMeters = altitudeFeet / 3.28083989501;
        this.latitudeRad = Math.toRadians(this.latitude);
        this.longitudeRad = Math.toRadians(this.longitude);
    }

    public GeoPoint(double latitude, double longitude, double altitudeFeet) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitudeFeet = altitudeFeet;
        this.altitudeMeters = altitudeFeet / 3.28083989501;
        this.latitudeRad = Math.toRadians(this.latitude);
        this.longitudeRad = Math.toRadians(this.longitude);
    }

    /**
     * Reads a hemisphere letter, three degree digits, two minute digits, two whole-second digits,
     * and any remaining characters as the fraction of seconds; S and W give a negative result.
     * Example: "N0472815300" gives 47 + 28/60 + 15.3/3600 ≈ 47.470917. Null, an unknown first
     * letter or a range failure return 0.0, while a string too short for the substrings throws
     * StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    public static double parse(String latlon) {
        int dddmax = 0, ddd = 0, mm = 0;
        double ss = 0.0;
        boolean neg;

        if (latlon == null) {
            return 0.0;
        }

        switch (latlon.charAt(0)) {
            case 'N':
            case 'n':
                /* North */
                dddmax = 90;
                neg = false;
                break;
            case 'E':
            case 'e':
                /* East */
                dddmax = 180;
                neg = false;
                break;
            case 'S':
            case 's':
                /* South */
                dddmax = 90;
                neg = true;
                break;
            case 'W':
            case 'w':
                /* West */
                dddmax = 180;
                neg = true;
                break;
            default:
                return 0.0;
        }
        ddd = Integer.parseInt(latlon.substring(1, 4));
        mm = Integer.parseInt(latlon.substring(4, 6));
        ss = Double.parseDouble(latlon.substring(6, 8) + "." + latlon.substring(8));

        // Degrees may equal the hemisphere limit (90 or 180); minutes and seconds must stay below
        // 60.
        if ( (ddd > dddmax) || (mm >= 60) || (ss >= 60.0)) {
            LOG.error("out of range:" + latlon);
            return 0.0;
        }

        if (neg) {
            return -(((double) ddd) + ((double) mm) / 60.0 + ((double) ss) / 3600.0);
        } else {
            return ((double) ddd) + ((double) mm) / 60.0 + ((double) ss) / 3600.0;
        }

    }

    public String formatLatitude() {
        double lat = getLatitude();
        double deg = Math.floor(Math.abs(lat));
        double min = Math.floor((Math.abs(lat)-deg)*60.0);
        // Seconds are rounded to three decimals, and that rounding can reach 60, so the two
        // carries below push the overflow upward: 0.99999999 degrees gives 59 minutes and 59.99996
        // seconds, which rounds to 60.000 and ends as 001°00'00.000.
        double sec = (Math.round((((Math.abs(lat)-deg)*60.0)-min)*60.0*1000.0) / 1000.0);
        if (sec >= 60.0) {
            sec -= 60.0;
            min += 1.0;
        }
        if (min >= 60.0) {
            min -= 60.0;
            deg += 1.0;
        }
        // Only a strictly positive value gets N, so 0.0 prints with S; formatLongitude treats E
        // and W the same way.
        return String.format("%s%03.0f°%02.0f'%06.3f\"",getLatitude() > 0 ? "N" : "S",deg,min,sec);
    }

    public String formatLongitude() {
        double lon = getLongitude();
        double deg = Math.floor(Math.abs(lon));
        double min = Math.floor((Math.abs(lon)-deg)*60.0);
        double sec = (Math.round((((Math.abs(lon)-deg)*60.0)-min)*60.0*1000.0) / 1000.0);
        if (sec >= 60.0) {
            sec -= 60.0;
            min += 1.0;
        }
        if (min >= 60.0) {
            min -= 60.0;
            deg += 1.0;
        }
        return String.format("%s%03.0f°%02.0f'%06.3f\"",getLongitude() > 0 ? "E" : "W",deg,min,sec);
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final double getLatitudeRad() {
        return latitudeRad;
    }

    public final double getLongitudeRad() {
        return longitudeRad;
    }

    public final double getAltitudeMeters() {
        return altitudeMeters;
    }

}
