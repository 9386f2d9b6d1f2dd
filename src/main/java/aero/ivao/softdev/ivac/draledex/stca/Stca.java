package aero.ivao.softdev.ivac.draledex.stca;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public enum Stca {
	INSTANCE;

	private final Object objectLock_ = new Object();
	private StcaEngine thread_ = null;

	/**
	 * start the STCA engine
	 */
	public void start() {
		thread_ = new StcaEngine();
		thread_.start();
	}

	/**
	 * stop the STCA engine
	 *
	 * note: the engine is stopped through a volatile flag and ends after its current interval
	 */
	public void stop() {
		if (thread_ != null)
			thread_.stop();
	}

	/**
	 * reset all tracks if STCA is disabled
	 */
	public void resetAllTracks() {
		if (!Configuration.DRALEDEX_STCA_ENABLED) {
			// Uses the same lock as StcaCheckTracks, so a reset cannot interleave with a check
			// pass.
			synchronized (objectLock_) {
				resetStca(Tracker.INSTANCE.getTrackList());
			}
		}
	}

	/**
	 * run the pairwise check of all tracks
	 * - if valid proximity, set stca state to true for the pair
	 */
	protected void StcaCheckTracks() {
		// if STCA is enabled, send trackList & check
		if (Configuration.DRALEDEX_STCA_ENABLED) {
			synchronized (objectLock_) {
				parseTrackList(Tracker.INSTANCE.getTrackList());
			}
		}
	}

	/**
	 * iterate and run tracks through filters
	 *
	 * @param trackList the current trackList
	 */
	private void parseTrackList( final ConcurrentSkipListMap<String, Track> trackList ) {
		// All flags are cleared first, so only pairs matching in this pass stay alerted. A track
		// stays flagged if any one of its pairs matches.
		resetStca(trackList);
		for (Map.Entry<String, Track> itA : trackList.entrySet()) {
			Track trackA = itA.getValue();
			if ( ! StcaHelper.isEligible( trackA ) )
				continue;
			// tailMap includes the key itself, hence the skip below. Because the keys are sorted,
			// each unordered pair is checked once, never both A-B and B-A.
			Iterator<Map.Entry<String, Track>> itB = trackList.tailMap(itA.getKey()).entrySet().iterator();
			if (itB.hasNext())
				itB.next(); // skip first entry (trackA)
			while (itB.hasNext()) {
				Track trackB = itB.next().getValue();
				if ( ! StcaHelper.isEligible( trackB ) )
					continue;
				StcaPair pair = new StcaPair(trackA, trackB);
				checkTrackPair(pair);
			}
		}
	}

	/**
	 * Determine the state for the track pair
	 * - stca will run a range of filters on pair to determine state
	 * - update stca state of valid pairs
	 *
	 * @param pair the StcaPair object to be checked
	 */
	private void checkTrackPair( final StcaPair pair ) {
		// Fine filters run only on pairs the coarse filter accepted. A pair only ever sets the
		// state to true; clearing is left to resetStca.
		if (CoarseFilter.matches(pair)) {
			if ( FineFilter.matches( pair ) ) {
				StcaHelper.setPairState(pair, true);
			} else if ( FineFilter.isDisabled( pair ) ) {
				StcaHelper.setPairState(pair, true);
			}
		}
	}

	/**
	 * set the STCA state of all current tracks to false
	 */
	private void resetStca(final ConcurrentSkipListMap<String, Track> trackList) {
		for (final Map.Entry<String, Track> itA : trackList.entrySet()) {
			Track trackA = itA.getValue();
			if (trackA != null)
				StcaHelper.setTrackState(trackA, false);
		}
	}
}
