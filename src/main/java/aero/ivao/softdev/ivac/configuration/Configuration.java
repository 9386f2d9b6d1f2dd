/*
 * Holds the program's settings as public static fields that the rest of the program reads
 * directly, plus the file paths built from them. Fields marked with ConfigProperty carry a dotted
 * key, a group and a default written as a string, and the class is handed to ConfigManager to be
 * filled and written back. The required order is setRootRunFolder, then load, which fetches
 * defaults and the ivac.conf file, settles the network mode in appMode and rebuilds every path in
 * resetPaths. After a setting such as FIR, MENU or LABEL changes, resetPaths or resetLabelPath
 * brings the paths back in line, and save writes the settings to the same file that load read.
 */
package aero.ivao.softdev.ivac.configuration;

import aero.ivao.softdev.ivac.data.holders.atc.AtcPosition;

import config.ConfigManager;
import config.ConfigProperty;
import config.ConfigVersion;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only holder of settings and paths; the private constructor means no instance is made from
 * outside, and the ConfigVersion annotation tags the whole settings set with version 3 for
 * ConfigManager.
 */
@ConfigVersion(version = 3)
public final class Configuration {

    public static final String PROGRAM = "IvAc";    // Program name
    /**
     * DISPLAY_VERSION and VERSION are two separate constants, so code that shows a version and
     * code that compares one can read different values.
     */
    public static final String DISPLAY_VERSION = "2.0.6";
    public static final String VERSION = "2.0.5";
    /**
     * The ConfigProperty defaults are all string literals whatever the field type, e.g. "true" for
     * a boolean, "30" for an int, "2.5" for a double; only the key, group, default and flags are
     * declared here.
     */
    @ConfigProperty(
            name = "status.url",
            group = "network",
            defaultValue = "https://ivac2.vendor.example/status.xml",
            hideDefault = true
    )
    public static String STATUSURL;
    @ConfigProperty(
            name = "update.url",
            group = "network",
            defaultValue = "https://api.vendor.example/v1/updates/ivac",
            hideDefault = true
    )
    public static String UPDATEURL;
    @ConfigProperty(
            name = "api.tp",
            group = "api",
            defaultValue = "https://api.vendor.example/v1/tp/getprofile",
            hideDefault = true
    )
    public static String API_TP;
    @ConfigProperty(
            name = "api.base",
            group = "network",
            defaultValue = "https://api.vendor.example/",
            hideDefault = true
    )
    public static String API_BASE;
    /**
     * Not loaded from the file; resetPaths sets it to true when FIR contains a '*'.
     */
    public static boolean LOCAL_FIRDEF = false;

    /**
     * Not loaded from the file; appMode overwrites it on each run, setting it true only when
     * USER_CALLSIGN_OBS is in the architects list. It is one of the two inputs isActiveController
     * checks.
     */
    public static boolean ALLOW_OBS_INPUT = false;
    /**
     * These switches have no ConfigProperty annotation, so they keep the values given here unless
     * code assigns them at run time.
     */
    public static boolean DEBUG_MODE = false;
    public static boolean DEBUG_MAP_PERFORMANCE = false;
    public static boolean TEST_NEW_FEATURE = false;
    public static boolean QUICKLOOK = false;

    // Observer callsigns that may still send input
    private static final List architects = Arrays.asList();

    /**
     * Compile-time constant because it is also used as the default of the ui.style annotation
     * below, and annotation values must be constants.
     */
    public static final String UI_STYLE_DEFAULT_CSS = "default.css";
    public static final String UI_STYLE_LAUNCHER_CSS = "launcher.css";

    //Paths
    private static Path PATH_RUN_ROOT;

    /**
     * Set only inside load, as PATH_RUN_ROOT/ivac.conf; save reuses it, so save relies on load
     * having run first.
     */
    public static Path PATH_CONFIG_FILE;

    /**
     * Set by resetPaths to PATH_RUN_ROOT/cwp.conf, a separate file from ivac.conf.
     */
    public static Path PATH_WINDOW_POSITIONS_FILE;

    /**
     * Each path from here down is assigned in resetPaths (PATH_LABELDEFINITION in resetLabelPath)
     * and stays null until the first load.
     */
    public static Path PATH_UISTYLE;
    public static Path PATH_ASSETS;

    /**
     * PATH_DATA is the run root's data folder, and both database paths resolve the DATA_AIRAC and
     * DATA_OPS file names inside it, e.g. data/airac.db with the defaults.
     */
    public static Path PATH_DATA;
    public static Path PATH_DATA_DB_AIRAC;
    public static Path PATH_DATA_DB_OPS;

    /**
     * PATH_FIR_ROOT is the fir folder under the run root, and PATH_FIR is one child of it named by
     * FIR with every '*' removed.
     */
    public static Path PATH_FIR_ROOT;
    public static Path PATH_FIR;
    /**
     * Points into PATH_FIR/labels when the named label file exists there, otherwise to the shared
     * labels/default.xml under the run root.
     */
    public static Path PATH_LABELDEFINITION;

    public static Path PATH_FLIGHTLISTS;

    /**
     * Both menu files sit in menu/<MENU>/, so changing MENU without calling resetPaths leaves them
     * pointing at the old folder.
     */
    public static Path PATH_MENU_MAIN;
    public static Path PATH_HOTKEYS;


    /**
     * Session state rather than stored settings; none of these fields carries a ConfigProperty
     * annotation.
     */
    public static String ACTIVE_FREQUENCY;
    /**
     * Starts as an empty string, not null, so callers can call string methods on it before a
     * position is chosen.
     */
    public static transient String ATC_POSITION_NAME = "";
    public static AtcPosition ATC_POSITION;

    /**
     * Voice server and channel also start as empty strings and are set while the program runs.
     */
    public static transient String VOICE_SERVER = "";
    public static String VOICE_CHANNEL = "";

