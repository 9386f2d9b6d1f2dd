/*
 * Shows an ATC position as one grid row of three labels: an ID prefix, a display name and a
 * facility type. The constructor builds the grid once and sets it as the cell's graphic. Each
 * updateItem call goes through refreshEntry, which only rewrites the label texts, so the same
 * labels are reused as the list recycles the cell.
 */
package aero.ivao.softdev.ivac.ui.launcher;

import aero.ivao.softdev.ivac.data.holders.atc.AtcPosition;

import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;

public class AtcPositionListCell extends ListCell<AtcPosition> {


    private Label idLabel = new Label();
    private Label nameLabel = new Label();

    private Label typeLabel = new Label();


    public AtcPositionListCell() {
        GridPane container = new GridPane();

        ColumnConstraints cc0 = new ColumnConstraints();
        // Columns take 20, 70 and 10 percent of the cell width, holding the ID, name and type
        // labels.
        cc0.setPercentWidth(20);

        ColumnConstraints cc1 = new ColumnConstraints();
        cc1.setPercentWidth(70);

        ColumnConstraints cc2 = new ColumnConstraints();
        cc2.setPercentWidth(10);

        container.getColumnConstraints().addAll(cc0, cc1, cc2);

        container.add(idLabel, 0, 0);
        container.add(nameLabel, 1, 0);
        container.add(typeLabel, 2, 0);
        setGraphic(container);
    }

    /**
     * All three labels are cleared only when the item is null; the empty flag is just passed on to
     * ListCell.updateItem.
     */
    public void refreshEntry(AtcPosition position, boolean empty) {
        super.updateItem(position, empty);
        if (position == null) {
            idLabel.textProperty().setValue("");
            nameLabel.textProperty().setValue("");
            typeLabel.textProperty().setValue("");
            return;
        }

        // The ID is split on underscores: the first part is shown as the ID and the last as the
        // type. For example, "EDGG_N_CTR" gives "EDGG" and "CTR", and "CTR" in any case is shown
        // as "ACC". An ID with no underscore keeps the type "X".
        String[] components = position.id.split("_");
        idLabel.setText(components[0]);
        // Falls back to the callsign when the name is null or empty.
        String name = position.name != null && !position.name.isEmpty() ? position.name : position.callsign;
        nameLabel.setText(name);
        String type = "X";
        if (components.length > 1) {
            type = components[components.length - 1];
            if (type.toUpperCase().equals("CTR")) {
                type = "ACC";
            }
        }
        typeLabel.setText(type);
    }

    @Override
    public void updateItem(AtcPosition atcPosition, boolean empty) {
        refreshEntry(atcPosition, empty);
    }
}
