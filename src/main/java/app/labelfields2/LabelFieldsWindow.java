/*
 * Resizable 850 by 450 SDD window whose content, a LabelFieldsLayout, is added through
 * onAtisChanged when constructed.
 */
package app.labelfields2;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

public class LabelFieldsWindow extends SddWindow {
    public LabelFieldsWindow() {
        super("LABELFIELDS", "Label Fields", 850d, 450d);
        onAtisChanged();
    }

    protected void onAtisChanged() {
        addContent(new LabelFieldsLayout());
        setResizable(true);
    }
}