    /**
     * Maps a key string to a set of strings; it starts as an empty mutable HashMap and is shared
     * by every reader of this class.
     */
    public static Map<String, Set<String>> MESSAGE_FORWARDS = new HashMap<>();

    /* Configuration */


    @ConfigProperty(
            name = "ivao.enabled",
            group = "network",
            defaultValue = "true",
            hideDefault = true
    )
    public static boolean IVAO_ENABLED;

    /**
     * The callsign fields feed callsign(), which picks the observer or the ATC one by
     * USER_OBSERVER, and isAreaController, which tests the ATC callsign's suffix.
     */
    @ConfigProperty(
            name = "user.callsign.atc",
            group = "user",
            defaultValue = ""
    )
    public static String USER_CALLSIGN_ATC;

    @ConfigProperty(
            name = "user.callsign.obs",
            group = "user",
            defaultValue = ""
    )
    public static String USER_CALLSIGN_OBS;

    @ConfigProperty(
            name = "user.vid",
            group = "user",
            defaultValue = ""
    )
    public static String USER_VID;

    @ConfigProperty(
            name = "user.password",
            group = "user",
            defaultValue = ""
    )
    public static String USER_PASSWORD;

    @ConfigProperty(
            name = "user.realname",
            group = "user",
            defaultValue = ""
    )
    public static String USER_REALNAME;

    /**
     * Selects which callsign callsign() returns and, in isActiveController, requires
     * ALLOW_OBS_INPUT for an observer to count as active.
     */
    @ConfigProperty(
            name = "user.observer",
            group = "user",
            defaultValue = "false"
    )
    public static boolean USER_OBSERVER;

    @ConfigProperty(
            name = "user.textonly",
            group = "user",
            defaultValue = "false"
    )
    public static boolean USER_TEXT_ONLY;

    @ConfigProperty(
            name = "user.hidesup",
            group = "user",
            defaultValue = "false"
    )
    public static boolean USER_HIDE_SUPERVISOR;

    /**
     * Only this field and FEATURE_VOICE set a level (2 and 3); the rest keep the annotation's
     * default level.
     */
    @ConfigProperty(
            name = "user.eula",
            group = "user",
            defaultValue = "false",
            level = 2
    )
    public static boolean USER_EULA;

    //Data
    @ConfigProperty(
            name = "data.airac",
            group = "data",
            defaultValue = "airac.db"
    )
    public static String DATA_AIRAC;

    @ConfigProperty(
            name = "data.ops",
            group = "data",
            defaultValue = "ops.db"
    )
    public static String DATA_OPS;

    @ConfigProperty(
            name = "data.ops.console",
            group = "data",
            defaultValue = "false",
            hideDefault = true
    )
    public static boolean DATA_OPS_CONSOLE;

    /**
     * The data keys DATA_AIRAC and DATA_OPS are file names, not paths; resetPaths resolves them
     * inside PATH_DATA.
     */
    @ConfigProperty(
            name = "data.inmemory",
            group = "data",
            defaultValue = "false"
    )
    public static boolean DATA_INMEMORY;

    //FIR
    @ConfigProperty(
            name = "fir",
            group = "fir",
            defaultValue = "ebbu"
    )
    public static String FIR;

    @ConfigProperty(
            name = "fir.theme",
            group = "fir",
            defaultValue = "default"
    )
    public static String FIR_THEME;

    @ConfigProperty(
            name = "fir.preset",
            group = "fir",
            defaultValue = "default"
    )
    public static String FIR_PRESET;

    @ConfigProperty(
            name = "fir.dataprep",
            group = "fir",
            defaultValue = "",
            hideDefault = true
    )
    public static String FIR_DATAPREP;

    /**
     * MENU names a folder under menu/ holding menu.xml and functionkeys.xml; resetPaths builds
     * both paths from it.
     */
    @ConfigProperty(
            name = "menu",
            group = "fir",
            defaultValue = "default"
    )
    public static String MENU;

    /**
     * Stored as free text; the field accepts any string the file holds.
     */
    @ConfigProperty(
            name = "menu.position",
            group = "fir",
            defaultValue = "top"
    )
    public static String MENU_POSITION;

    @ConfigProperty(
            name = "menu.visible",
            group = "fir",
            defaultValue = "true"
    )
    public static boolean MENU_VISIBLE;

    //Tracker

    @ConfigProperty(
            name = "tracker.history.enabled",
            group = "tracker",
            defaultValue = "true"
    )
    public static boolean TRACKER_HISTORY_ENABLED;

    /**
     * With the defaults the coasted threshold (60) is twice the coasted interval (30).
     */
    @ConfigProperty(
            name = "tracker.coasted.interval",
            group = "tracker",
            defaultValue = "30"
    )
    public static int TRACKER_COASTED_INTERVAL;

    @ConfigProperty(
            name = "tracker.coasted.threshold",
            group = "tracker",
            defaultValue = "60"
    )
    public static int TRACKER_COASTED_THRESHOLD;

    @ConfigProperty(
            name = "tracker.correlation.delay",
            group = "tracker",
            defaultValue = "15"
    )
    public static int TRACKER_CORRELATION_DELAY;

    @ConfigProperty(
            name = "tracker.correlation.interval",
            group = "tracker",
            defaultValue = "10"
    )
    public static int TRACKER_CORRELATION_INTERVAL;

    /**
     * Kept as a one-character string, defaulting to "N", and not checked against a set of allowed
     * values here.
     */
    @ConfigProperty(
            name = "tracker.correlation.method",
            group = "tracker",
            defaultValue = "N"
    )
    public static String TRACKER_CORRELATION_METHOD;

    @ConfigProperty(
            name = "tracker.flightprofile.interval",
            group = "tracker",
            defaultValue = "10"
    )
    public static int TRACKER_FLIGHTPROFILE_INTERVAL;

