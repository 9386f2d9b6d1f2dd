package aero.ivao.softdev.ivac.ui.sddlayers;

import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.transform.Affine;

/**
 * This is a pane overlay used to display aircraft symbols, vector lines,
 * leader lines, labels and other symbols. Each track has its own
 * track display, whose layers are added to this pane.
 *
 */
public class TrafficLayer extends Pane {
    private Affine scaleTransform;
    private SddPane controller;

    private Affine identityTransform;

    /**synchronization lock object for disposing/refreshing tracks.*/
    private final Object lock;

    /**Sorted map of the track displays, keyed by track id.*/
    private ConcurrentSkipListMap<String, TrackDisplay> trackDisplays = null;

    /**Constructor.*/
    public TrafficLayer(SddPane parentSddController) {
        //invoke parent constructor
        super();
        scaleTransform = new Affine();
        controller = parentSddController;
        identityTransform = new Affine();
        identityTransform.setToIdentity();

        lock = new Object();

        setBackground(new Background(new BackgroundFill(Color.TRANSPARENT, CornerRadii.EMPTY, Insets.EMPTY)));

        //build the list of track displays for the map
        trackDisplays = new ConcurrentSkipListMap<>();

        TrafficLayerManager.INSTANCE.registerLayer(this);
    }

    /**Returns the parent controller the layer is attached to.*/
    public SddPane getController() {
        return controller;
    }

    public SddPane getView() {
        return controller;
    }

    public SddPane getMapView() {
        return controller;
    }

    /**Gets the affines transformation to match all track display elements to.*/
    public Affine getTransform() {
        return scaleTransform;
    }

    /**Clears all track displays and removes them from the overlay.*/
    public void clearTrackDisplays() {
        synchronized (lock) {
            // Every display is disposed and the map cleared under the lock, so refreshDisplays
            // cannot iterate over a half-cleared map.
            trackDisplays.values().forEach(this::disposeTrackDisplay);

            trackDisplays.clear();
        }
    }

    /**Removes the layers of the given track display.*/
    void disposeTrackDisplay(TrackDisplay track) {
        track.removeLayers();
    }

    /**Adds a track display for the given track.*/
    public void addTrackDisplay(Track track) {
        synchronized (lock) {
            // put replaces any display already held for the same id without removing the old one's
            // layers.
            TrackDisplay trackDisplay = new TrackDisplay(track, this);

            //insert it into the map
            trackDisplays.put(track.getTrackId(), trackDisplay);
        }
    }

    /**Removes a particular track given by its ID from the display list which then causes it to be
     * removed from the display as well.*/
    public void removeTrackDisplay(String id) {
        synchronized (lock) {
            TrackDisplay displayedTrack = trackDisplays.get(id);

            if (displayedTrack != null) {
                // The entry stays in the map until the FX thread runs this, so refreshDisplays can
                // still see it and queue a second removal.
                Platform.runLater(() -> {
                    displayedTrack.removeLayers();

                    trackDisplays.remove(id);
                });
            }
        }
    }

    /**Refreshes the mapping transforms and positions without updating the labels.*/
    public void refresh() {
        refreshDisplays(false);
    }

    /**Refreshes the mapping transforms and positions, optionally
     * updates the rendered label text too.*/
    public void refreshDisplays(boolean updateLabels) {
        synchronized (lock) {

            double scaleFactor = controller.getScale();

            //build the layer display values
            scaleTransform.setToTransform(identityTransform);

            scaleTransform.appendTranslation(getWidth() / 2.0, getHeight() / 2.0);

            scaleTransform.appendScale(scaleFactor, scaleFactor);

            scaleTransform.appendTranslation(controller.getOffsetX(), controller.getOffsetY());

            scaleTransform.appendScale(1.0, -1.0);

            // Rotation pivots about (-offsetX, offsetY), taken in the frame before the y flip is
            // applied.
            scaleTransform.appendRotation(-controller.getRotation(), -controller.getOffsetX(), controller.getOffsetY());

            if (updateLabels) {
                Tracker.INSTANCE.updateTrackLabelsContent();
            }

            //refresh the position and visibility of each track
            for (Map.Entry <String, TrackDisplay> entry : this.trackDisplays.entrySet()) {

                //we need to remove any tracks that we find have expired
                if (entry.getValue().isTrackRemoved()) {
                    // Removing while iterating is allowed because a ConcurrentSkipListMap iterator
                    // never throws ConcurrentModificationException; the actual removal is deferred
                    // anyway.
                    this.removeTrackDisplay(entry.getKey());
                    continue;
                }

                //update the label content, if requested
                if (updateLabels) {
                    Platform.runLater(entry.getValue()::updateLabel);
                }

                //update the display position and visibility
                try {
                    // Only scheduling happens here; an exception thrown inside updateVisibility
                    // surfaces on the FX thread, not in this catch block.
                    Platform.runLater(entry.getValue()::updateVisibility);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //Tell the layer tools to update their position too
        if (controller.getToolsLayer() != null) {
            controller.getToolsLayer().updateTools();
        }
    }
}
