package aero.ivao.softdev.ivac.ui.sddlayers;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum TrafficLayerManager {
    INSTANCE;

    private Thread monitorThread;
    private boolean continueMonitor;

    private List<TrafficLayer> layers_;
    private final Object layersMutex = new Object();

    /**
     * Start sweep thread
     */
    public void initialize() {
        // Calling initialize again replaces the list and starts a second sweep thread.
        this.layers_ = Collections.synchronizedList(new ArrayList<>());
        // The sweep thread refreshes all layers with labels reformatted, then sleeps
        // SDD_REFRESHRATE seconds, e.g. 0.5 gives 500 ms.
        this.monitorThread = new Thread(() -> {
            continueMonitor = true;
            while(continueMonitor) {
                try {
                    update(true);
                    // An exception thrown before the sleep skips it, so a repeating error makes
                    // the loop spin without delay.
                    Thread.sleep((long)(1000.0 * Configuration.SDD_REFRESHRATE));
                } catch (Exception ex) {
                    // Keep the monitor running regardless of errors
                    ex.printStackTrace();
                }
            }
        });
        this.monitorThread.start();

    }

    /**
     * Add a track to be handled by a TrackDisplay and just transparently redirect to its child
     * TrafficLayer
     * @param track Track to add
     */
    public synchronized void addTrack(Track track) {
        synchronized (layersMutex) {
            layers_.forEach(layer -> layer.addTrackDisplay(track));
        }
    }

    /**
     * Update all TrafficLayer instances
     */
    public void update() {
        synchronized (layersMutex) {
            layers_.forEach(TrafficLayer::refresh);
        }
    }

    /**
     * See {@link #update()}
     * @param labelsOrTrackContentChanged If there are labels and track data that was invalidated, is this set to true
     *                                    every visible track display label will be reformatted
     */
    public void update(boolean labelsOrTrackContentChanged) {
        synchronized (layersMutex) {
            layers_.forEach(layer -> layer.refreshDisplays(labelsOrTrackContentChanged));
        }
        // Track cleanup runs after the refresh and outside layersMutex.
        Tracker.INSTANCE.cleanupTracks();
    }

    /**
     * Add a TrafficLayer to be managed
     * @param layer instance to add
     */
    public void registerLayer(TrafficLayer layer) {
        synchronized (layersMutex) {
            layers_.add(layer);
            // A newly registered layer gets displays for all tracks already known, so it does not
            // wait for the next addTrack.
            Tracker.INSTANCE.getTrackList().values().forEach(layer::addTrackDisplay);
        }
    }

    /**
     * Remove a TrafficLayer to be managed
     * @param layer instance to remove
     */
    public void deleteLayer(TrafficLayer layer) {
        synchronized (layersMutex) {
            layers_.remove(layer);
        }
    }
}
