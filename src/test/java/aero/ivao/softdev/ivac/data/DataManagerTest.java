/*
 * Loads the sample FIR, installed by SampleSession, into DataManager's static holders. It checks
 * that maps, points, presets, colours, symbols and function keys are filled and linked to each
 * other. The ATC positions come from the FIR's atc.xml through loadGalteRenFromFile, and the
 * second test also feeds that method a truncated file.
 */
package aero.ivao.softdev.ivac.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.holders.atc.AtcPosition;
import aero.ivao.softdev.ivac.data.holders.atc.GalteRen;
import aero.ivao.softdev.ivac.data.holders.functionkeys.FunctionKey;
import aero.ivao.softdev.ivac.data.holders.maps.Map;
import aero.ivao.softdev.ivac.data.holders.presets.Preset;
import aero.ivao.softdev.ivac.tracker.SampleSession;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataManagerTest {

    @TempDir
    Path root;

    @Test
    void loadFirDataFillsTheHoldersFromTheFirFiles() throws Exception {
        SampleSession.installSampleFir(root);
        // The FIR configuration, with its projection, is loaded before the FIR data is read.
        FirConfiguration.load();

        DataManager.loadFirData();

        assertEquals(3, DataManager.MAPS_DATA.size());
        Map nav = DataManager.MAPS_DATA.getMapById("NAV");
        // A symbol in the map file must be resolved to a symbol object, not left as a bare
        // reference.
        assertNotNull(nav.symbols.get(0).symbolObject);
        // The label sits exactly on point HUL, so a label placed by point name takes that point's
        // projected coordinates. The non-zero check rules out both values simply being 0.
        assertEquals(DataManager.POINTS_DATA.getPointById("HUL").cartesianX, nav.labels.get(0).cartesianX);
        assertNotEquals(0.0, nav.labels.get(0).cartesianX);
        assertEquals(3, DataManager.MAP_GROUPS.groups.get(1).cols);

        Preset ebbu = DataManager.PRESETS_DATA.getPresetById("ebbu");
        assertEquals(150.0, ebbu.main.range);
        assertNotEquals(0.0, ebbu.main.cartesianY);
        assertEquals("APP", DataManager.PRESETS_DATA.getPresetById("EBBR").group);
        assertEquals(2, DataManager.PRESET_GROUPS.groups.size());

        // Colour ids are looked up by name, with separate tables for the SDD and for maps.
        assertEquals(Color.rgb(120, 220, 120), DataManager.COLOR_DATA_SDD.getFXById("track_assumed", false));
        assertEquals(90, DataManager.COLOR_DATA_MAP.getColorById("map_border").r);
        assertNotNull(DataManager.SYMBOL_DATA_SDD.getSymbol("track"));

        // A key is looked up by its name and four modifier flags. R with no flags has no binding,
        // while R with the second flag set gives MAPSRELOAD, so the flags are part of what a
        // binding matches.
        FunctionKey f1 = DataManager.FUNCTION_KEYS_DATA.getKey("F1", false, false, false, false);
        assertEquals("MAPS", f1.function);
        assertEquals("MAPSRELOAD", DataManager.FUNCTION_KEYS_DATA.getKey("R", false, true, false, false).function);
        assertNull(DataManager.FUNCTION_KEYS_DATA.getKey("R", false, false, false, false));
    }

    @Test
    void atcPositionsComeWithTheirSectors() throws Exception {
        SampleSession.installSampleFir(root);

        GalteRen galteRen = DataManager.loadGalteRenFromFile("ebbu");

        AtcPosition ctr = galteRen.positions.get(0);
        assertEquals("EBBU_CTR", ctr.id);
        assertEquals(2, ctr.sectorObjects.size());
        assertEquals("Brussels East", ctr.sectorObjects.get(1).name);
        // A position without sectors gets an empty list, not null.
        assertEquals(0, galteRen.positions.get(1).sectorObjects.size());

        // Once atc.xml is overwritten with truncated XML, the load returns null instead of
        // throwing.
        Files.write(root.resolve("fir").resolve("ebbu").resolve("atc.xml"), "<atcs><atc id=".getBytes());
        assertNull(DataManager.loadGalteRenFromFile("ebbu"));
    }
}
