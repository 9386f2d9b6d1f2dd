/*
 * Shows a sector as a two-column row: the upper-cased type in the 25 percent column and the name
 * in the 75 percent column. The grid is built once. updateItem goes through refreshEntry, which
 * rewrites both labels for each reused item and clears them when the item is null.
 */
package aero.ivao.softdev.ivac.ui.launcher;

import aero.ivao.softdev.ivac.data.holders.sector.Sector;

import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;

public class SectorListCell extends ListCell<Sector> {


    private Label nameLabel = new Label();
    private Label typeLabel = new Label();


    public SectorListCell() {

        GridPane container = new GridPane();

        ColumnConstraints cc0 = new ColumnConstraints();
        cc0.setPercentWidth(25);

        ColumnConstraints cc1 = new ColumnConstraints();
        cc1.setPercentWidth(75);
        container.getColumnConstraints().addAll(cc0, cc1);

        container.add(typeLabel, 0, 0);
        container.add(nameLabel, 1, 0);
        setGraphic(container);
    }

    public void refreshEntry(Sector sector, boolean empty) {
        super.updateItem(sector, empty);
        if (sector != null) {
            // The type is upper-cased directly, so a shown sector needs a non-null type.
            typeLabel.setText(sector.type.toUpperCase());
            nameLabel.setText(sector.name);
        } else {
            nameLabel.setText("");
            typeLabel.setText("");
        }
    }

    @Override
    public void updateItem(Sector sector, boolean empty) {
        refreshEntry(sector, empty);
    }
}
