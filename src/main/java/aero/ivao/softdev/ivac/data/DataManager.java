package aero.ivao.softdev.ivac.data;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.data.holders.atc.AtcPosition;
import aero.ivao.softdev.ivac.data.holders.atc.AtcSector;
import aero.ivao.softdev.ivac.data.holders.atc.GalteRen;
import aero.ivao.softdev.ivac.data.holders.colors.ColorsData;
import aero.ivao.softdev.ivac.data.holders.fonts.FontsData;
import aero.ivao.softdev.ivac.data.holders.functionkeys.FunctionKeysData;
import aero.ivao.softdev.ivac.data.holders.maps.GroupFile;
import aero.ivao.softdev.ivac.data.holders.maps.MapFile;
import aero.ivao.softdev.ivac.data.holders.maps.MapsData;
import aero.ivao.softdev.ivac.data.holders.presets.PresetsData;
import aero.ivao.softdev.ivac.data.holders.sector.Sector;
import aero.ivao.softdev.ivac.data.holders.sector.SectorData;
import aero.ivao.softdev.ivac.data.holders.status.StatusData;
import aero.ivao.softdev.ivac.data.holders.symbol.SymbolData;
import aero.ivao.softdev.ivac.data.points.PointsData;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.Supplier;

import javax.xml.bind.JAXBContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The static data read from XML: status data, and the loaded FIR's points, symbols, maps,
 * presets, groups, colours, fonts and function keys. Every holder starts empty, so readers never
 * see null; a file that cannot be read leaves its holder empty.
 *
 * FIR files (fir/&lt;fir&gt;/): points.xml, maps.xml, mapgroups.xml, presets.xml,
 * presetgroups.xml, atc.xml, sectors.xml, and per theme themes/&lt;theme&gt;/sdd/ and
 * themes/&lt;theme&gt;/map/ with colors.xml, fonts.xml and symbols.xml.
 */
public final class DataManager {

    private static final Logger log = LoggerFactory.getLogger(DataManager.class);

    /**
     * Loads replace these references instead of filling the holders, so a reader holding an old
     * holder keeps the old data.
     */
    public static ColorsData COLOR_DATA_SDD = new ColorsData();
    public static ColorsData COLOR_DATA_MAP = new ColorsData();
    public static FontsData FONTS_DATA_SDD = new FontsData();
    public static FontsData FONTS_DATA_MAP = new FontsData();
    public static SymbolData SYMBOL_DATA_SDD = new SymbolData();
    public static SymbolData SYMBOL_DATA_MAP = new SymbolData();
    public static PointsData POINTS_DATA = new PointsData();
    public static MapsData MAPS_DATA = new MapsData();
    public static GroupFile MAP_GROUPS = new GroupFile();
    public static PresetsData PRESETS_DATA = new PresetsData();
    public static GroupFile PRESET_GROUPS = new GroupFile();
    public static FunctionKeysData FUNCTION_KEYS_DATA = new FunctionKeysData();
    public static StatusData STATUS_DATA = new StatusData();

    private DataManager() {
    }

    /**
     * Loads the data that does not depend on the FIR: data/status.xml.
     */
    public static void loadStaticData() {
        STATUS_DATA = load(Configuration.PATH_DATA.resolve("status.xml"), StatusData.class, StatusData::new);
    }

