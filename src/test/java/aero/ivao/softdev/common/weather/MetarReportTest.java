/*
 * Parses sample METAR strings with MetarReport and checks the decoded time, wind, visibility,
 * cloud layers, temperatures and altimeter. It then checks that a bad time group or a missing
 * temperature group raises MetarParseException with a message naming the block that failed. Cloud
 * heights are compared in metres and coverage as a fraction of the sky.
 */
package aero.ivao.softdev.common.weather;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class MetarReportTest {

    @Test
    void decodesGustsVariationAndSeveralCloudLayers() throws MetarParseException {
        MetarReport metar = new MetarReport("EDDF 121350Z 24015G28KT 210V270 9999 -SHRA FEW030 SCT050CB BKN100 12/05 Q1008 NOSIG");

        // The day 12 of the group 121350Z is dropped, leaving 1350.
        assertEquals(1350, metar.getTime());
        Wind wind = metar.getWind();
        assertEquals(240, wind.getDirection());
        assertEquals(15.0, wind.getSpeed(), 1e-9);
        assertTrue(wind.hasGusts());
        assertEquals(28.0, wind.getGusts(), 1e-9);
        assertTrue(wind.hasVariation());
        assertEquals(9999, metar.getVisibility().getVisibility());
        List<CloudLayer> layers = metar.getClouds().getCloudLayers();
        assertEquals(3, layers.size());
        // FEW030 gives coverage 0.2 at 3000 ft × 0.3048 = 914.4; SCT gives 0.5, and BKN100 gives
        // 0.8 at 10000 ft = 3048.0.
        assertEquals(0.2, layers.get(0).getCoverage(), 1e-9);
        assertEquals(914.4, layers.get(0).getHeight(), 0.01);
        assertEquals(0.5, layers.get(1).getCoverage(), 1e-9);
        assertEquals(0.8, layers.get(2).getCoverage(), 1e-9);
        assertEquals(3048.0, layers.get(2).getHeight(), 0.01);
        assertEquals(12, metar.getTemperature());
        assertEquals(5, metar.getDewPoint());
        assertEquals(1008.0, metar.getAltimeter(), 1e-9);
        assertTrue(metar.isQnhInHpa());
    }

    @Test
    void decodesCavokWithTemperaturesBelowZero() throws MetarParseException {
        MetarReport metar = new MetarReport("EFHK 120950Z AUTO VRB03KT CAVOK M05/M09 Q1025=");

        assertTrue(metar.isCavok());
        assertTrue(metar.getWind().isVariable());
        // CAVOK carries no visibility group, yet the visibility reads 9999 and no cloud layer is
        // kept; the trailing '=' does not stop Q1025 from being read.
        assertEquals(9999, metar.getVisibility().getVisibility());
        assertEquals(0, metar.getClouds().getLayerCount());
        assertEquals(-5, metar.getTemperature());
        assertEquals(-9, metar.getDewPoint());
        assertEquals(1025.0, metar.getAltimeter(), 1e-9);
    }

    @Test
    void decodesRunwayVisualRangesAndTheGroupsAfterThem() throws MetarParseException {
        MetarReport metar = new MetarReport("LFPG 120600Z 27008KT 0600 R27L/0550N R26R/P1500 R09/0600V1000FT FG VV002 08/08 Q1015");

        // The three RVR groups after 0600 are passed over without changing the visibility of 600.
        assertEquals(600, metar.getVisibility().getVisibility());
        assertEquals(1, metar.getClouds().getLayerCount());
        assertEquals(1.0, metar.getClouds().getCloudLayers().get(0).getCoverage(), 1e-9);
        // VV002, a vertical visibility, counts as a full layer: coverage 1.0 at 200 ft × 0.3048 =
        // 60.96.
        assertEquals(60.96, metar.getClouds().getCloudLayers().get(0).getHeight(), 0.01);
        assertEquals(8, metar.getTemperature());
        assertEquals(1015.0, metar.getAltimeter(), 1e-9);
    }

    @Test
    void decodesStatuteMilesAndInchesOfMercury() throws MetarParseException {
        MetarReport metar = new MetarReport("KJFK 121351Z 31012KT 1 1/2SM BR OVC008 M02/M03 A3012 RMK AO2 SLP201");

        // 1 1/2SM is one and a half statute miles: 1.5 × 1609.344 = 2414.0.
        assertEquals(2414, metar.getVisibility().getVisibility());
        assertFalse(metar.isQnhInHpa());
        assertEquals(30.12, metar.getAltimeterInHg(), 1e-9);
        // A3012 gives 30.12 inHg, about 1019.98 hPa; SLP201 in the remarks would give 1020.1,
        // which falls outside the tolerance, so the remarks do not set the altimeter.
        assertEquals(1019.98, metar.getAltimeter(), 0.01);
        assertEquals(-2, metar.getTemperature());
    }

    @Test
    void rejectsMalformedReports() {
        MetarParseException time = assertThrows(MetarParseException.class,
                () -> new MetarReport("EGLL 1213Z 27010KT 9999 10/05 Q1013"));
        // 1213Z lacks the six digits of a group such as 121350Z.
        assertTrue(time.getMessage().startsWith("Unable to parse METAR: invalid time block"));

        // The QNH closing the report is read, so what is missing is the temperature group.
        MetarParseException temperature = assertThrows(MetarParseException.class,
                () -> new MetarReport("EGLL 121350Z 27010KT 9999 Q1013"));
        assertTrue(temperature.getMessage().startsWith("Unable to parse METAR: expected temperatures"));
    }
}
