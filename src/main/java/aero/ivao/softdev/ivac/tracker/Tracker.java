/*
 * Holds every known track in one process-wide sorted concurrent map and keeps the display in step
 * with it. Deletion is two-phase. deleteTrack sets the pinned flag, and cleanupTracks later
 * removes flagged entries, so the coasted-track worker and the network listener can flag tracks
 * while other threads iterate the map. The enum's constructor starts the coasted-track monitor,
 * and start then attaches the network listener when that feed is enabled.
 */
package aero.ivao.softdev.ivac.tracker;

import app.network.NetworkClient;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.coasted.CoastedTracksMonitor;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

import java.util.concurrent.ConcurrentSkipListMap;

import javafx.application.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum Tracker
{
	INSTANCE;

	/** logger instance for this class */
	private Logger logger_ = LoggerFactory.getLogger(Tracker.class);
	/** tracklist */
	private ConcurrentSkipListMap<String, Track> tracklist_ = null;
	private Track selectedTrack;

	private final Object mutex_ = new Object();
	
	private Tracker()
	{
		logger_.info("TRACKER: starting System Surveillance Tracker Service ...");
		tracklist_ = new ConcurrentSkipListMap<>();
		// Runs once, when the enum constant is first initialized.
		CoastedTracksMonitor.INSTANCE.start();
	}

	public final void start()
	{
		if (Configuration.IVAO_ENABLED)
		{
			logger_.info("TRACKER: Starting network data feed.");
			NetworkClient.getInstance().addListener(new FsdListener());
		}
		else if (Configuration.ASTERIX_ENABLED)
		{
			logger_.info("TRACKER: Starting ASTERIX data feed.");
		}
	}

	public final void stop()
	{
		tracklist_.clear();
		CoastedTracksMonitor.INSTANCE.stop();
	}

	public void addTrack(Track track)
	{
		if (track == null)
		{
			return;
		}

		logger_.debug("ADD TRACK trackid={}", track.getTrackId());
		tracklist_.put(track.getTrackId(), track);
		
		// Every track's label and colours are refreshed, not only the new one's.
		updateTrackLabelsContent();
		
		TrafficLayerManager.INSTANCE.addTrack(track);
	}

	/**
	 * only flags the track, removal happens in cleanupTracks()
	 */
	public void deleteTrack(String trackid)
	{
		logger_.debug("FLAG TRACK DEL trackid={}", trackid);
		Track track = tracklist_.get(trackid);
		if (track != null) {
			track.setPinned(true);
		}
	}

	public void cleanupTracks() {
		synchronized(mutex_)
		{
			// Removing during iteration is allowed because ConcurrentSkipListMap iterators are
			// weakly consistent; mutex_ serialises only concurrent cleanup calls.
			INSTANCE.getTrackList().entrySet().stream()
					.filter(entry -> entry.getValue().isPinned())
					.forEach(entry -> tracklist_.remove(entry.getKey()));
		}
	}

	public final boolean trackExists(String trackid)
	{
		return tracklist_.containsKey(trackid);
	}

	public Track getTrack(String trackid)
	{
		return trackid == null ? null : tracklist_.get(trackid);
	}

	public ConcurrentSkipListMap<String, Track> getTrackList()
	{
		return tracklist_;
	}

	public final int size()
	{
		return tracklist_.size();
	}
	
	public void resetHalo()
	{
		tracklist_.values().forEach(track -> track.suspended = false);
	}
	
	public void resetVelo()
	{
		tracklist_.values().forEach(track -> track.alarmed = false);
	}
	
	public void updateVeloTime()
	{
		for (Track track : tracklist_.values())
			track.trail.update();
	}

	public void TrackHistoryAll(boolean enabled)
	{
		if (enabled)
		{
			for (Track track : tracklist_.values())
			{
				// The hasHistory checks keep tracks that already show or hide their history
				// unchanged.
				if (!WindowManager.getInstance().getCwpWindow().getDisplay().getHistoryManager().hasHistory(track))
					WindowManager.getInstance().getCwpWindow().getDisplay().getHistoryManager().showHistory(track);
			}
		} else
		{
			for (Track track : tracklist_.values())
			{
				if (WindowManager.getInstance().getCwpWindow().getDisplay().getHistoryManager().hasHistory(track))
					WindowManager.getInstance().getCwpWindow().getDisplay().getHistoryManager().hideHistory(track);
			}
		}
	}

    public Track getSelectedTrack()
    {
        return selectedTrack;
    }
    
    public void selectTrack(Track track)
    {
    	// The old flag is cleared first, so reselecting the same track still leaves it selected;
    	// passing null clears the selection.
    	if (selectedTrack != null)
    		selectedTrack.selected.set(false);
    	
    	if (track != null)
    		track.selected.set(true);
    	
    	selectedTrack = track;
		WindowManager.getInstance().getMenu().refresh();
		
		// UI updates must run on the JavaFX application thread
		Platform.runLater( () -> {
			TrafficLayerManager.INSTANCE.update(true);
		});
    }

    public synchronized void updateTrackLabelsContent()
	{
    	for (Track track : tracklist_.values())
    	{
    		track.updateLabel();
    		
    		// Colour refresh holds the track's own colour lock, while the method itself locks the
    		// Tracker instance.
    		synchronized(track.colors.lock)
    		{
    			track.colors.refresh();
    		}
    	}
	}
    
    public synchronized void updateTrackColors()
	{
    	for (Track track : tracklist_.values())
    	{
    		synchronized(track.colors.lock)
    		{
    			track.colors.refresh();
    		}
    	}
	}

	public boolean isSelected() {
		return selectedTrack != null;
	}
}
