/*
 * Reloads FIR data on a new thread, then reapplies the preset maps and invalidates every map
 * layer. After that it refreshes the maps and presets windows if they are present.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.presets.Presets;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.sddlayers.MapLayerManager;
import aero.ivao.softdev.ivac.ui.sddwindows.MapsWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.PresetsWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

class ReloadMapsAndPresets extends AbstractAction {


    ReloadMapsAndPresets(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        // The caller returns at once, so true means only that the reload was started, not that it
        // finished.
        new Thread(() -> {
            DataManager.loadFirData();
            Presets.INSTANCE.applyMaps();
            // Layers are invalidated after the maps are reapplied, so they are rebuilt from the
            // new data.
            MapLayerManager.INSTANCE.invalidateAll();

            SddWindow sddMapsWindow = WindowManager.getInstance().getWindow("MAPS");
            SddWindow sddPresetsWindow = WindowManager.getInstance().getWindow("PRESETS");

            // A window lookup that returns null is skipped; otherwise the result is cast to its
            // concrete window class.
            if (sddMapsWindow != null) {
                ((MapsWindow) sddMapsWindow).onAtisChanged();
            }

            if (sddPresetsWindow != null) {
                ((PresetsWindow) sddPresetsWindow).refresh();
            }


        }).start();

        return true;
    }
}
