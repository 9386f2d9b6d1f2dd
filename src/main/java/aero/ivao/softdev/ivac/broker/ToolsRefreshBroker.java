package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.tools.ToolManager;

import javafx.application.Platform;

/**
 * CLEAN: removes the tools of every tools layer.
 */
public class ToolsRefreshBroker extends AbstractAction {

    public ToolsRefreshBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        // Each removal is queued with Platform.runLater, so it runs on the JavaFX thread after
        // this returns.
        ToolManager.INSTANCE.forEachLayer(toolsLayer -> Platform.runLater(() -> toolsLayer.removeAllTools()));
        return true;
    }
}
