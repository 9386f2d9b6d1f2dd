/*
 * Flips the global next-frequency label setting and queues a redraw of the traffic layer. The
 * action reports itself active while the setting is on.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

import javafx.application.Platform;

public class ToggleNextFreqLabel extends AbstractAction {

    public ToggleNextFreqLabel(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean run() {
        // This is a static configuration field, so every reader of LABEL_NEXT_FREQ sees the new
        // value.
        Configuration.LABEL_NEXT_FREQ = !Configuration.LABEL_NEXT_FREQ;

        // The redraw is queued on the JavaFX thread with update(true), so run can be called from
        // any thread.
        Platform.runLater(() -> {
            TrafficLayerManager.INSTANCE.update(true);
        });

        return true;
    }

    @Override
    public boolean execute(String parameter) {
        // The parameter is ignored; execute toggles exactly as run does.
        run();
        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        return Configuration.LABEL_NEXT_FREQ;
    }
}
