/*
 * A process-wide registry of tools layers, with every access to the list guarded by one lock.
 */
package aero.ivao.softdev.ivac.tools;

import aero.ivao.softdev.ivac.ui.sddlayers.ToolsLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public enum ToolManager {
    INSTANCE;

    private List<ToolsLayer> toolsLayers = new ArrayList<>();
    private final Object toolsLayersMutex = new Object();

    public void registerToolsLayer(ToolsLayer layer) {
        synchronized (toolsLayersMutex) {
            this.toolsLayers.add(layer);
        }
    }

    public void deleteToolsLayer(ToolsLayer layer) {
        synchronized (toolsLayersMutex) {
            this.toolsLayers.remove(layer);
        }
    }

    /**
     * The consumer runs while the lock is held. The lock is reentrant, so a consumer that
     * registers or deletes a layer would change the list during ArrayList.forEach.
     */
    public void forEachLayer(Consumer<ToolsLayer> predicate) {
        synchronized (toolsLayersMutex) {
            this.toolsLayers.forEach(predicate);
        }
    }
}