    /**
     * With the defaults, the ROCD minimum is 100 and the maximum 9999; LABEL_ROCD_THRESHOLD below,
     * at 200, is a separate label setting.
     */
    @ConfigProperty(
            name = "tracker.rocd.minimum",
            group = "tracker",
            defaultValue = "100"
    )
    public static int TRACKER_ROCD_MINIMUM;

    @ConfigProperty(
            name = "tracker.rocd.maximum",
            group = "tracker",
            defaultValue = "9999"
    )
    public static int TRACKER_ROCD_MAXIMUM;

    //fpms

    @ConfigProperty(
            name = "fpms.init.size",
            group = "fpms",
            defaultValue = "300"
    )
    public static int FPMS_INIT_SIZE;

    @ConfigProperty(
            name = "fpms.monitor.interval",
            group = "fpms",
            defaultValue = "60"
    )
    public static int FPMS_MONITOR_INTERVAL;

    //Safety nets
    @ConfigProperty(
            name = "draledex.stca.enabled",
            group = "draledex",
            defaultValue = "true"
    )
    public static boolean DRALEDEX_STCA_ENABLED;

    /**
     * STCA settings follow: the coarse-filter values (20 lateral, 5000 vertical) are larger than
     * the fine ones (5 lateral, 2000 vertical) by default.
     */
    @ConfigProperty(
            name = "draledex.stca.interval",
            group = "draledex",
            defaultValue = "4"
    )
    public static int DRALEDEX_STCA_INTERVAL;

    /**
     * The coarse filter's lateral and vertical values default well above the fine STCA values
     * further down, so a coarse pass can keep pairs the fine check then rejects.
     */
    @ConfigProperty(
            name = "draledex.stca.coarsefilter.lateral",
            group = "draledex",
            defaultValue = "20",
            hideDefault = true
    )
    public static int DRALEDEX_STCA_COARSEFILTER_LATERAL;

    @ConfigProperty(
            name = "draledex.stca.coarsefilter.vertical",
            group = "draledex",
            defaultValue = "5000",
            hideDefault = true
    )
    public static int DRALEDEX_STCA_COARSEFILTER_VERTICAL;

    @ConfigProperty(
            name = "draledex.stca.coarsefilter.inhibit",
            group = "draledex",
            defaultValue = "3500",
            hideDefault = true
    )
    public static int DRALEDEX_STCA_COARSEFILTER_INHIBIT;

    @ConfigProperty(
            name = "draledex.stca.coarsefilter.onlyassumed",
            group = "draledex",
            defaultValue = "false",
            hideDefault = true
    )
    public static boolean DRALEDEX_STCA_COARSEFILTER_ONLYASSUMED;

    @ConfigProperty(
            name = "draledex.stca.coarsefilter.vfr",
            group = "draledex",
            defaultValue = "false",
            hideDefault = true
    )
    public static boolean DRALEDEX_STCA_COARSEFILTER_VFR;

    /**
     * Fine STCA lateral value; the default 5 is a quarter of the coarse lateral default of 20.
     */
    @ConfigProperty(
            name = "draledex.stca.lateral",
            group = "draledex",
            defaultValue = "5",
            hideDefault = true
    )
    public static int DRALEDEX_STCA_LATERAL;

    @ConfigProperty(
            name = "draledex.stca.vertical",
            group = "draledex",
            defaultValue = "2000",
            hideDefault = true
    )
    public static int DRALEDEX_STCA_VERTICAL;

    /**
     * Used inside the RVSM band set by the two boundary fields below; its default 1000 is half the
     * normal DRALEDEX_STCA_VERTICAL default of 2000.
     */
    @ConfigProperty(
            name = "draledex.stca.rvsm.vertical",
            group = "draledex",
            defaultValue = "1000",
            hideDefault = true
    )
    public static int DRALEDEX_STCA_RVSM_VERTICAL;

    /**
     * A tolerance of 75 by default, applied on top of the vertical values above.
     */
    @ConfigProperty(
            name = "draledex.stca.vertical.tolerance",
            group = "draledex",
            defaultValue = "75",
            hideDefault = true
    )
    public static int DRALEDEX_STCA_VERTICAL_TOLERANCE;

    /**
     * Together with the lower boundary below, this sets the altitude band that uses the RVSM
     * vertical minimum instead of DRALEDEX_STCA_VERTICAL. The lower value must stay below the
     * upper one.
     */
    @ConfigProperty(
            name = "draledex.stca.rvsm.upperboundery",
            group = "draledex",
            defaultValue = "41500",
            hideDefault = true
    )
    public static int DRALEDEX_STCA_RVSM_UPPERBOUNDERY;

    /**
     * Lower edge of the RVSM band; with the defaults the band runs from 28500 to 41500, a span of
     * 13000.
     */
    @ConfigProperty(
            name = "draledex.stca.rvsm.lowerboundery",
            group = "draledex",
            defaultValue = "28500",
            hideDefault = true
    )
    public static int DRALEDEX_STCA_RVSM_LOWERBOUNDERY;

    @ConfigProperty(
            name = "draledex.stca.alert.label",
            group = "draledex",
            defaultValue = "true",
            hideDefault = true
    )
    public static boolean DRALEDEX_STCA_ALERT_LABEL;

    @ConfigProperty(
            name = "draledex.stca.alert.label.text",
            group = "draledex",
            defaultValue = "STCA",
            hideDefault = true
    )
    public static String DRALEDEX_STCA_ALERT_LABEL_TEXT;

    @ConfigProperty(
            name = "draledex.stca.alert.box",
            group = "draledex",
            defaultValue = "true",
            hideDefault = true
    )
    public static boolean DRALEDEX_STCA_ALERT_BOX;

