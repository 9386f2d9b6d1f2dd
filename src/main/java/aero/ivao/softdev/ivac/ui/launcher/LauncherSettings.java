/*
 * Static helpers that copy the chosen login identity into the global Configuration fields. An
 * observer login gets a callsign plus the FIR-wide theme, label and preset. An ATC login gets the
 * selected position's own ID, theme, label, preset, frequency and callsign.
 */
package aero.ivao.softdev.ivac.ui.launcher;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.holders.atc.AtcPosition;

public class LauncherSettings {


    public static void applyObserverCallsign(String callsign) {
        Configuration.USER_CALLSIGN_OBS = callsign;
        Configuration.FIR_THEME = FirConfiguration.theme;
        Configuration.LABEL = FirConfiguration.label;
        Configuration.FIR_PRESET = FirConfiguration.preset;
        // Observers always get the fixed frequency 122.800.
        Configuration.ACTIVE_FREQUENCY = "122.800";
    }


    public static void applyAtcPosition(AtcPosition position) {
        Configuration.USER_CALLSIGN_ATC = position.id;
        Configuration.FIR_THEME = position.theme;
        Configuration.LABEL = position.label;
        Configuration.FIR_PRESET = position.preset;
        Configuration.ACTIVE_FREQUENCY = position.freq;
        Configuration.ATC_POSITION_NAME = position.callsign;
        Configuration.ATC_POSITION = position;
    }


}
