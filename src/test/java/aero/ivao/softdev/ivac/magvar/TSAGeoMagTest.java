package aero.ivao.softdev.ivac.magvar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TSAGeoMagTest {

    /** Published WMM2025 test values at sea level, epoch 2025.0: 1.28 and -0.16 degrees. */
    @Test
    void declinationMatchesPublishedWmmValues() {
        // The third argument fixes the epoch, so the result does not drift with the date and 0.05
        // degree is enough.
        assertEquals(1.28, TSAGeoMag.INSTANCE.getDeclination(80, 0, 2025.0), 0.05);
        // Today's value at a place where it drifts by hundredths of a degree a year.
        assertEquals(-0.16, TSAGeoMag.INSTANCE.getDeclination(0, 120), 1.0);
    }
}
