/*
 * Selection listener for ATC positions that shows the newly selected position in a PositionInfoBox
 * and SectorListView. When the selection becomes null, the info box is cleared, but the sector
 * list keeps its previous contents.
 */
package listeners;

import launcher.widgets.PositionInfoBox;
import launcher.widgets.SectorListView;

import aero.ivao.softdev.ivac.data.holders.atc.AtcPosition;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class PositionSelectionListener implements ChangeListener<AtcPosition> {

    private SectorListView sectorList;

    private PositionInfoBox positionInfo;

    public PositionSelectionListener(SectorListView sectorListView, PositionInfoBox positionInfo) {
        this.sectorList = sectorListView;
        this.positionInfo = positionInfo;
    }


    /**
     * The info box is updated first, then the sectors; neither update depends on the other.
     */
    public void onPositionChanged(ObservableValue<? extends AtcPosition> observable, AtcPosition oldValue, AtcPosition newValue) {
        updateInfo(newValue);

        updateSectors(newValue);
    }

    private void updateSectors(AtcPosition newValue) {
        // With a null selection this does nothing, so the previously shown sectors stay.
        if (newValue != null) {
            sectorList.setSectors(newValue.sectorObjects);
        }
    }

    private void updateInfo(AtcPosition newValue) {
        if (newValue != null) {
            positionInfo.setInfo(newValue.callsign, newValue.freq, newValue.id);
        } else {
            positionInfo.clearInfo();
        }
    }

    /**
     * JavaFX calls changed, which passes the call straight on to onPositionChanged.
     */
    @Override
    public void changed(ObservableValue<? extends AtcPosition> value, AtcPosition o, AtcPosition o1) {
        onPositionChanged(value, (AtcPosition)o, (AtcPosition)o1);
    }

}