    /**
     * Loads the FIR's data from PATH_FIR, replacing what an earlier call loaded. Points come
     * before symbols, maps and presets, which refer to them; FirConfiguration.projection must be
     * set.
     */
    public static void loadFirData() {
        Path fir = Configuration.PATH_FIR;
        Path theme = fir.resolve("themes").resolve(Configuration.FIR_THEME);

        COLOR_DATA_SDD = load(theme.resolve("sdd").resolve("colors.xml"), ColorsData.class, ColorsData::new);
        COLOR_DATA_MAP = load(theme.resolve("map").resolve("colors.xml"), ColorsData.class, ColorsData::new);
        FONTS_DATA_SDD = load(theme.resolve("sdd").resolve("fonts.xml"), FontsData.class, FontsData::new);
        FONTS_DATA_MAP = load(theme.resolve("map").resolve("fonts.xml"), FontsData.class, FontsData::new);

        POINTS_DATA = load(fir.resolve("points.xml"), PointsData.class, PointsData::new);

        SYMBOL_DATA_SDD = load(theme.resolve("sdd").resolve("symbols.xml"), SymbolData.class, SymbolData::new);
        SYMBOL_DATA_MAP = load(theme.resolve("map").resolve("symbols.xml"), SymbolData.class, SymbolData::new);

        // Maps are built in a local holder and published only after postLoad, so readers never see
        // a half-registered set.
        MapsData maps = new MapsData();
        MapFile mapFile = load(fir.resolve("maps.xml"), MapFile.class, MapFile::new);
        // The list may be null; postLoad still runs on the empty holder.
        if (mapFile.maps != null) {
            mapFile.maps.forEach(maps::registerMap);
        }
        maps.postLoad();
        MAPS_DATA = maps;
        MAP_GROUPS = load(fir.resolve("mapgroups.xml"), GroupFile.class, GroupFile::new);

        PRESETS_DATA = load(fir.resolve("presets.xml"), PresetsData.class, PresetsData::new);
        PRESET_GROUPS = load(fir.resolve("presetgroups.xml"), GroupFile.class, GroupFile::new);

        // Function keys come from PATH_HOTKEYS, not the FIR directory, yet they are reloaded with
        // every FIR.
        FUNCTION_KEYS_DATA = load(Configuration.PATH_HOTKEYS, FunctionKeysData.class, FunctionKeysData::new);

        log.info("FIR data loaded: {} points, {} maps, {} presets, {} SDD colours, {} map colours, {} function keys",
                POINTS_DATA.size(), MAPS_DATA.size(), PRESETS_DATA.size(), COLOR_DATA_SDD.size(),
                COLOR_DATA_MAP.size(), FUNCTION_KEYS_DATA.keys.size());
    }

    /**
     * Reads the ATC positions of a FIR (lower-case id) from its atc.xml, with the sectors of each
     * position from sectors.xml; an id ending in "*" is a local FIR under fir.dataprep. Returns
     * null when atc.xml cannot be read.
     */
    public static GalteRen loadGalteRenFromFile(String fir) {
        // A trailing '*' selects fir.dataprep, and replace drops every '*', e.g. "lfff*" reads
        // fir.dataprep/lfff.
        Path dir = fir.endsWith("*")
                ? Paths.get(Configuration.FIR_DATAPREP).resolve(fir.replace("*", ""))
                : Configuration.PATH_FIR_ROOT.resolve(fir);
        // There is no empty fallback here, so callers can tell a missing atc.xml by the null.
        GalteRen galteRen = load(dir.resolve("atc.xml"), GalteRen.class, () -> null);
        if (galteRen == null) {
            return null;
        }
        // A sectors.xml that cannot be read falls back to a new SectorData instead of ending the
        // load.
        SectorData sectors = load(dir.resolve("sectors.xml"), SectorData.class, SectorData::new);
        for (AtcPosition position : galteRen.positions) {
            // Every position gets a fresh list, empty rather than null when it names no sectors.
            position.sectorObjects = new ArrayList<>();
            if (position.sectors == null) {
                continue;
            }
            for (AtcSector ref : position.sectors) {
                for (Sector sector : sectors.sectors) {
                    // A sector with a null id never matches. A reference without a FIR matches
                    // that id in any FIR, so one reference may add several sectors.
                    if (sector.id != null && sector.id.equals(ref.id)
                            && (ref.fir == null || ref.fir.equalsIgnoreCase(sector.fir))) {
                        position.sectorObjects.add(sector);
                    }
                }
            }
        }
        return galteRen;
    }

    /**
     * Any failure is logged and gives the fallback, including a wrong root type from the cast or
     * an exception in postUnmarshal.
     */
    private static <T extends IDataHolder> T load(Path file, Class<T> type, Supplier<T> empty) {
        try {
            T holder = type.cast(JAXBContext.newInstance(type).createUnmarshaller().unmarshal(file.toFile()));
            holder.postUnmarshal();
            return holder;
        } catch (Exception e) {
            log.error("Unable to load {}: {}", file, e.toString());
            return empty.get();
        }
    }
}
