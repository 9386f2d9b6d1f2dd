/*
 * Menu of four buttons that raise or lower the shared Configuration counts of preset columns and
 * groups, then ask an open PresetsWindow to redraw. Each remove button is disabled when its count
 * falls to one or less. The matching add button re-enables it once the count exceeds one.
 */
package app.menu.preset;

import app.menu.AppContextMenu;
import app.menu.item.PopupButtonItem;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddwindows.PresetsWindow;

public class PresetsMenu extends AppContextMenu {

    public PresetsMenu() {
        buildItems();
    }

    /**
     * Both remove buttons start enabled whatever the counters hold; only the handlers below change
     * their disabled state.
     */
    private void buildItems() {
        getItems().clear();

        setPrefWidth(150);

        final PopupButtonItem addPresetColumn = new PopupButtonItem("ADD COLUMN", this);
        final PopupButtonItem removePresetColumn = new PopupButtonItem("REMOVE COLUMN", this);
        final PopupButtonItem addGroupColumn = new PopupButtonItem("ADD GROUP", this);
        final PopupButtonItem removeGroupColumn = new PopupButtonItem("REMOVE GROUP", this);

        addPresetColumn.setOnAction(event -> {
            Configuration.UI_PRESETS_COLS++;

            // Example: at 1 column, add makes 2 and re-enables remove; remove then makes 1 and
            // disables it again.
            if (Configuration.UI_PRESETS_COLS > 1) {
                removePresetColumn.setDisable(false);
            }

            // The refresh is skipped when no PresetsWindow exists, while the counter change stays
            // in Configuration.
            if (PresetsWindow.getInstance() != null) {
                PresetsWindow.getInstance().refresh();
            }
        });
        removePresetColumn.setOnAction(event -> {
            Configuration.UI_PRESETS_COLS--;

            if (Configuration.UI_PRESETS_COLS <= 1) {
                removePresetColumn.setDisable(true);
            }

            if (PresetsWindow.getInstance() != null) {
                PresetsWindow.getInstance().refresh();
            }
        });
        addGroupColumn.setOnAction(event -> {
            Configuration.UI_PRESETS_GROUPS++;

            if (Configuration.UI_PRESETS_GROUPS > 1) {
                removeGroupColumn.setDisable(false);
            }

            if (PresetsWindow.getInstance() != null) {
                PresetsWindow.getInstance().refresh();
            }
        });
        removeGroupColumn.setOnAction(event -> {
            Configuration.UI_PRESETS_GROUPS--;

            if (Configuration.UI_PRESETS_GROUPS <= 1) {
                removeGroupColumn.setDisable(true);
            }

            if (PresetsWindow.getInstance() != null) {
                PresetsWindow.getInstance().refresh();
            }
        });

        getItems().addAll(addPresetColumn, removePresetColumn, addGroupColumn, removeGroupColumn);
    }
}