    /**
     * CLAM settings are separate from STCA: their own enable flag, a vertical tolerance of 300 and
     * a CFL delay of 5 by default.
     */
    @ConfigProperty(
            name = "draledex.clam.enabled",
            group = "draledex",
            defaultValue = "true"
    )
    public static boolean DRALEDEX_CLAM_ENABLED;

    /**
     * CLAM tolerance defaults to 300, four times the STCA vertical tolerance default of 75.
     */
    @ConfigProperty(
            name = "draledex.clam.vertical.tolerance",
            group = "draledex",
            defaultValue = "300"
    )
    public static int DRALEDEX_CLAM_VERTICAL_TOLERANCE;

    /**
     * Hidden-default tuning value for the CLAM check, like most draledex fields with hideDefault
     * set.
     */
    @ConfigProperty(
            name = "draledex.clam.cfl.delay",
            group = "draledex",
            defaultValue = "5",
            hideDefault = true
    )
    public static int DRALEDEX_CLAM_CFL_DELAY;

    //SDD

    @ConfigProperty(
            name = "sdd.refreshrate",
            group = "sdd",
            defaultValue = "1.0"
    )
    public static double SDD_REFRESHRATE;

    @ConfigProperty(
            name = "sdd.hover.select",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_HOVER_SELECT;

    /**
     * An int defaulting to 150, applied with SDD_HOVER_SELECT above.
     */
    @ConfigProperty(
            name = "sdd.hover.delay",
            group = "sdd",
            defaultValue = "150"
    )
    public static int SDD_HOVER_DELAY;

    @ConfigProperty(
            name = "sdd.halo.all",
            group = "sdd",
            defaultValue = "false"
    )
    public static boolean SDD_HALO_ALL;

    @ConfigProperty(
            name = "sdd.halo.assumed",
            group = "sdd",
            defaultValue = "false"
    )
    public static boolean SDD_HALO_ASSUMED;

    /**
     * Stored as a double, so fractional sizes such as the default 2.5 are kept.
     */
    @ConfigProperty(
            name = "sdd.halo.size",
            group = "sdd",
            defaultValue = "2.5"
    )
    public static double SDD_HALO_SIZE;

    @ConfigProperty(
            name = "sdd.velo.all",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_VELO_ALL;

    @ConfigProperty(
            name = "sdd.velo.assumed",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_VELO_ASSUMED;

    @ConfigProperty(
            name = "sdd.velo.size",
            group = "sdd",
            defaultValue = "1"
    )
    public static double SDD_VELO_SIZE;

    @ConfigProperty(
            name = "sdd.wipeonrelease",
            group = "sdd",
            defaultValue = "false"
    )
    public static boolean SDD_WIPEONRELEASE;

    /**
     * A double defaulting to 0, stored as the loaded text gives it.
     */
    @ConfigProperty(
            name = "sdd.leader.basespacing",
            group = "sdd",
            defaultValue = "0"
    )
    public static double SDD_LEADER_BASE_SPACING;

    @ConfigProperty(
            name = "sdd.RENDERTEXTONZOOM",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_RENDERTEXTONZOOM;

    @ConfigProperty(
            name = "sdd.RENDERTEXTONPAN",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_RENDERTEXTONPAN;

    @ConfigProperty(
            name = "sdd.psr.only",
            group = "sdd",
            defaultValue = "false"
    )
    public static boolean SDD_PSR_ONLY;

    @ConfigProperty(
            name = "sdd.gnd.hide",
            group = "sdd",
            defaultValue = "false"
    )
    public static boolean SDD_GND_HIDE;

    /**
     * The ground threshold is a double, defaulting to 50, used with SDD_GND_HIDE above.
     */
    @ConfigProperty(
            name = "sdd.gnd.threshold",
            group = "sdd",
            defaultValue = "50"
    )
    public static double SDD_GND_THRESHOLD;

    @ConfigProperty(
            name = "sdd.filter.enable.up",
            group = "sdd",
            defaultValue = "false"
    )
    public static boolean SDD_FILTER_ENABLE_UP;

    @ConfigProperty(
            name = "sdd.filter.enable.down",
            group = "sdd",
            defaultValue = "false"
    )
    public static boolean SDD_FILTER_ENABLE_DOWN;

    /**
     * The four filter bounds default to top 999, high 999, low 0 and bottom 0, so with the
     * defaults top and high are equal and low and bottom are equal.
     */
    @ConfigProperty(
            name = "sdd.filter.top",
            group = "sdd",
            defaultValue = "999"
    )
    public static int SDD_FILTER_TOP;

    @ConfigProperty(
            name = "sdd.filter.high",
            group = "sdd",
            defaultValue = "999"
    )
    public static int SDD_FILTER_HIGH;

    /**
     * SDD_FILTER_LOW and SDD_FILTER_BOTTOM default to the same value, 0.
     */
    @ConfigProperty(
            name = "sdd.filter.low",
            group = "sdd",
            defaultValue = "0"
    )
    public static int SDD_FILTER_LOW;

    @ConfigProperty(
            name = "sdd.filter.bottom",
            group = "sdd",
            defaultValue = "0"
    )
    public static int SDD_FILTER_BOTTOM;

    @ConfigProperty(
            name = "sdd.psr.show",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_PSR_SHOW;

    @ConfigProperty(
            name = "sdd.qdm.bearing",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_QDM_BEARING;

    @ConfigProperty(
            name = "sdd.qdm.range",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_QDM_RANGE;

    @ConfigProperty(
            name = "sdd.qdm.time",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_QDM_TIME;

    @ConfigProperty(
            name = "sdd.sep.distance",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_SEP_RANGE;

    @ConfigProperty(
            name = "sdd.sep.fl",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_SEP_FL;

    @ConfigProperty(
            name = "sdd.sep.doublelabel",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_SEP_DOUBLELABEL;

    @ConfigProperty(
            name = "sdd.sep.time",
            group = "sdd",
            defaultValue = "true"
    )
    public static boolean SDD_SEP_TIME;

    /**
     * Trail length is an int count with default 5; SDD_TRACK_HISTORY_SHOW below is a separate
     * on/off switch.
     */
    @ConfigProperty(
            name = "sdd.trail.length",
            group = "sdd",
            defaultValue = "5"
    )
    public static int SDD_TRACK_TRAIL_LENGTH;

    @ConfigProperty(
            name = "sdd.trackhistory.show",
            group = "sdd",
            defaultValue = "false"
    )
    public static boolean SDD_TRACK_HISTORY_SHOW;

    /**
     * Global brightness is a double, while the map and SDD brightness settings below are free-form
     * strings.
     */
    @ConfigProperty(
            name = "sdd.bright.global",
            group = "sdd",
            defaultValue = "0.0"
    )
    public static double SDD_BRIGHT_GLOBAL;

    @ConfigProperty(
            name = "sdd.bright.map",
            group = "sdd",
            defaultValue = ""
    )
    public static String SDD_BRIGHT_MAP;

    @ConfigProperty(
            name = "sdd.bright.sdd",
            group = "sdd",
            defaultValue = ""
    )
    public static String SDD_BRIGHT_SDD;

    // Label definition
    @ConfigProperty(
            name = "label",
            group = "label",
            defaultValue = "default"
    )
    public static String LABEL;

    @ConfigProperty(
            name = "label.ic.climb",
            group = "label",
            defaultValue = "↑"
    )
    public static String LABEL_IC_CLIMB;

    @ConfigProperty(
            name = "label.ic.level",
            group = "label",
            defaultValue = ""
    )
    public static String LABEL_IC_LEVEL;

    @ConfigProperty(
            name = "label.ic.descent",
            group = "label",
            defaultValue = "↓"
    )
    public static String LABEL_IC_DESCENT;

    @ConfigProperty(
            name = "label.next.freq",
            group = "label",
            defaultValue = "false"
    )
    public static boolean LABEL_NEXT_FREQ;

    /**
     * Label settings end here; the climb and descent indicator defaults are single arrow
     * characters stored as strings.
     */
    @ConfigProperty(
            name = "label.rocd.threshold",
            group = "label",
            defaultValue = "200"
    )
    public static int LABEL_ROCD_THRESHOLD;


    //UI

    @ConfigProperty(
            name = "ui.style",
            group = "ui",
            defaultValue = UI_STYLE_DEFAULT_CSS
    )
    public static String UI_STYLE;

    @ConfigProperty(
            name = "ui.metar.refreshrate",
            group = "ui",
            defaultValue = "60"
    )
    public static int UI_METAR_REFRESHRATE;

    /**
     * Colours are held as hex strings such as "#FFAA00"; the read variants share the same default
     * "#AAAAAA".
     */
    @ConfigProperty(
            name = "ui.textin_freqcolor",
            group = "ui",
            defaultValue = "#FFAA00"
    )
    public static String UI_TEXTIN_FREQCOLOR;

    @ConfigProperty(
            name = "ui.textin_freqcolorread",
            group = "ui",
            defaultValue = "#AAAAAA"
    )
    public static String UI_TEXTIN_FREQCOLORREAD;

    @ConfigProperty(
            name = "ui.textin_broadcastcolor",
            group = "ui",
            defaultValue = "#22682D"
    )
    public static String UI_TEXTIN_BROADCASTCOLOR;

    @ConfigProperty(
            name = "ui.textin_broadcastcolorread",
            group = "ui",
            defaultValue = "#AAAAAA"
    )
    public static String UI_TEXTIN_BROADCASTCOLORREAD;

    @ConfigProperty(
            name = "ui.textin_color",
            group = "ui",
            defaultValue = "#F1D600"
    )
    public static String UI_TEXTIN_COLOR;

    @ConfigProperty(
            name = "ui.textin_colorread",
            group = "ui",
            defaultValue = "#AAAAAA"
    )
    public static String UI_TEXTIN_COLORREAD;

    @ConfigProperty(
            name = "ui.evvolia.alternateRowColors",
            group = "ui",
            defaultValue = "true"
    )
    public static boolean UI_EVVOLIA_ALTERNATEROWCOLORS;

    @ConfigProperty(
            name = "ui.evvolia.refresh",
            group = "ui",
            defaultValue = "10"
    )
    public static int UI_EVVOLIA_REFRESH;

    @ConfigProperty(
            name = "ui.evvolia.showgrid",
            group = "ui",
            defaultValue = "true"
    )
    public static boolean UI_EVVOLIA_SHOWGRID;

    @ConfigProperty(
            name = "ui.obslist.alternateRowColors",
            group = "ui",
            defaultValue = "true"
    )
    public static boolean UI_OBSLIST_ALTERNATEROWCOLORS;

    @ConfigProperty(
            name = "ui.obslist.refresh",
            group = "ui",
            defaultValue = "10"
    )
    public static int UI_OBSLIST_REFRESH;

    @ConfigProperty(
            name = "ui.obslist.showgrid",
            group = "ui",
            defaultValue = "true"
    )
    public static boolean UI_OBSLIST_SHOWGRID;

    @ConfigProperty(
            name = "ui.tracklist.refresh",
            group = "ui",
            defaultValue = "10"
    )
    public static int UI_TRACKLIST_REFRESH;

    @ConfigProperty(
            name = "ui.elvenor.refresh",
            group = "ui",
            defaultValue = "10"
    )
    public static int UI_ELVENOR_REFRESH;

    @ConfigProperty(
            name = "ui.opsload.alternateRowColors",
            group = "ui",
            defaultValue = "true"
    )
    public static boolean UI_OPSLOAD_ALTERNATEROWCOLORS;

    @ConfigProperty(
            name = "ui.opsload.refresh",
            group = "ui",
            defaultValue = "5"
    )
    public static int UI_OPSLOAD_REFRESH;

    @ConfigProperty(
            name = "ui.opsload.showgrid",
            group = "ui",
            defaultValue = "true"
    )
    public static boolean UI_OPSLOAD_SHOWGRID;

    /**
     * Refresh settings in this group are ints with defaults of 5 or 10, and this maximum load
     * defaults to 20.
     */
    @ConfigProperty(
            name = "ui.opsload.maxload",
            group = "ui",
            defaultValue = "20"
    )
    public static int UI_OPSLOAD_MAXLOAD;

    // CWP window properties
    @ConfigProperty(
            name = "ui.cwp.x",
            group = "ui",
            defaultValue = "0"
    )
    public static int UI_CWP_X;

    /**
     * The stored window position and size start at 0,0 with 800 by 600, and the maximized flag
     * defaults to true.
     */
    @ConfigProperty(
            name = "ui.cwp.y",
            group = "ui",
            defaultValue = "0"
    )
    public static int UI_CWP_Y;

    @ConfigProperty(
            name = "ui.cwp.width",
            group = "ui",
            defaultValue = "800"
    )
    public static int UI_CWP_WIDTH;

    @ConfigProperty(
            name = "ui.cwp.height",
            group = "ui",
            defaultValue = "600"
    )
    public static int UI_CWP_HEIGHT;

    /**
     * Defaults to true, so by default the stored width and height are not the size the window
     * opens at.
     */
    @ConfigProperty(
            name = "ui.cwp.maximized",
            group = "ui",
            defaultValue = "true"
    )
    public static boolean UI_CWP_MAXIMIZED;

    /**
     * Private, so the class cannot be instantiated from outside; it still runs appMode, the same
     * step load performs after reading the file.
     */
    private Configuration() {
        appMode();
    }

    /**
     * Must be called before load or resetPaths, since both resolve every path from this root; with
     * it unset they throw NullPointerException on the first resolve.
     */
    public static void setRootRunFolder(Path root) {
        PATH_RUN_ROOT = root;
    }

    /**
     * Returns the root set by setRootRunFolder, or null if it has not been set.
     */
    public static Path getRootRunFolder() {
        return PATH_RUN_ROOT;
    }

    /**
     * Settles the network mode from the loaded flags: when ASTERIX_ENABLED is set, IVAO_ENABLED is
     * forced false, so the Asterix flag wins whatever the file says. With both flags false neither
     * message is logged. It also recomputes ALLOW_OBS_INPUT from the current observer callsign.
     */
    private static void appMode() {
        if (ASTERIX_ENABLED) {
            LoggerFactory.getLogger(Configuration.class).info("Running in Asterix mode.");
            // Cleared here so the IVAO check below sees false, which keeps the two mode messages
            // from both being logged.
            IVAO_ENABLED = false;
        }

        if (IVAO_ENABLED) {
            LoggerFactory.getLogger(Configuration.class).info("Running in IVAO mode.");
        }

        // Reassigned on every call, so a value set earlier is replaced; a callsign absent from the
        // list yields false.
        ALLOW_OBS_INPUT = architects.contains(USER_CALLSIGN_OBS);
    }

    /**
     * These map and preset layout values have no ConfigProperty annotation and start at the values
     * shown here; UI_PRESETS_COLS and UI_PRESETS_GROUPS start at 0.
     */
    public static boolean UI_MAPS_USER_CHANGED = false;
    public static int UI_MAPS_GROUP_COLS = 4;

    public static int UI_MAPS_MAP_COLS = 4;

    public static int UI_PRESETS_COLS, UI_PRESETS_GROUPS;

    /**
     * The first two label settings are 135 and 50 by default, followed by x and y offsets of 20
     * and 10.
     */
    @ConfigProperty(
            name = "sdd.label.default_position",
            group = "sdd",
            defaultValue = "135"
    )
    public static int SDD_LABEL_DEFAULT_POSITION;

    @ConfigProperty(
            name = "sdd.label.default_offset",
            group = "sdd",
            defaultValue = "50"
    )
    public static int SDD_LABEL_DEFAULT_OFFSET;

    /**
     * Default x and y label offsets, 20 and 10, stored as ints.
     */
    @ConfigProperty(
            name = "sdd.label.default.x",
            group = "sdd",
            defaultValue = "20"
    )
    public static int SDD_LABEL_DEFAULT_X;

    @ConfigProperty(
            name = "sdd.label.default.y",
            group = "sdd",
            defaultValue = "10"
    )
    public static int SDD_LABEL_DEFAULT_Y;

    // Anti-overlap
    @ConfigProperty(
            name = "sdd.antioverlap.algo",
            group = "sdd",
            defaultValue = "duverger"
    )
    public static String SDD_ANTIOVERLAP_ALGO;

    /**
     * Anti-overlap settings for the algorithm named by SDD_ANTIOVERLAP_ALGO, whose default is
     * "duverger"; the numeric penalties are ints and margin and matrix size are doubles.
     */
    @ConfigProperty(
            name = "sdd.antioverlap.duverger.collision.max.penalty",
            group = "sdd",
            defaultValue = "8"
    )
    public static int SDD_ANTIOVERLAP_DUVERGER_COLLISION_MAX_PENALTY;

    @ConfigProperty(
            name = "sdd.antioverlap.duverger.collision.max",
            group = "sdd",
            defaultValue = "6"
    )
    public static int SDD_ANTIOVERLAP_DUVERGER_COLLISION_MAX;

    @ConfigProperty(
            name = "sdd.antioverlap.duverger.leaderpos.penalty.default",
            group = "sdd",
            defaultValue = "3"
    )
    public static int SDD_ANTIOVERLAP_DUVERGER_LEADERPOS_PENALTY_DEFAULT;

    @ConfigProperty(
            name = "sdd.antioverlap.duverger.leaderpos.penalty.minspeed",
            group = "sdd",
            defaultValue = "10"
    )
    public static int SDD_ANTIOVERLAP_DUVERGER_LEADERPOS_PENALTY_MINSPEED;

    /**
     * Kept as one raw string of comma-separated entries; this field holds only the text, and the
     * default's entries are left exactly as written.
     */
    @ConfigProperty(
            name = "sdd.antioverlap.duverger.leaderpos.penalty",
            group = "sdd",
            defaultValue = "22.5 => 6, 67.5 => 5, 112.5, 157.5 => 0"
    )
    public static String SDD_ANTIOVERLAP_DUVERGER_LEADERPOS_PENALTY;

    /**
     * Margin 3.5 and matrix size 20.0 are doubles, so fractional values from the file are kept.
     */
    @ConfigProperty(
            name = "sdd.antioverlap.duverger.margin",
            group = "sdd",
            defaultValue = "3.5"
    )
    public static double SDD_ANTIOVERLAP_DUVERGER_MARGIN;

    @ConfigProperty(
            name = "sdd.antioverlap.duverger.matrixsize",
            group = "sdd",
            defaultValue = "20.0"
    )
    public static double SDD_ANTIOVERLAP_DUVERGER_MATRIXSIZE;

    @ConfigProperty(
            name = "sdd.antioverlap.duverger.move.penalty.default",
            group = "sdd",
            defaultValue = "3"
    )
    public static int SDD_ANTIOVERLAP_DUVERGER_MOVE_PENALTY_DEFAULT;

    /**
     * Kept as a raw string like the leader-position penalty above, with its own default list of
     * angle-to-penalty pairs.
     */
    @ConfigProperty(
            name = "sdd.antioverlap.duverger.move.penalty",
            group = "sdd",
            defaultValue = "67.5 => 0, 112.5 => 1, 135 => 2"
    )
    public static String SDD_ANTIOVERLAP_DUVERGER_MOVE_PENALTY;

    // FSD server test
    @ConfigProperty(
            name = "fsd.test.enabled",
            group = "fsd",
            defaultValue = "false",
            hideDefault = true
    )
    public static boolean FSD_TEST_ENABLED;

    /**
     * The test server address and port are used with FSD_TEST_ENABLED above, which defaults to
     * false.
     */
    @ConfigProperty(
            name = "fsd.test.address",
            group = "fsd",
            defaultValue = "fsd.vendor.example",
            hideDefault = true
    )
    public static String FSD_TEST_ADDRESS;

    /**
     * Port as an int, default 6809; any value the file gives is stored unchecked.
     */
    @ConfigProperty(
            name = "fsd.test.port",
            group = "fsd",
            defaultValue = "6809",
            hideDefault = true
    )
    public static int FSD_TEST_PORT;


    // Asterix server
    @ConfigProperty(
            name = "asterix.enabled",
            group = "asterix",
            defaultValue = "false",
            hideDefault = true
    )
    public static boolean ASTERIX_ENABLED;

    /**
     * The Asterix settings after ASTERIX_ENABLED are all hidden defaults; ASTERIX_ENABLED itself
     * is what appMode reads to switch IVAO_ENABLED off.
     */
    @ConfigProperty(
            name = "asterix.latitude",
            group = "asterix",
            defaultValue = "50.915838888888885",
            hideDefault = true
    )
    public static double ASTERIX_LATITUDE;

    @ConfigProperty(
            name = "asterix.longitude",
            group = "asterix",
            defaultValue = "4.532069444444445",
            hideDefault = true
    )
    public static double ASTERIX_LONGITUDE;

    @ConfigProperty(
            name = "asterix.interface",
            group = "asterix",
            defaultValue = "en4",
            hideDefault = true
    )
    public static String ASTERIX_INTERFACE;

    @ConfigProperty(
            name = "asterix.udp.multicast",
            group = "asterix",
            defaultValue = "239.64.31.11",
            hideDefault = true
    )
    public static String ASTERIX_UDP_MULTICAST;

    @ConfigProperty(
            name = "asterix.udp.port",
            group = "asterix",
            defaultValue = "5011",
            hideDefault = true
    )
    public static int ASTERIX_UDP_PORT;

    /**
     * The TCP settings have their own enable flag, false by default, separate from the UDP
     * multicast settings above.
     */
    @ConfigProperty(
            name = "asterix.tcp.enabled",
            group = "asterix",
            defaultValue = "false",
            hideDefault = true
    )
    public static boolean ASTERIX_TCP_ENABLED;

    @ConfigProperty(
            name = "asterix.tcp.address",
            group = "asterix",
            defaultValue = "127.0.0.1",
            hideDefault = true
    )
    public static String ASTERIX_TCP_ADDRESS;

    @ConfigProperty(
            name = "asterix.tcp.port",
            group = "asterix",
            defaultValue = "9999",
            hideDefault = true
    )
    public static int ASTERIX_TCP_PORT;

    /**
     * Plain static with no ConfigProperty, so it stays 20 unless code assigns it.
     */
    public static int ATIS_DELAY_MINUTES = 20;

    //voice
    @ConfigProperty(
            name = "voice.headset.mute",
            group = "voice",
            defaultValue = "false"
    )
    public static boolean VOICE_HEADSET_MUTE;

    @ConfigProperty(
            name = "voice.speaker.mute",
            group = "voice",
            defaultValue = "false"
    )
    public static boolean VOICE_SPEAKER_MUTE;

    /**
     * The key is voice.native.ts2 while the field name uses T2; the key is what appears in the
     * file.
     */
    @ConfigProperty(
            name = "voice.native.ts2",
            group = "voice",
            defaultValue = "false"
    )
    public static boolean VOICE_NATIVE_T2_ENABLED;

    //Features
    @ConfigProperty(
            name = "features.voice",
            group = "features",
            defaultValue = "true",
            level = 3
    )
    public static boolean FEATURE_VOICE;

    /**
     * Rebuilds every derived path from PATH_RUN_ROOT and the current FIR, MENU, DATA_AIRAC,
     * DATA_OPS and LABEL values, so it must run after those are loaded. Calling it again after
     * changing any of them refreshes all paths, then it logs a subset of them.
     */
    public static void resetPaths() {
        PATH_UISTYLE = PATH_RUN_ROOT.resolve("uistyle");
        PATH_ASSETS = PATH_RUN_ROOT.resolve("assets");
        PATH_DATA = PATH_RUN_ROOT.resolve("data");
        // Both database paths use the configured file names; e.g. DATA_AIRAC "airac.db" gives
        // <root>/data/airac.db.
        PATH_DATA_DB_AIRAC = PATH_DATA.resolve(DATA_AIRAC);
        PATH_DATA_DB_OPS = PATH_DATA.resolve(DATA_OPS);
        // The flight list folder is always flightlists/default, whatever the other settings say.
        PATH_FLIGHTLISTS = PATH_RUN_ROOT.resolve("flightlists").resolve("default");
        PATH_MENU_MAIN = PATH_RUN_ROOT.resolve("menu").resolve(MENU).resolve("menu.xml");
        PATH_HOTKEYS = PATH_RUN_ROOT.resolve("menu").resolve(MENU).resolve("functionkeys.xml");
        PATH_FIR_ROOT = PATH_RUN_ROOT.resolve("fir");
        // A '*' anywhere in FIR marks a local definition; e.g. FIR "ebbu*" sets LOCAL_FIRDEF true,
        // and the next line resolves fir/ebbu.
        LOCAL_FIRDEF = FIR.contains("*");
        // Every '*' is removed, not just a trailing one, so "eb*bu*" also gives the folder ebbu.
        PATH_FIR = PATH_FIR_ROOT.resolve(FIR.replace("*", ""));
        PATH_WINDOW_POSITIONS_FILE = PATH_RUN_ROOT.resolve("cwp.conf");
        // Must come after PATH_FIR is set, because the label path is resolved inside PATH_FIR.
        resetLabelPath();
        logPaths();
    }

    /**
     * Tries the FIR's own label file first and falls back to the shared default; e.g. LABEL
     * "compact" with FIR "ebbu" checks fir/ebbu/labels/compact.xml and uses labels/default.xml
     * under the root if it is absent. The fallback's own existence is not checked. Can be called
     * alone after LABEL changes, as long as PATH_FIR is already set.
     */
    public static void resetLabelPath() {
        PATH_LABELDEFINITION = PATH_FIR.resolve("labels").resolve(LABEL + ".xml");

        // The check hits the file system each call, so the result reflects the files present at
        // that moment.
        if (!Files.exists(PATH_LABELDEFINITION)) {
            PATH_LABELDEFINITION = PATH_RUN_ROOT.resolve("labels").resolve("default.xml");
        }
    }

    /**
     * Logs only the root, assets, data and the two database paths; FIR, menu and label paths are
     * not logged.
     */
    private static void logPaths() {
        final Logger log = LoggerFactory.getLogger(Configuration.class);
        log.info("base_path={}", PATH_RUN_ROOT);
        log.info("assets_path={}", PATH_ASSETS);
        log.info("data_path={}", PATH_DATA);
        log.info("data_db_airac={}", PATH_DATA_DB_AIRAC);
        log.info("data_db_ops={}", PATH_DATA_DB_OPS);
    }

    /**
     * Runs in a fixed order: defaults first, then the file on top of them, then appMode so the
     * mode rules see the loaded flags, then resetPaths so paths use the loaded names. Reordering
     * would leave paths or the mode built from defaults instead of the file.
     */
    public static void load() {
        ConfigManager.loadDefaults(Configuration.class);

        // The config file location depends on the run root, so setRootRunFolder must have been
        // called before load.
        PATH_CONFIG_FILE = PATH_RUN_ROOT.resolve("ivac.conf");

        ConfigManager.load(PATH_CONFIG_FILE, Configuration.class);

        // Runs after the file is read so an asterix.enabled value from the file can override
        // ivao.enabled.
        appMode();
        resetPaths();
    }

    /**
     * Writes to PATH_CONFIG_FILE, which is only set by load, so load must have run first in the
     * same process.
     */
    public static void save() {
        ConfigManager.save(PATH_CONFIG_FILE, Configuration.class);
    }

    /**
     * True only when IVAO_ENABLED is on and the user is either not an observer or allowed observer
     * input; e.g. IVAO on, observer on, ALLOW_OBS_INPUT off gives false.
     */
    public static boolean isActiveController() {
        return IVAO_ENABLED && (!USER_OBSERVER || ALLOW_OBS_INPUT);
    }

    /**
     * Case-sensitive suffix test on the ATC callsign only, even when the user is an observer; e.g.
     * "EBBU_CTR" gives true and "EBBU_APP" false, and a null callsign throws NullPointerException.
     */
    public static boolean isAreaController() {
        return (USER_CALLSIGN_ATC.endsWith("_FSS") || USER_CALLSIGN_ATC.endsWith("_CTR"));
    }

    /**
     * Returns the observer callsign when USER_OBSERVER is set, else the ATC one; the value is
     * returned as stored, with no trimming or case change.
     */
    public static String callsign() {
        return USER_OBSERVER ? USER_CALLSIGN_OBS : USER_CALLSIGN_ATC;
    }

}
