/*
 * Keeps one shared list of registered SDD panes so that a background change can be pushed to each
 * of them; registering and repainting both lock the same mutex.
 */
package aero.ivao.softdev.ivac.ui;

import java.util.ArrayList;
import java.util.List;

import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

public enum CwpSddPanesManager {
    INSTANCE;

    private List<SddPane> controls_ = new ArrayList<>();

    private final Object controlsMutex_ = new Object();

    public void updateBackground() {
        synchronized (controlsMutex_) {
            controls_.forEach(SddPane::applyBackground);
        }
    }

    public void registerSddPane(final SddPane ctl) {
        synchronized (controlsMutex_) {
            controls_.add(ctl);
        }
    }
}
