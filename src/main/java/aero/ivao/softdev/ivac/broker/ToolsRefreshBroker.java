package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.tools.ToolManager;

import javafx.application.Platform;

/**
 * Asks every tools layer to redraw itself.
 */
public class ToolsRefreshBroker extends AbstractAction {

    public ToolsRefreshBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        // Each refresh is queued with Platform.runLater, so it runs on the JavaFX thread after
        // this returns.
        ToolManager.INSTANCE.forEachLayer(toolsLayer -> Platform.runLater(() -> toolsLayer.removeAllTools()));
        return true;
    }
}
