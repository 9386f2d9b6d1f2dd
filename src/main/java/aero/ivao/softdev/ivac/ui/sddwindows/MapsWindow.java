/*
 * Shows a window of map toggles arranged by group: a grid of group buttons on top and, below it, a
 * grid of the selected group's maps, each map with one toggle for visibility and one for text.
 * bindRightBorder rebuilds the case-insensitive groups map from the configured map groups and the
 * selectable maps. bindLeftBorder then lays out the group buttons and calls layoutMaps for the
 * chosen group, so it must run second because it reads groups. selectedGroupId is shared between
 * the group buttons, the deferred selection and the static bindTitleBarMouse, which resets it.
 * Toggling a map writes the flag onto the Map object and invalidates all map layers.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.data.holders.maps.Map;
import aero.ivao.softdev.ivac.ui.sddlayers.MapLayerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;

public class MapsWindow extends SddWindow {

    /**
     * Last window constructed; bindTitleBarMouse creates one if none exists and rebuilds that one.
     */
    private static MapsWindow instance;

    /**
     * Holds groupsGrid in row 0 and mapsGrid in row 1, both re-added by bindLeftBorder on each
     * rebuild.
     */
    private GridPane mainGrid = new GridPane();
    private GridPane groupsGrid = new GridPane();
    private GridPane mapsGrid = new GridPane();

    /**
     * Keyed by group id with case-insensitive ordering, so ids differing only in case share one
     * entry; firstKey follows this key order, not the order field.
     */
    private TreeMap<String, MapGroup> groups;

    /**
     * Id of the group whose maps are shown; null means the first group in sorted order is selected
     * on the next layout.
     */
    private String selectedGroupId;

    public MapsWindow() {
        super("MAPS", "MAPS", 500d, 300d, "sdd-maps-window");

        instance = this;

        buildContent();
        addContent(mainGrid);
    }

    /**
     * Fixes min, max and current height to the main grid's height plus 27, so the window follows
     * its content and cannot be resized vertically.
     */
    private void initBorders() {
        mapsGrid.autosize();
        mainGrid.autosize();
        final double newHeight = mainGrid.getHeight() + 27d;
        setMinHeight(newHeight);
        setMaxHeight(newHeight);
        setHeight(newHeight);
    }

    /**
     * Rebuilds on the FX thread; selectedGroupId is kept, so the deferred selection in
     * bindLeftBorder restores that group if it still exists.
     */
    public void onAtisChanged() {
        Platform.runLater(() -> {
            mainGrid.getChildren().clear();
            mainGrid.getRowConstraints().clear();
            mainGrid.getColumnConstraints().clear();
            buildContent();
        });
    }

    /**
     * Groups must be loaded before the layout, since bindLeftBorder reads the groups map.
     */
    protected void buildContent() {
        bindRightBorder();
        bindLeftBorder();
    }

    private void bindLeftBorder() {
        bindBottomLeftBorder();

        final int nGroups = groups.size();
        // Integer division, then a round-up for any remainder: 7 groups in 3 columns give 7/3 = 2,
        // plus 1 for the remainder, so 3 rows.
        int rowCount = Math.round(nGroups / DataManager.MAP_GROUPS.groupCols);
        if (nGroups % DataManager.MAP_GROUPS.groupCols != 0) {
            rowCount++;
        }

        for (int i = 0; i < DataManager.MAP_GROUPS.groupCols; i++) {
            final ColumnConstraints cc = new ColumnConstraints();
            // Integer percent, so 3 columns get 33 percent each.
            cc.setPercentWidth(100 / DataManager.MAP_GROUPS.groupCols);
            groupsGrid.getColumnConstraints().add(cc);
        }

        for (int i = 0; i < rowCount; i++) {
            final RowConstraints rc = new RowConstraints();
            rc.setMinHeight(24d);
            rc.setMaxHeight(24d);
            groupsGrid.getRowConstraints().add(rc);
        }

        // Buttons are placed by the order string, compared ignoring case, rather than by id.
        final List<MapGroup> sortedGroups = groups.values().stream()
                .sorted((o1, o2) -> o1.order.compareToIgnoreCase(o2.order))
                .collect(Collectors.toList());

        // Single-element arrays so the lambda can advance the grid cell.
        final int[] row = { 0 };
        final int[] col = { 0 };
        sortedGroups.forEach(group -> {
            group.button = new ToggleButton(group.name);
            // With no current selection the first sorted group becomes selected; on a rebuild with
            // a kept id, no button is selected here and the deferred block below selects it.
            if (selectedGroupId == null) {
                selectedGroupId = group.groupId;
                group.button.setSelected(true);
            }
            group.button.getStyleClass().add("sdd-maps-group-button");
            group.button.setMaxWidth(Double.POSITIVE_INFINITY);
            // The selection swap is queued on the FX thread, which also re-selects a button
            // clicked while already selected, while the maps are laid out at once.
            group.button.setOnAction(given0 -> {
                Platform.runLater(() -> {
                    if (selectedGroupId != null) {
                        groups.get(selectedGroupId).button.setSelected(false);
                    }
                    selectedGroupId = group.groupId;
                    group.button.setSelected(true);
                });
                layoutMaps(group.groupId);
            });

            // Wraps to the next row once a row holds groupCols buttons; with 3 columns the fourth
            // group lands at column 0, row 1.
            if (col[0] >= DataManager.MAP_GROUPS.groupCols) {
                col[0] = 0;
                row[0] += 1;
            }
            groupsGrid.add(group.button, col[0], row[0]);
            col[0] += 1;
        });
        mainGrid.add(groupsGrid, 0, 0);
        mainGrid.add(mapsGrid, 0, 1);

        // 80 units per column of whichever grid is wider; at least one group is needed, since the
        // first sorted group sets the map width.
        final double minGroupsWidth = 80 * DataManager.MAP_GROUPS.groupCols;
        final double minMapWidth = 80 * sortedGroups.get(0).columns;
        setMinWidth(Math.max(minMapWidth, minGroupsWidth));

        Platform.runLater(() -> {
            // Falls back to the first key when the kept id is gone from the rebuilt map.
            if (!groups.containsKey(selectedGroupId) || selectedGroupId == null) {
                selectedGroupId = groups.firstKey();
            }
            groups.get(selectedGroupId).button.setSelected(true);
            layoutMaps(selectedGroupId);
        });

        // The maps grid starts with the first sorted group and is laid out again for the selected
        // group once the deferred selection above has run.
        layoutMaps(sortedGroups.get(0).groupId);
    }

    private void bindBottomLeftBorder() {
        mainGrid.getChildren().clear();
        mainGrid.getColumnConstraints().clear();
        mainGrid.getRowConstraints().clear();

        groupsGrid.getChildren().clear();
        groupsGrid.getColumnConstraints().clear();
        groupsGrid.getRowConstraints().clear();

        final ColumnConstraints cc100 = new ColumnConstraints();
        cc100.setPercentWidth(100d);
        mainGrid.getColumnConstraints().add(cc100);
        mainGrid.getRowConstraints().add(new RowConstraints());
        mainGrid.getRowConstraints().add(new RowConstraints());
        mainGrid.setVgap(2);
    }

    /**
     * Starts every configured group with an empty map list, then files each selectable map under
     * its group.
     */
    private void bindRightBorder() {
        groups = new TreeMap<>(String::compareToIgnoreCase);
        DataManager.MAP_GROUPS.groups.forEach(group -> {
            final MapGroup grp = new MapGroup();
            grp.groupId = group.id;
            grp.name = group.name;
            grp.order = group.order;
            grp.columns = group.cols;
            grp.maps = new ArrayList<>();
            groups.put(grp.groupId, grp);
        });

        for (Map map : DataManager.MAPS_DATA.allMaps()) {
            if (!map.selectable) {
                continue;
            }
            // A map naming an unconfigured group gets a group whose id, name and order are that
            // name, with 4 columns.
            if (!groups.containsKey(map.group)) {
                final MapGroup grp = new MapGroup();
                grp.groupId = map.group;
                grp.name = map.group;
                grp.order = map.group;
                grp.columns = 4;
                grp.maps = new ArrayList<>();
                groups.put(grp.groupId, grp);
            }
            final MapGroup grp = groups.get(map.group);
            if (grp != null) {
                grp.maps.add(map);
            }
        }

        // Maps inside a group are ordered by their order field, compared case-sensitively here,
        // unlike the groups.
        groups.values().forEach(group -> Collections.sort(group.maps, (o1, o2) -> o1.order.compareTo(o2.order)));
    }

    /**
     * Replaces mapsGrid's contents with the given group's maps; an unknown id leaves it empty and
     * skips the height update.
     */
    private void layoutMaps(String groupId) {
        mapsGrid.getChildren().clear();
        mapsGrid.getColumnConstraints().clear();
        mapsGrid.getRowConstraints().clear();
        mapsGrid.getChildren().clear();
        mapsGrid.getRowConstraints().clear();

        final MapGroup group = groups.get(groupId);
        if (group != null) {
            for (int i = 0; i < group.columns; i++) {
                final ColumnConstraints cc = new ColumnConstraints();
                cc.setPercentWidth(100 / group.columns);
                cc.setFillWidth(true);
                mapsGrid.getColumnConstraints().add(cc);
            }

            final int nMaps = group.maps.size();
            int rowCount = Math.round(nMaps / group.columns);
            if (nMaps % group.columns != 0) {
                rowCount++;
            }

            for (int i = 0; i < rowCount; i++) {
                final RowConstraints rc = new RowConstraints();
                rc.setMinHeight(24d);
                rc.setMaxHeight(24d);
                mapsGrid.getRowConstraints().add(rc);
            }

            final Map[] maps = group.maps.toArray(new Map[0]);
            for (int i = 0; i < rowCount; i++) {
                final int indexOfFirstItem = i * group.columns;
                // j walks the flat map index for row i while k is the column: with 4 columns and 5
                // maps, row 1 holds only map 4, at column 0.
                for (int j = indexOfFirstItem, k = 0; j < indexOfFirstItem + group.columns; j++, k++) {
                    if (j < maps.length) {
                        final Map map = maps[j];
                        if (map != null) {
                            final HBox box = new HBox();
                            GridPane.setHgrow(box, Priority.ALWAYS);

                            final ToggleButton btnMap = new ToggleButton(map.name);
                            btnMap.getStyleClass().add("sdd-maps-map-button");
                            btnMap.setSelected(map.visible);
                            HBox.setHgrow(btnMap, Priority.ALWAYS);
                            btnMap.setMaxWidth(Double.POSITIVE_INFINITY);
                            // Writes straight to the shared Map object and invalidates all map
                            // layers so the drawing picks up the change.
                            btnMap.setOnAction(given0 -> {
                                map.visible = btnMap.isSelected();
                                MapLayerManager.INSTANCE.invalidateAll();
                            });

                            final ToggleButton btnText = new ToggleButton("T");
                            btnText.getStyleClass().add("sdd-maps-text-button");
                            btnText.setSelected(map.text);
                            btnText.setOnAction(given0 -> {
                                map.text = btnText.isSelected();
                                MapLayerManager.INSTANCE.invalidateAll();
                            });

                            box.getChildren().add(btnMap);
                            box.getChildren().add(btnText);
                            mapsGrid.add(box, k, i);
                        }
                    }
                }
            }

            // Deferred so the grid has taken the new rows before initBorders measures it.
            Platform.runLater(this::initBorders);
        }
    }

    /**
     * Ensures a window exists, clears the selection so the first sorted group is shown, and
     * rebuilds groups and layout from current data.
     */
    public static void bindTitleBarMouse() {
        if (instance == null) {
            instance = new MapsWindow();
        }
        instance.selectedGroupId = null;
        instance.bindRightBorder();
        instance.bindLeftBorder();
    }

    private class MapGroup {

        private String groupId;
        public List<Map> maps;
        public ToggleButton button;
        public String order;
        public String name;

        /**
         * Number of map columns in this group's grid.
         */
        private int columns;
    }
}
