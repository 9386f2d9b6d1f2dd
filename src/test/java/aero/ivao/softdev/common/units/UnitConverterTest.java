/*
 * Checks unit conversions: linear units by a factor, temperatures by scale and offset, and lookup
 * of speed units by name, where an unknown name raises a UnitException that names it.
 */
package aero.ivao.softdev.common.units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class UnitConverterTest {

    @Test
    void convertsLinearUnits() {
        assertEquals(1852.0, UnitConverter.convert(1.0, Distance.NM, Distance.M), 1e-9);
        // 1013.25 hPa, the standard pressure, comes out at about 29.92 inHg; the tolerance of
        // 0.005 allows for that figure being rounded.
        assertEquals(29.92, UnitConverter.convert(1013.25, Pressure.HPA, Pressure.INHG), 0.005);
        assertEquals(10f, UnitConverter.convert(10f, Speed.KT, Speed.KT));
    }

    @Test
    void convertsTemperaturesThroughTheAffinePath() {
        assertEquals(68.0, UnitConverter.convert(20.0, Temperature.C, Temperature.F), 1e-9);
        assertEquals(-40.0, UnitConverter.convert(-40.0, Temperature.F, Temperature.C), 1e-9);
        assertEquals(293.15, UnitConverter.convert(20.0, Temperature.C, Temperature.K), 1e-9);
    }

    @Test
    void resolvesSpeedUnitsByNameOrFails() throws UnitException {
        assertEquals(Speed.KMH, Speed.getSpeedUnit("KMH"));
        UnitException e = assertThrows(UnitException.class, () -> Speed.getSpeedUnit("FPS"));
        assertEquals("Speed unit not found: FPS", e.getMessage());
    }
}
