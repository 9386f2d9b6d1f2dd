package aero.ivao.softdev.ivac.magvar;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneOffset;

import org.orekit.models.earth.GeoMagneticField;
import org.orekit.models.earth.GeoMagneticModelLoader;

/**
 * Magnetic declination from the World Magnetic Model. The coefficients are the published
 * WMM2025 ones, in the resource WMM.COF beside this class; the field is computed by Orekit.
 */
public enum TSAGeoMag {
    /**
     * Built on first use; if the load fails, the enum stays unusable for the rest of the run.
     */
    INSTANCE;

    private static final String COEFFICIENTS = "WMM.COF";

    private final GeoMagneticField model;

    TSAGeoMag() {
        GeoMagneticModelLoader loader = new GeoMagneticModelLoader();
        try (InputStream in = TSAGeoMag.class.getResourceAsStream(COEFFICIENTS)) {
            loader.loadData(in, COEFFICIENTS);
        } catch (IOException | ParseException | RuntimeException e) {
            throw new IllegalStateException("Unable to load magnetic model " + COEFFICIENTS, e);
        }
        // Uses the first model in the file.
        model = loader.getModels().iterator().next();
    }

    /**
     * Declination today at sea level, in degrees, east positive.
     */
    public double getDeclination(double lat, double lon) {
        // Today's date in UTC, independent of the local time zone.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        return getDeclination(lat, lon, GeoMagneticField.getDecimalYear(today.getDayOfMonth(), today.getMonthValue(), today.getYear()));
    }

    /**
     * Declination at sea level at the given decimal year (2025.5 is mid-2025), in degrees, east
     * positive.
     */
    public double getDeclination(double lat, double lon, double decimalYear) {
        // Orekit works in radians and returns radians; height 0 is sea level.
        return Math.toDegrees(model.transformModel(decimalYear)
                .calculateField(Math.toRadians(lat), Math.toRadians(lon), 0).getDeclination());
    }
}
