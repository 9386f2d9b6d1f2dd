/*
 * Holds the active preset and applies it to the display: map visibility, the main situation pane
 * view, and inset windows. initialize picks the preset named in the configuration. activate
 * replaces the preset, sets the main pane's rotation and view, then calls applyMaps and initInsets
 * in that order. A view change first has its cartesian coordinates calculated, then is deferred
 * with Platform.runLater onto the JavaFX thread.
 */
package aero.ivao.softdev.ivac.presets;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.data.holders.maps.Map;
import aero.ivao.softdev.ivac.data.holders.presets.Preset;
import aero.ivao.softdev.ivac.data.holders.presets.PresetInset;
import aero.ivao.softdev.ivac.data.holders.presets.PresetMap;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.sddlayers.MapLayerManager;
import aero.ivao.softdev.ivac.ui.sddlayers.MapLayer;
import aero.ivao.softdev.ivac.ui.sddwindows.SddInsetManager;
import aero.ivao.softdev.ivac.ui.sddwindows.InsetWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.MapsWindow;

import javafx.application.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum Presets {
    INSTANCE;

    private final static Logger log = LoggerFactory.getLogger(Presets.class);

    /**
     * Null means no preset: applyMaps then only redraws and initInsets does nothing.
     */
    public Preset currentPreset;

    public void initialize() {
        // A null or empty setting leaves currentPreset as it is; an id missing from the preset
        // data sets it to null and logs an error.
        if (Configuration.FIR_PRESET != null && !Configuration.FIR_PRESET.isEmpty()) {
            this.currentPreset = DataManager.PRESETS_DATA.getPresetById(Configuration.FIR_PRESET);
            if (currentPreset == null) {
                log.error("Trying to use Preset " + Configuration.FIR_PRESET + " not declared in presets.xml. Using default settings.");
            }
        }
    }

    /**
     * Map ids the preset names but the map data lacks are skipped.
     */
    public void applyMaps() {
        if (currentPreset != null) {
            // Toggle all maps off before applying preset
            if (currentPreset.clearmaps) {
                DataManager.MAPS_DATA.allMaps().forEach(map -> {
                    map.visible = false;
                    map.text = false;
                });
            }
            if (currentPreset.maps != null) {
                for (PresetMap presetMap : currentPreset.maps) {
                    Map map = DataManager.MAPS_DATA.getMapById(presetMap.id);
                    if (map != null) {
                        map.visible = presetMap.visible;
                        map.text = presetMap.text;
                    }
                }
            }
        }
        // Layers are redrawn even without a preset, so calling this alone refreshes the display.
        MapLayerManager.INSTANCE.forEachLayer(MapLayer::requestRedraw);
        Platform.runLater(MapsWindow::bindTitleBarMouse);
    }

    public void initInsets() {
        if (currentPreset == null || currentPreset.insets == null) return;

        for (PresetInset inset : currentPreset.insets) {
            // Insets are matched by preset id: a new id creates and registers a window, while an
            // existing one is resized, moved and re-viewed.
            if (!SddInsetManager.INSTANCE.hasInsetWithId(inset.id)) {
                createNewInset(inset);
            } else {
                InsetWindow sddInset = SddInsetManager.INSTANCE.getInsetById(inset.id);
                if (sddInset != null) {
                    setInsetOptions(sddInset, inset);
                    Platform.runLater(() -> sddInset.getInsetPane().setView(inset.cartesianX, inset.cartesianY,
                            inset.range, inset.north, inset.autoRotate, inset.magvar));
                }
            }
        }
    }

    /**
     * Returns degrees reduced with % 360: "-90" gives 270 and "450" gives 90. Null, empty,
     * "auto..." or unparseable text gives 0, and a parse failure is also logged.
     */
    private synchronized double getRotationAngle(String rotation) {
        double angle = 0;
        try {
            if (rotation != null && !rotation.isEmpty() && !rotation.startsWith("auto"))
                angle = Double.parseDouble(rotation);
        } catch (NumberFormatException exception) {
            log.error("Could not parse preset rotation with value of " + rotation + " to a number");
        }
        return (angle + 360) % 360;
    }

    private void createNewInset(PresetInset inset) {
        InsetWindow insetWindow = new InsetWindow();
        insetWindow.name = inset.id;
        // Hiding the window removes it from the inset manager, so a later initInsets creates it
        // anew.
        insetWindow.setOnHidden(event -> SddInsetManager.INSTANCE.deleteInset(insetWindow));
        SddInsetManager.INSTANCE.registerInset(insetWindow);
        setInsetOptions(insetWindow, inset);
    }

    private void setInsetOptions(InsetWindow window, PresetInset inset) {
        if (inset.width != null && !inset.width.isEmpty()) {
            double insetWidth;
            // A percentage is taken from the main SDD pane: "50%" with a pane 1200 wide gives 600.
            if (inset.width.endsWith("%")) {
                insetWidth = Double.parseDouble(inset.width.replace("%", ""));
                insetWidth = insetWidth / 100 * WindowManager.getInstance().getCwpWindow().getSddPane().getWidth();
            } else {
                insetWidth = Double.parseDouble(inset.width);
            }
            window.setWidth(insetWidth);
        }

        if (inset.height != null && !inset.height.isEmpty()) {
            double insetHeight;
            if (inset.height.endsWith("%")) {
                insetHeight = Double.parseDouble(inset.height.replace("%", ""));
                insetHeight = insetHeight / 100 * WindowManager.getInstance().getCwpWindow().getSddPane().getHeight();
            } else insetHeight = Double.parseDouble(inset.height);
            window.setHeight(insetHeight);
        }

        // Position is computed after resizing, so it uses the new size, measured against the CWP
        // window rather than the SDD pane.
        if (inset.position != null) {
            window.setPosition(PresetLocation.findPosition(
                    inset.position,
                    window.getWidth(),
                    window.getHeight(),
                    WindowManager.getInstance().getCwpWindow().getWidth(),
                    WindowManager.getInstance().getCwpWindow().getHeight()
            ));
        }

        // The window is shown before rotation and view are set. The deferred view reads the
        // inset's cartesian fields when it runs, after calculateCartesian.
        window.show();
        window.getInsetPane().setRotation(getRotationAngle(inset.rotation));
        DataManager.PRESETS_DATA.calculateCartesian();
        Platform.runLater(() -> window.getInsetPane().setView(inset.cartesianX, inset.cartesianY,
                inset.range, inset.north, inset.autoRotate, inset.magvar));
    }

    /**
     * Passing null clears the preset and returns at once, with no redraw.
     */
    public void activate(Preset preset) {
        this.currentPreset = preset;
        if (this.currentPreset == null) return;
        if (preset.main != null) {
            WindowManager.getInstance().getCwpWindow().getSddPane().setRotation(getRotationAngle(preset.main.rotation));
            DataManager.PRESETS_DATA.calculateCartesian();
            Platform.runLater(() -> WindowManager.getInstance().getCwpWindow().getSddPane().setView(preset.main.cartesianX,
                    preset.main.cartesianY, preset.main.range, preset.main.north, preset.main.autoRotate, preset.main.magvar));
        }
        // Maps are applied before insets are created or updated.
        applyMaps();
        initInsets();
    }
}
