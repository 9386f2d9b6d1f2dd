/*
 * ListView of ATC positions that keeps a sector list and an info box in step with the selection. A
 * PositionSelectionListener on the selected item updates both whenever the selection changes.
 * setPositions replaces the items with only the available positions and preselects the one whose
 * id equals the configured ATC callsign. The whole list is disabled while the observer checkbox is
 * ticked.
 */
package launcher.widgets;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.data.holders.atc.AtcPosition;
import aero.ivao.softdev.ivac.ui.launcher.AtcPositionListCell;

import java.util.List;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ListView;

import listeners.PositionSelectionListener;

public class PositionListView extends ListView<AtcPosition> {

    //in case we select position, we also load its sectors
    private SectorListView sectorList;

    //same, for the position details
    private PositionInfoBox positionInfo;

    public ObservableList<AtcPosition> positions;

    public PositionListView(ObserverBox observerBox, SectorListView sectorListView, PositionInfoBox positionInfo) {

        this.sectorList = sectorListView;

        this.positionInfo = positionInfo;

        positions = FXCollections.observableArrayList();

        // Registered before any items exist, so it also fires for the preselection that
        // setPositions makes.
        getSelectionModel().selectedItemProperty().addListener(new PositionSelectionListener(sectorListView, positionInfo));

        getStyleClass().add("position-list");

        setItems(positions);

        // Bound to the checkbox, so ticking Observer disables the list at once.
        disableProperty().bind(observerBox.observerCheckbox.selectedProperty());


        setCellFactory(list -> new AtcPositionListCell());

    }

    public void setPositions(List<AtcPosition> atcPositions) {
        positions.clear();
        // Only positions whose avbl flag is set are kept.
        positions.addAll(atcPositions.stream().filter(atc -> atc.avbl).collect(Collectors.toList()));

        AtcPosition activePosition = findActivePosition();
        if (activePosition != null) {
            getSelectionModel().select(activePosition);
            scrollTo(activePosition);

            // Setting both directly also covers the case where the same item was already selected,
            // because the selection listener does not fire when the value does not change.
            sectorList.setSectors(activePosition.sectorObjects);

            positionInfo.setInfo(activePosition.callsign, activePosition.freq, activePosition.id);
        }
    }

    /**
     * Returns null when no ATC callsign is configured or when no position's id matches it. If
     * several ids match, the last one in list order is returned, because the loop does not stop at
     * the first match.
     */
    public AtcPosition findActivePosition() {

        if(Configuration.USER_CALLSIGN_ATC == null) {
            return null;
        }

        AtcPosition select = null;

        for(AtcPosition atc : positions) {
            if(atc.id.equals(Configuration.USER_CALLSIGN_ATC)) {
                select = atc;
            }
        }

        return select;
    }

}
