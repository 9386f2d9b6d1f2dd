/*
 * Shows preset groups as a grid of toggle buttons above a grid holding the selected group's
 * presets, and activates a preset when its button is pressed. Group and preset data are read from
 * DataManager into a case-insensitive map of PresetGroup entries. They are then laid out into two
 * GridPanes stacked in rootPane. onAtisChanged must run the data step before the layout step, and
 * refresh repeats both on the FX thread. Picking a group rebuilds only the presets grid and then
 * pins the window height to the content.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.data.holders.presets.Preset;
import aero.ivao.softdev.ivac.presets.Presets;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;

import lombok.val;

public class PresetsWindow extends ActionWindow {
    private GridPane rootPane = new GridPane();
    private GridPane groupsGrid = new GridPane();
    private GridPane presetsGrid = new GridPane();

    /**
     * Id of the group whose button is shown selected. It is kept across refreshes, so the same
     * group is highlighted again if its id still exists.
     */
    private String selectedGroup;

    /**
     * Keyed by group id with a case-insensitive comparator, so ids differing only in case share
     * one entry, and iteration runs in alphabetical id order.
     */
    private TreeMap<String, PresetGroup> groups;

    public PresetsWindow() {
        super("PRESETS", "PRESETS", 200, 420, "sdd-presets-window");
        // getInstance returns the most recently constructed window.
        instance = this;
        onAtisChanged();

        addContent(rootPane);
    }

    private void bindRightBorder() {
        presetsGrid.autosize();
        groupsGrid.autosize();
        rootPane.autosize();

        // Height is the measured root pane plus 27, with min and max set to the same value, so the
        // window can't be resized vertically; for example, a 200 px root gives 227.
        double newHeight = rootPane.getHeight() + 27;
        setMinHeight(newHeight);
        setMaxHeight(newHeight);
        setHeight(newHeight);
    }

    protected void onAtisChanged() {
        // Groups must be rebuilt before the layout step reads them.
        bindBottomBorder();
        bindBottomRightBorder();
    }

    private static PresetsWindow instance;

    private void bindBottomBorder() {
        // Configured groups go in first, so preset entries only add groups that are not yet
        // present.
        groups = new TreeMap<>(String::compareToIgnoreCase);
        DataManager.PRESET_GROUPS.groups.forEach(g -> {
            PresetGroup grp = new PresetGroup();
            grp.id = g.id;
            grp.name = g.name;
            grp.order = g.order;
            grp.columns = g.cols;
            grp.presets = new ArrayList<>();
            groups.put(grp.id, grp);
        });

        for (val preset : DataManager.PRESETS_DATA.allPresets()) {
            // Only presets flagged for the menu are listed.
            if (!preset.menu) continue;
            if (!groups.containsKey(preset.group)) {
                // A preset naming an unknown group gets a fallback group that uses that name as
                // id, label and sort key, with four columns.
                PresetGroup grp = new PresetGroup();
                grp.id = preset.group;
                grp.name = preset.group;
                grp.order = preset.group;
                grp.columns = 4;
                grp.presets = new ArrayList<>();
                groups.put(grp.name, grp);
            }

            var g = groups.get(preset.group);
            if (g != null) {
                g.presets.add(preset);
            }
        }

        groups.values().forEach(group -> {
            // Within each group, presets are listed alphabetically by name, ignoring case.
            group.presets.sort((o1, o2) -> o1.name.compareToIgnoreCase(o2.name));
        });
    }

    private void showGroup(String groupId) {
        // The grid is cleared before the lookup, so an unknown group id leaves the presets grid
        // empty.
        presetsGrid.getChildren().clear();
        presetsGrid.getColumnConstraints().clear();
        presetsGrid.getRowConstraints().clear();
        presetsGrid.getChildren().clear();
        presetsGrid.getRowConstraints().clear();

        PresetGroup group = groups.get(groupId);
        if (group == null) return;

        for (int i = 0; i < group.columns; i++) {
            ColumnConstraints cc = new ColumnConstraints();
            // The percentage uses integer division, so 3 columns give 33% each; the column count
            // must be positive, since it is the divisor.
            cc.setPercentWidth(100 / group.columns);
            cc.setFillWidth(true);
            presetsGrid.getColumnConstraints().add(cc);
        }

        int nMaps = group.presets.size();
        // Row count is a ceiling division: 10 presets in 4 columns give 10/4 = 2 full rows, plus
        // one row for the remaining 2, so 3 rows.
        int rowCount = Math.round(nMaps / group.columns);
        if (nMaps % group.columns != 0) rowCount++;

        val dim = 24;

        for (int i = 0; i < rowCount; i++) {
            RowConstraints rc = new RowConstraints();
            rc.setMinHeight(dim);
            rc.setMaxHeight(dim);

            presetsGrid.getRowConstraints().add(rc);
        }

        Preset[] presets = group.presets.toArray(new Preset[0]);

        // Presets fill row by row: row i holds indices i*columns up to i*columns+columns-1, and
        // slots past the end of the array stay empty.
        for (int i = 0; i < rowCount; i++) {
            int indexOfFirstItem = i * group.columns;

            int row = i;
            int itemIndex = indexOfFirstItem;
            int col = 0;
            while (itemIndex < indexOfFirstItem + group.columns) {
                if (itemIndex < presets.length) {
                    val preset = presets[itemIndex];
                    if (preset != null) {
                        val btnPreset = new ToggleButton(preset.name);
                        btnPreset.getStyleClass().add("sdd-presets-preset-button");
                        btnPreset.setMaxWidth(Double.POSITIVE_INFINITY);
                        btnPreset.setOnAction(event -> {
                            Presets.INSTANCE.activate(preset);
                        });
                        presetsGrid.add(btnPreset, col, row);
                    }
                }

                itemIndex++;
                col++;
            }
        }

        // Deferred with runLater, so the height is measured once the new buttons are in the grid.
        Platform.runLater(this::bindRightBorder);
    }

    private void bindBottomRightBorder() {
        // Resets all three grids, so every group button is rebuilt from scratch on each call.
        createGrid();

        int nGroups = groups.size();
        // Same ceiling division as for presets, using the configured group column count.
        int rowCount = Math.round(nGroups / DataManager.PRESET_GROUPS.groupCols);
        if (nGroups % DataManager.PRESET_GROUPS.groupCols != 0) rowCount++;

        for (int i = 0; i < DataManager.PRESET_GROUPS.groupCols; i++) {
            ColumnConstraints cc = new ColumnConstraints();
            cc.setPercentWidth(100 / DataManager.PRESET_GROUPS.groupCols);
            groupsGrid.getColumnConstraints().add(cc);
        }

        val dim = 24;
        for (int i = 0; i < rowCount; i++) {
            RowConstraints rc = new RowConstraints();
            rc.setMinHeight(dim);
            rc.setMaxHeight(dim);
            groupsGrid.getRowConstraints().add(rc);
        }

        // Buttons are laid out by each group's order string, not by the map's id order.
        List<PresetGroup> sortedGroups = groups.values().stream().sorted((o1, o2) -> o1.order.compareToIgnoreCase(o2.order)).collect(Collectors.toList());

        int[] row = { 0 };
        int[] col = { 0 };

        sortedGroups.forEach(group -> {
            group.button = new ToggleButton(group.name);
            // When nothing is selected yet, the first group in order becomes selected.
            if (selectedGroup == null) {
                this.selectedGroup = group.id;
                group.button.setSelected(true);
            }

            group.button.getStyleClass().add("sdd-presets-group-button");
            group.button.setMaxWidth(Double.POSITIVE_INFINITY);
            group.button.setOnAction(event -> {
                // The button state changes are deferred, while the presets grid is rebuilt at
                // once.
                Platform.runLater(() -> {
                    if (this.selectedGroup != null) groups.get(this.selectedGroup).button.setSelected(false);
                    this.selectedGroup = group.id;
                    group.button.setSelected(true);
                });
                showGroup(group.id);
            });

            // Wraps to the next row once groupCols buttons fill the current one.
            if (col[0] >= DataManager.PRESET_GROUPS.groupCols) {
                col[0] = 0;
                row[0]++;
            }

            groupsGrid.add(group.button, col[0], row[0]);
            col[0]++;
        });

        groupsGrid.autosize();

        rootPane.add(groupsGrid, 0, 0);
        rootPane.add(presetsGrid, 0, 1);

        // Allows 80 px per column for whichever grid is wider; for example, 3 group columns (240)
        // and a first group with 4 columns (320) give a minimum of 320. sortedGroups must not be
        // empty here.
        double minGroupsWidth = 80 * DataManager.PRESET_GROUPS.groupCols;
        double minPresetWidth = 80 * sortedGroups.get(0).columns;
        setMinWidth(Math.max(minPresetWidth, minGroupsWidth));

        Platform.runLater(() -> {
            // If the selected id no longer exists, selection falls back to the alphabetically
            // first group id.
            if (!groups.containsKey(selectedGroup) || selectedGroup == null)
                selectedGroup = groups.firstKey();
            groups.get(selectedGroup).button.setSelected(true);
        });
        // The first group in order is shown, whichever button ends up selected.
        showGroup(sortedGroups.get(0).id);
    }

    /**
     * Per-group view data; button is replaced on each layout pass.
     */
    private class PresetGroup {
        private String id;
        private List<Preset> presets;
        private ToggleButton button;
        private String order;
        private String name;
        private int columns;
    }

    private void createGrid() {
        rootPane.getChildren().clear();
        rootPane.getColumnConstraints().clear();
        rootPane.getRowConstraints().clear();

        presetsGrid.getChildren().clear();
        presetsGrid.getColumnConstraints().clear();
        presetsGrid.getRowConstraints().clear();

        groupsGrid.getChildren().clear();
        groupsGrid.getColumnConstraints().clear();
        groupsGrid.getRowConstraints().clear();

        // The root pane gets one full-width column and two rows: groups above, presets below.
        ColumnConstraints cc100 = new ColumnConstraints();
        cc100.setPercentWidth(100);

        rootPane.getColumnConstraints().add(cc100);

        rootPane.getRowConstraints().add(new RowConstraints());
        rootPane.getRowConstraints().add(new RowConstraints());

        rootPane.setVgap(2);
    }

    /**
     * Rebuilds the layout from the current groups without re-reading DataManager.
     */
    public void initBorders() {
        bindBottomRightBorder();
    }

    public void refresh() {
        Platform.runLater(() -> {
            // Runs on the FX thread, re-reading the data and rebuilding the whole layout.
            rootPane.getChildren().clear();
            rootPane.getRowConstraints().clear();
            rootPane.getColumnConstraints().clear();
            onAtisChanged();
        });
    }

    public static PresetsWindow getInstance() {
        return instance;
    }
}
