/*
 * Holds which SDD pane has focus. The starting value is read from WindowManager when the enum is
 * first used, so a CwpWindow must already be registered by then.
 */
package aero.ivao.softdev.ivac.ui;

import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

public enum FocusManager {
    INSTANCE;

    private SddPane focusedSddPane_ = WindowManager.getInstance().getCwpWindow().getSddPane();

    public SddPane getFocusedSddPane() {
        return focusedSddPane_;
    }

    public void setFocusedSddPane(SddPane focusedSddPane) {
        focusedSddPane_ = focusedSddPane;
    }
}
