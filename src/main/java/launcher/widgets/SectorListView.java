/*
 * ListView of sectors backed by its own observable list, which setSectors replaces as a whole;
 * each row is drawn by a SectorListCell.
 */
package launcher.widgets;

import aero.ivao.softdev.ivac.data.holders.sector.Sector;
import aero.ivao.softdev.ivac.ui.launcher.SectorListCell;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ListView;

public class SectorListView extends ListView<Sector> {

    public ObservableList<Sector> sectors;

    public SectorListView() {
        getStyleClass().add("sector-list");
        setCellFactory(list -> new SectorListCell());

        sectors = FXCollections.observableArrayList();
        setItems(sectors);
    }

    /**
     * After the call, the view holds exactly the given sectors, in the given order.
     */
    public void setSectors(List<Sector> sectors) {
        this.sectors.clear();
        this.sectors.addAll(sectors);

    }

}
