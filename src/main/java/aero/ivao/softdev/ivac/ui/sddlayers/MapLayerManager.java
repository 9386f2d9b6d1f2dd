/*
 * Process-wide registry of map layers: each MapLayer adds itself when constructed, and
 * invalidateAll marks every registered layer for redraw on its next animation frame. All list
 * access holds one mutex, so forEachLayer keeps the lock while the consumer runs, and registration
 * or removal on other threads waits until it finishes.
 */
package aero.ivao.softdev.ivac.ui.sddlayers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public enum MapLayerManager {
    INSTANCE;

    private List<MapLayer> mapLayers;
    private final Object mapLayersMutex = new Object();

    private MapLayerManager() {
        mapLayers = new ArrayList<>();
    }

    public void registerMapLayer(MapLayer mapLayer) {
        synchronized (mapLayersMutex) {
            mapLayers.add(mapLayer);
        }
    }

    public void deleteMapLayer(MapLayer trafficLayer) {
        synchronized (mapLayersMutex) {
            mapLayers.remove(trafficLayer);
        }
    }

    public void forEachLayer(Consumer<MapLayer> predicate) {
        synchronized (mapLayersMutex) {
            mapLayers.forEach(predicate);
        }
    }

    public void invalidateAll() {
        forEachLayer(MapLayer::requestRedraw);
    }
}
