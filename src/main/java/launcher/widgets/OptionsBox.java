/*
 * Vertical group of option checkboxes set from Configuration; their current states are read back
 * through the is… getters. The TS2 checkbox is created and set on every platform but only added to
 * the layout when the OS name does not look like macOS. On macOS, isTs2Enabled therefore still
 * returns the configured value.
 */
package launcher.widgets;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.util.Locale;

import javafx.scene.control.CheckBox;
import javafx.scene.layout.VBox;

public class OptionsBox extends VBox{

    private final CheckBox ts2Checkbox = new CheckBox("Use TS2 Application");

    private final CheckBox textOnlyCheckbox;

    private final CheckBox hideSupervisorCheckbox;

    public OptionsBox() {

        ts2Checkbox.setSelected(Configuration.VOICE_NATIVE_T2_ENABLED);

        textOnlyCheckbox = new CheckBox("Text Only");
        textOnlyCheckbox.setSelected(Configuration.USER_TEXT_ONLY);

        hideSupervisorCheckbox = new CheckBox("Hide Supervisor");
        hideSupervisorCheckbox.setSelected(Configuration.USER_HIDE_SUPERVISOR);

        getStyleClass().add("options-checkbox-container");

        getChildren().add(textOnlyCheckbox);

        // The resulting child order is Text Only, TS2 (except on macOS), Hide Supervisor.
        if (!isMacOs()) {
            getChildren().add(ts2Checkbox);
        }

        getChildren().add(hideSupervisorCheckbox);
    }

    private boolean isMacOs() {
        String osName = System.getProperty("os.name", "generic").toLowerCase(Locale.ENGLISH);
        // For example, "Mac OS X" lowercased contains "mac". When the property is missing it falls
        // back to "generic", which matches neither test.
        return osName.indexOf("mac") >= 0 || osName.indexOf("darwin") >= 0;
    }

    public boolean isTextOnly() {
        return textOnlyCheckbox.isSelected();
    }

    public boolean isHideSupervisor() {
        return hideSupervisorCheckbox.isSelected();
    }

    public boolean isTs2Enabled() {
        return ts2Checkbox.isSelected();
    }
}
