/*
 * Builds a grid of brightness sliders: two ALL rows, then one row per named map group and one per
 * named SDD group from BrightnessManager. The window height is kept matched to the grid. Each
 * slider starts at the manager's stored value and writes every move straight back to it.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.ui.brt.BrightnessManager;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;

public class BrightnessWindow extends SddWindow {

    private GridPane grid;
    private int nextRow = 0;

    public BrightnessWindow() {
        super("BRT", "BRIGHTNESS SETTINGS", 400, 300, "sdd-brt-window");
        onAtisChanged();
        addContent(grid);
    }

    /**
     * Despite its name, this builds the whole grid. It replaces grid each time it runs, so the
     * constructor must call it before addContent(grid).
     */
    protected void onAtisChanged() {
        grid = new GridPane();
        // Keep the window height in step with the grid's height
        grid.heightProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Adds 26 to the grid height. For example, a grid 200 high gives a window 226
                // high.
                setHeight(newValue.doubleValue() + 26);
            }
        });
        grid.setPadding(new Insets(5, 8, 5, 8));

        ColumnConstraints cc0 = new ColumnConstraints();
        cc0.setPercentWidth(40);
        ColumnConstraints cc1 = new ColumnConstraints();
        cc1.setPercentWidth(60);

        grid.getColumnConstraints().addAll(cc0, cc1);

        // One 24-high row per group plus two for the ALL rows. For example, 3 map groups and 2 SDD
        // groups give 7 row constraints.
        int rowCount = 2 + BrightnessManager.INSTANCE.getMapBrights().size() + BrightnessManager.INSTANCE.getSddBrights().size();
        for (int i = 0; i < rowCount; i++) {
            RowConstraints rc = new RowConstraints(24);
            grid.getRowConstraints().add(rc);
        }

        addBrightnessRow(0, "ALL", "MAPS", true);
        addBrightnessRow(1, "ALL", "SDD", false);

        // Row 2 is left empty as a gap after the ALL rows. nextRow is a field because the lambdas
        // below cannot change a local variable.
        nextRow = 3;
        BrightnessManager.INSTANCE.getMapBrights().forEach((k, v) -> {
            // The ALL group is skipped here because it already has its own row above.
            if (!k.equals("ALL")) {
                addBrightnessRow(nextRow, k, k, true);
                nextRow++;
            }
        });

        // Leaves one empty row between the map groups and the SDD groups.
        nextRow++;
        BrightnessManager.INSTANCE.getSddBrights().forEach((k, v) -> {
            if (!k.equals("ALL")) {
                addBrightnessRow(nextRow, k, k, false);
                nextRow++;
            }
        });
    }

    void addBrightnessRow(int index, String groupId, String text, boolean forMaps) {
        Label label = new Label(text);
        // The slider spans -0.9 to 0.9 and starts at the manager's stored value for this group and
        // target.
        Slider slider = new Slider(-0.9, 0.9, BrightnessManager.INSTANCE.getValue(groupId, forMaps));
        slider.valueProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                BrightnessManager.INSTANCE.setValue(groupId, newValue.doubleValue(), forMaps);
            }
        });
        grid.add(label, 0, index);
        grid.add(slider, 1, index);
    }
}
