/*
 * Holds the presets read from a presets XML document and turns each preset's main window and inset
 * positions into cartesian coordinates. JAXB fills the presets list, then postUnmarshal runs
 * calculateCartesian. For each position it either copies a referenced point's coordinates from
 * DataManager.POINTS_DATA or projects lat/lon through FirConfiguration.projection. Lookups, size
 * and clear all work on the one list that allPresets returns.
 */
package aero.ivao.softdev.ivac.data.holders.presets;

import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.data.IDataHolder;
import aero.ivao.softdev.ivac.data.points.Point;

import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(name = "presets")
public class PresetsData implements IDataHolder {
    private static final Logger log = LoggerFactory.getLogger(PresetsData.class);

    /**
     * allPresets hands out this same list, so changes made through it are seen by every method
     * here.
     */
    @XmlElement(name = "preset")
    public List<Preset> presets;

    public PresetsData() {
        this.presets = new ArrayList<>();
    }

    public List<Preset> allPresets() {
        return presets;
    }

    public void clear() {
        presets.clear();
    }

    public int size() {
        return presets.size();
    }

    public void addPresets(final Preset preset) {
        presets.add(preset);
    }

    public Preset getPresetById(final String id) {
        // The match ignores case and the first one in list order wins, so with ids "APP" and "app"
        // a lookup for "App" returns the earlier one. No match gives null.
        final Optional<Preset> oPreset = presets.stream().filter(p -> p.id.equalsIgnoreCase(id)).findFirst();
        return oPreset.isPresent() ? oPreset.get() : null;
    }

    @Override
    public void postUnmarshal() {
        // Positions are derived here, so the points data and the projection must already be set up
        // when presets are unmarshalled.
        calculateCartesian();
    }

    public void calculateCartesian() {
        for (final Preset preset : presets) {
            if (preset.main != null) {
                final PresetMain main = preset.main;
                // A missing or empty ref falls back to lat/lon. A non-empty ref wins even if lat
                // and lon are also given.
                if (main.ref == null || main.ref.isEmpty()) {
                    if (main.lat == null || main.lat.isEmpty() || main.lon == null || main.lon.isEmpty()) {
                        // The preset is kept and the loop goes on, and its cartesian fields keep
                        // their old values, which are 0.0 on a new object.
                        log.error("Preset " + preset.id + " has invalid lat/lon/ref data in main window info.");
                    } else {
                        // The height is 0.0, and only X and Y of the result are kept.
                        final Vector3 coord = FirConfiguration.projection.toCartesian(main.lat, main.lon, 0.0);
                        main.cartesianX = coord.getX();
                        main.cartesianY = coord.getY();
                    }
                } else {
                    // This copies the point's already computed cartesian values and does not
                    // project again.
                    final Point refPoint = DataManager.POINTS_DATA.getPointById(main.ref);
                    if (refPoint == null) {
                        log.error("Preset " + preset.id + " main block references point " + main.ref
                                + " not declared in points.xml!");
                    } else {
                        main.cartesianX = refPoint.cartesianX;
                        main.cartesianY = refPoint.cartesianY;
                    }
                }
            }

            // insets is null when the preset has no inset element.
            if (preset.insets != null) {
                for (final PresetInset inset : preset.insets) {
                    if (inset.ref == null || inset.ref.isEmpty()) {
                        if (inset.lat == null || inset.lat.isEmpty() || inset.lon == null || inset.lon.isEmpty()) {
                            log.error(
                                    "Preset " + preset.id + ", inset " + inset.id + " has invalid lat/lon/ref data in main window info.");
                        } else {
                            final Vector3 coord = FirConfiguration.projection.toCartesian(inset.lat, inset.lon, 0.0);
                            inset.cartesianX = coord.getX();
                            inset.cartesianY = coord.getY();
                        }
                    } else {
                        final Point refPoint = DataManager.POINTS_DATA.getPointById(inset.ref);
                        if (refPoint == null) {
                            log.error("Preset " + preset.id + ", inset " + inset.id + " references point " + inset.ref
                                    + " not declared in points.xml!");
                        } else {
                            inset.cartesianX = refPoint.cartesianX;
                            inset.cartesianY = refPoint.cartesianY;
                        }
                    }
                }
            }
        }
    }
}
