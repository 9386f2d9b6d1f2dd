package aero.ivao.softdev.ivac.draledex.stca;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.tracker.track.PlotType;
import aero.ivao.softdev.ivac.tracker.track.Track;

import navmath.BearingUtil;

public final class StcaHelper {
	/**
	 * set the STCA state of both tracks in a pair to given state
	 *
	 * @param pair a StcaPair object
	 * @param stcaState the state to set
	 */
	public static void setPairState( final StcaPair pair, final boolean stcaState ) {
		// Logs on every call, so a pair that keeps alerting is logged once per check pass.
		pair.logPair();
		setTrackState( pair.getTrackA(), stcaState );
		setTrackState(pair.getTrackB(), stcaState);
	}

	/**
	 * set the STCA state of the given track to given state
	 *
	 * @param track a Track object to apply change to
	 * @param stcastate the state to set
	 */
	public static void setTrackState( final Track track, final boolean stcastate ) {
		if (track != null)
				track.getAlerts().setStca(stcastate);
	}

	/**
	 * calculate lateral 'distance' between two tracks
	 *
	 * @return distance between tracks
	 */
	public static double calculateLateralDistance( final StcaPair pair ) {
		return BearingUtil.distance(pair.getTrackA().getCurrentPlot().posX,
				pair.getTrackA().getCurrentPlot().posY,
				pair.getTrackB().getCurrentPlot().posX,
				pair.getTrackB().getCurrentPlot().posY);
	}

	/**
	 * calculate vertical separation between two tracks
	 *
	 * @return absolute altitude difference between tracks
	 */
	public static int calculateVerticalSeparation( final StcaPair pair ) {
		// The absolute difference makes pair order irrelevant: altitudes of 12000 and 11500 give
		// 500.
		return Math.abs(pair.getTrackA().getCurrentPlot().altitude - pair.getTrackB().getCurrentPlot().altitude);
	}

	public static boolean isEligible( final Track track ) {

		// Null tracks, pinned tracks and tracks whose current plot is marked excluded never enter
		// a pair.
		return track != null &&
				! track.isPinned() &&
				! track.getCurrentPlot().excluded;
	}

	public static boolean hasRvsmTrack( final StcaPair pair ) {
		return isInRvsmBand( pair.getTrackA() ) || isInRvsmBand( pair.getTrackB() );
	}

	public static boolean involvesPrimaryOrNoModeC( final StcaPair pair ) {
		boolean psr = pair.getTrackA().getPlotType() == PlotType.PRI || pair.getTrackB().getPlotType() == PlotType.PRI;
		boolean nomodec = pair.getTrackA().getCurrentPlot().altitude == 0 || pair.getTrackB().getCurrentPlot().altitude == 0;
		return psr || nomodec;
	}

	public static boolean isInRvsmBand( final Track track ) {
		// With RVSM disabled for the FIR, no track counts as in the band, so only the standard
		// vertical limit applies.
		if ( ! FirConfiguration.rvsmEnabled )
			return false;

		int modeC = track.getCurrentPlot().altitude;

		if ( modeC == 0 )
			return true;

		if ( modeC < Configuration.DRALEDEX_STCA_RVSM_LOWERBOUNDERY )
			return true;

		// Above the upper bound a track never counts as in the band; between the bounds the
		// track's own RVSM flag decides.
		if ( modeC > Configuration.DRALEDEX_STCA_RVSM_UPPERBOUNDERY )
			return false;

		return track.isRvsm();
	}
}
