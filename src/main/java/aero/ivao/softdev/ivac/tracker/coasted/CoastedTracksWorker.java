/*
 * Flags tracks whose last update is older than a configured threshold, on a managed background
 * thread that wakes every configured interval. Flagging goes through Tracker.deleteTrack, so a
 * flagged track leaves the list only when Tracker.cleanupTracks runs. stop only clears the running
 * flag, so the loop exits after its current sleep and check.
 */
package aero.ivao.softdev.ivac.tracker.coasted;

import app.thread.ManagedRunnable;
import app.thread.ManagedThread;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CoastedTracksWorker implements ManagedRunnable
{
	/** running flag */
	private boolean running = false;

	@Override
	public void run() 
	{
		Logger logger = LoggerFactory.getLogger(getClass());
		logger.info("Starting Coasted Tracks monitor ...");

		while (running)
		{
			try 
			{
				Thread.sleep(Configuration.TRACKER_COASTED_INTERVAL * 1000);
				checkCoastedTracks();
			}
			catch (InterruptedException e) 
			{
				logger.warn("TRACKER COASTED TRACKS MONITOR Service thread interrupted.");
				running = false;
			}
		}

		logger.warn("TRACKER COASTED TRACKS MONITOR Service stopped.");
	}

	/**
	 * start the coasted tracks monitor
	 */
	public void start() 
	{
		// The guard keeps repeated starts on the same worker from spawning a second thread.
		if (!running)
		{
			LoggerFactory.getLogger(getClass()).info("Starting Coasted Tracks monitor ...");
			running = true;
			ManagedThread thread = new ManagedThread(this, "CoastedTracksMonitorService");
			thread.start();
		}
	}

	/**
	 * stop the coasted tracks monitor
	 */
	public void stop()
	{
		running = false;
	}

	/**
	 * perform the checks for coasted tracks
	 */
	private synchronized void checkCoastedTracks()
	{
		long now = System.currentTimeMillis();
		// For a threshold of 30 s and now = 100000 ms, threshold = 70000, so a track last updated
		// at 60000 is flagged and logged as 10 seconds past the limit.
		long threshold = now - Configuration.TRACKER_COASTED_THRESHOLD * 1000;

		int trackcount = Tracker.INSTANCE.size();
		int coasted = 0;
		int deleted = 0;

		// flag tracks not updated since the threshold for deletion
		for (Map.Entry<String, Track> entry : Tracker.INSTANCE.getTrackList().entrySet())
		{
			// Already-pinned tracks are skipped so they are not counted as coasted twice.
			if (threshold > entry.getValue().lastUpdate && !entry.getValue().isPinned())
			{
				coasted++;
				
				LoggerFactory.getLogger(getClass()).debug("COASTED: {} {} secs.", entry.getValue().getTrackId(), (threshold - entry.getValue().lastUpdate) / 1000L);
				Tracker.INSTANCE.deleteTrack(entry.getKey());
			}
			// Counts every pinned track after the check, both those just flagged and any flagged
			// earlier and not yet cleaned up.
			deleted += entry.getValue().isPinned() ? 1 : 0;
		}
		LoggerFactory.getLogger(getClass()).debug("Coasted Tracks monitor: {} tracks {} coasted {} deleted.", trackcount, coasted, deleted);
	}
}
