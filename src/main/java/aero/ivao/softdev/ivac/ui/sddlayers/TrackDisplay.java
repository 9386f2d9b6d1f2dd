package aero.ivao.softdev.ivac.ui.sddlayers;

import pridevo.HaloCircle;
import pridevo.LeaderLine;
import pridevo.SpiSymbolLayer;
import pridevo.TrackLabelBox;
import pridevo.TrackSymbolLayer;
import pridevo.TrailLayer;
import pridevo.VelocityLine;

import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.application.Platform;
import javafx.scene.layout.Pane;
import javafx.scene.transform.Affine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**This class displays and manages all of the contents of a single aircraft on the SDD,
 * except for the trajectory profile which is managed separately.
 *
 */
public class TrackDisplay extends Pane {

    private Logger logger = LoggerFactory.getLogger(TrackDisplay.class);

    /**The track to which this displays.*/
    private Track track;

    /**The traffic layer this display is active within.*/
    private TrafficLayer trafficLayer;

    /**The aircraft symbol layer.*/
    private TrackSymbolLayer aircraftLabelLayer;

    /**The vector layer of the aircraft.*/
    private TrailLayer vectorLayer;

    /**The text label displayed next to the aircraft.*/
    private TrackLabelBox labelLayer;

    /**The leader line for the label.*/
    private LeaderLine arrowLayer;

    /**The line layer for the aircraft.*/
    private VelocityLine routeLayer;

    /**The circle layer for the aircraft.*/
    private HaloCircle speedLayer;

    /**The symbol layer for the aircraft history.*/
    private SpiSymbolLayer historyLayer;

    /**The transform currently being used to lay out this aircraft display.*/
    private Affine transform;

    /**True until the track has been plotted for the first time; the layers
     * are only shown afterwards.*/
    private boolean shown = true;

    /**
     * Serialises updateVisibility runs for this display.
     */
    private final Object lock = new Object();

    /**Constructor.*/
    public TrackDisplay(Track track, TrafficLayer trafficLayer) {
        //invoke parent constructor
        super();

        this.track = track;
        this.trafficLayer = trafficLayer;

        transform = new Affine();
        transform.setToIdentity();

        //create the various display objects for the track
        aircraftLabelLayer = new TrackSymbolLayer(this, trafficLayer.getTransform());

        vectorLayer = new TrailLayer(this, trafficLayer.getTransform());

        routeLayer = new VelocityLine(this, trafficLayer.getTransform());

        speedLayer = new HaloCircle(this, trafficLayer.getTransform());

        labelLayer = new TrackLabelBox(this, trafficLayer.getTransform());

        arrowLayer = new LeaderLine(this, trafficLayer.getTransform());

        historyLayer = new SpiSymbolLayer(this, trafficLayer.getTransform());

        // Starts hidden; updateVisibility shows the layers only once the track has been plotted.
        hideLayers();

        //add the track display panels to the parent
        Platform.runLater(() -> {
            trafficLayer.getChildren().add(routeLayer);
            trafficLayer.getChildren().add(speedLayer);
            trafficLayer.getChildren().add(arrowLayer);
            trafficLayer.getChildren().add(labelLayer);
            trafficLayer.getChildren().add(aircraftLabelLayer);
            trafficLayer.getChildren().add(historyLayer);

            trafficLayer.getChildren().addAll(vectorLayer);
        });
    }

    public void updateLabel() {
        // Tracks hidden at the current scale keep stale label text until they become visible
        // again.
        if (!track.isHidden(this.trafficLayer.getController().getScale())) {
            labelLayer.refresh();
        }
    }

    public void updateArrow() {
        if (!track.isHidden(this.trafficLayer.getController().getScale())) {
            arrowLayer.update();
        }
    }

    /**This routine updates the position for the aircraft and all of its layers. It
     * never creates or removes layers, nor refreshes the content. Returns false if
     * the track is hidden.*/
    public boolean updateVisibility() {
        synchronized (lock) {

            //check whether the track is hidden at the current scale
            if (track.isHidden(trafficLayer.getController().getScale())) {

                //hide all layers (if necessary) and return
                if (isVisible()) {
                    // isVisible reflects this pane only; hideLayers also flips it, so repeated
                    // calls while hidden are skipped.
                    hideLayers();
                }

                return false;
            }

            //update transforms as necessary to the elements
            aircraftLabelLayer.update();
            vectorLayer.update();
            routeLayer.update();
            speedLayer.update();
            labelLayer.positionLabel();
            arrowLayer.update();
            historyLayer.updatePosition();

            //update if the aircraft has been plotted
            if (shown) {
                if (track.isPlotted()) {
                    shown = false;
                }
            }

            //make layers visible (if necessary)
            if (!isVisible() && !shown) {
                showLayers();
            }

            // Raising the pane alone is not enough; the label lives in the traffic layer and is
            // brought forward separately.
            if (isTrackSelected()) {
                toFront();
                labelLayer.toFront();
            }

            return true;
        }
    }

    private void hideLayers() {
        setVisible(false);

        aircraftLabelLayer.fadeOut();
        vectorLayer.fadeOut();
        routeLayer.fadeOut();
        speedLayer.hide();
        labelLayer.hide();
        arrowLayer.hide();
        historyLayer.fadeOut();
    }

    private void showLayers() {
        setVisible(true);

        aircraftLabelLayer.fadeIn();
        vectorLayer.fadeIn();
        routeLayer.fadeIn();
        speedLayer.show();
        labelLayer.show();
        arrowLayer.show();
        historyLayer.fadeIn();
    }

    public Track getTrack() {
        return track;
    }

    /**Returns true if there is no track or the track is flagged for removal
     * from the display list.*/
    public boolean isTrackRemoved() {
        if (track == null) {
            return true;
        }

        // The result is decided by isPinned; refreshDisplays drops any track for which this
        // returns true.
        return track.isPinned();
    }
    
    /**Removes all layers for the track.*/
    public void removeLayers() {
        trafficLayer.getChildren().remove(aircraftLabelLayer);
        // removeAll with a single node removes every occurrence of that node, matching the addAll
        // used when adding it.
        trafficLayer.getChildren().removeAll(vectorLayer);
        trafficLayer.getChildren().remove(routeLayer);
        trafficLayer.getChildren().remove(speedLayer);
        trafficLayer.getChildren().remove(labelLayer);
        trafficLayer.getChildren().remove(arrowLayer);
        trafficLayer.getChildren().remove(historyLayer);

        //search for any areas/lines that this track is part of
        trafficLayer.getController().getToolsLayer().removeTrackTools(track);
    }

    /**Returns the traffic layer this display is drawn on.*/
    public TrafficLayer getTrafficLayer() {
        return trafficLayer;
    }

    /**Returns the text layer for the track.*/
    public TrackLabelBox getLabelLayer() {
        return labelLayer;
    }

    /**Returns true if the track is currently selected.*/
    private boolean isTrackSelected() {
        return Tracker.INSTANCE.isSelected() && Tracker.INSTANCE.getSelectedTrack() == track;
    }

    /**Called to temporarily hide the vector layers.*/
    public void hideVectors() {
        trafficLayer.getChildren().removeAll(vectorLayer);
    }

    /**Called to restore vector layers once hidden.*/
    public void showVectors() {
        trafficLayer.getChildren().addAll(vectorLayer);
    }
}
