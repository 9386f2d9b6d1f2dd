/*
 * Holds brightness levels for two color families, map colors and SDD colors, each as a table keyed
 * by upper-cased group name. The constructor seeds each table with "ALL" and every non-empty brt
 * group named in the color data, all at 0. It then overrides them from configuration strings of
 * "group:value" pairs joined by "/". setValue changes only groups already in a table, writes both
 * tables back to configuration and asks the display managers to redraw. getValue reports -1 for an
 * unknown group.
 */
package aero.ivao.softdev.ivac.ui.brt;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.tools.ToolManager;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.ui.CwpSddPanesManager;
import aero.ivao.softdev.ivac.ui.sddlayers.MapLayerManager;
import aero.ivao.softdev.ivac.ui.sddlayers.ToolsLayer;
import aero.ivao.softdev.ivac.ui.sddwindows.SddInsetManager;

import java.util.HashMap;
import java.util.Map;

public enum BrightnessManager {
	INSTANCE;

	private Map<String, Double> mapBrights_ = new HashMap<>();
	private Map<String, Double> sddBrights_ = new HashMap<>();

	BrightnessManager() {
		mapBrights_.put("ALL", 0.);
		sddBrights_.put("ALL", 0.);

		// Only groups named by some color get an entry, so later lookups and updates for any other
		// name are ignored.
		DataManager.COLOR_DATA_MAP.allColors().forEach((s, color) -> {
			if (color.brt != null && !color.brt.isEmpty()) {
				mapBrights_.put(color.brt.toUpperCase(), 0.);
			}
		});

		DataManager.COLOR_DATA_SDD.allColors().forEach((s, color) -> {
			if (color.brt != null && !color.brt.isEmpty()) {
				sddBrights_.put(color.brt.toUpperCase(), 0.);
			}
		});

		if (!Configuration.SDD_BRIGHT_MAP.isEmpty()) {
			final String[] entries = Configuration.SDD_BRIGHT_MAP.split("/");
			for (final String entry : entries) {
				final String[] kv = entry.split(":");
				// Configured keys that no longer match a group are dropped here, and so vanish
				// from configuration at the next save; for example "ALL:0.5" sets ALL to 0.5.
				if (mapBrights_.containsKey(kv[0].toUpperCase())) {
					mapBrights_.put(kv[0].toUpperCase(), Double.parseDouble(kv[1]));
				}
			}
		}

		if (!Configuration.SDD_BRIGHT_SDD.isEmpty()) {
			final String[] entries = Configuration.SDD_BRIGHT_SDD.split("/");
			for (final String entry : entries) {
				final String[] kv = entry.split(":");
				if (sddBrights_.containsKey(kv[0].toUpperCase())) {
					sddBrights_.put(kv[0].toUpperCase(), Double.parseDouble(kv[1]));
				}
			}
		}
	}

	public Map<String, Double> getMapBrights() {
		return mapBrights_;
	}

	public Map<String, Double> getSddBrights() {
		return sddBrights_;
	}

	public Double getValue(final String group, boolean forMaps) {
		final Map<String, Double> brts = forMaps ? mapBrights_ : sddBrights_;
		if (brts.containsKey(group.toUpperCase())) {
			return brts.get(group.toUpperCase());
		} else {
			// -1 marks an unknown group rather than a brightness level.
			return -1.;
		}
	}

	public void setValue(final String group, final double value, boolean forMaps) {
		final Map<String, Double> brts = forMaps ? mapBrights_ : sddBrights_;
		if (brts.containsKey(group.toUpperCase())) {
			brts.put(group.toUpperCase(), value);
			saveToConfig();
			MapLayerManager.INSTANCE.invalidateAll();
			CwpSddPanesManager.INSTANCE.updateBackground();
			SddInsetManager.INSTANCE.forEachInset(inset -> inset.getInsetPane().updateColors());
			// Only SDD changes reach track colors and tool layers; map changes stop after the
			// shared redraws.
			if (!forMaps) {
				Tracker.INSTANCE.updateTrackColors();
				ToolManager.INSTANCE.forEachLayer(ToolsLayer::suspendTools);
			}
		}
	}

	private void saveToConfig() {
		StringBuilder sb = new StringBuilder();
		mapBrights_.forEach((key, val) -> {
			if (sb.length() > 0) {
				sb.append("/");
			}
			sb.append(key);
			sb.append(":");
			// Rounds to two decimals, so 0.456 becomes 46 and then 0.46.
			sb.append((double) Math.round(val * 100) / 100.);
		});
		Configuration.SDD_BRIGHT_MAP = sb.toString();

		StringBuilder sb2 = new StringBuilder();
		sddBrights_.forEach((key, val) -> {
			if (sb2.length() > 0) {
				sb2.append("/");
			}
			sb2.append(key);
			sb2.append(":");
			sb2.append((double) Math.round(val * 100) / 100.);
		});
		Configuration.SDD_BRIGHT_SDD = sb2.toString();
	}

}
