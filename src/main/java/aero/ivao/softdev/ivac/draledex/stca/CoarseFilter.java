/*
 * Pre-screens a pair of tracks with cheap checks before the fine filter runs. A pair passes only
 * if it clears the assumed-track rule, the flight-rules rule, the lateral limit and the vertical
 * limit. The checks run in that order and stop at the first one that fails.
 */
package aero.ivao.softdev.ivac.draledex.stca;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

public final class CoarseFilter {
	/**
	 * run the coarse filters on the pair of tracks and return true for a match
	 *
	 * @param pair a StcaPair containing two Tracks to test
	 * @return true if pair matches all filters
	 */
	public static boolean matches( final StcaPair pair ) {
		return passesAssumedFilter( pair ) &&
				passesIfrFilter( pair ) &&
				lateralWithinLimit( pair ) &&
				verticalWithinLimit( pair );
	}

	private static boolean passesAssumedFilter( final StcaPair pair ) {
		// Observer users skip the assumed-track rule. Otherwise, when that rule is on, at least
		// one track of the pair must be assumed.
		if ( Configuration.USER_OBSERVER )
			return true;
		else if ( Configuration.DRALEDEX_STCA_COARSEFILTER_ONLYASSUMED )
			return pair.getTrackA().isAssumed() || pair.getTrackB().isAssumed();
		else
			return true;
	}

	private static boolean lateralWithinLimit( final StcaPair pair ) {
		return pair.getLateralDistance() < Configuration.DRALEDEX_STCA_COARSEFILTER_LATERAL;
	}

	private static boolean verticalWithinLimit( final StcaPair pair ) {
		return !hasUnknownAltitude( pair ) &&
				!bothInhibited( pair ) &&
				pair.getVerticalSeparation() < Configuration.DRALEDEX_STCA_COARSEFILTER_VERTICAL;
	}

	private static boolean hasUnknownAltitude( final StcaPair pair ) {
		// An altitude of 0 counts as unknown, so such a pair fails the vertical check.
		return pair.getTrackA().getCurrentPlot().altitude == 0 || pair.getTrackB().getCurrentPlot().altitude == 0;
	}

	private static boolean bothInhibited( final StcaPair pair ) {
		return isInhibited( pair.getTrackA() ) && isInhibited( pair.getTrackB() );
	}

	private static boolean isInhibited( final Track track ) {
		// An inhibit value of 0 turns this test off. With 1000, altitudes 500 and 800 are both
		// inhibited and the pair is dropped, but 500 and 3000 are not.
		return Configuration.DRALEDEX_STCA_COARSEFILTER_INHIBIT != 0 && track.getCurrentPlot().altitude < Configuration.DRALEDEX_STCA_COARSEFILTER_INHIBIT;
	}

	private static boolean passesIfrFilter( final StcaPair pair ) {
		// When the VFR setting is on, VFR tracks are admitted; otherwise both tracks must be
		// non-VFR.
		return Configuration.DRALEDEX_STCA_COARSEFILTER_VFR || (!isVfr( pair.getTrackA() ) && !isVfr( pair.getTrackB() ));
	}

	private static boolean isVfr( final Track track ) {
		return track.isVfr();
	}
}
