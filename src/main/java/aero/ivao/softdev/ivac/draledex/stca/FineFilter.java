package aero.ivao.softdev.ivac.draledex.stca;

import aero.ivao.softdev.ivac.configuration.Configuration;

public final class FineFilter {
	/**
	 * run the fine filters on the pair of tracks and return true for a match
	 *
	 * @param pair a StcaPair containing two Tracks to test
	 * @return true if pair matches all filters
	 */
	public static boolean matches( final StcaPair pair ) {
		return lateralWithinLimit( pair ) &&
				verticalWithinLimit( pair );
	}

	/**
	 * Determines if the STCA check should be disabled for the pair.
	 *
	 * @param pair the tracks to be checked
	 * @return always false
	 */
	public static boolean isDisabled( final StcaPair pair ) {
		return false;
	}

	private static boolean lateralWithinLimit( final StcaPair pair ) {
		return pair.getLateralDistance() < Configuration.DRALEDEX_STCA_LATERAL;
	}

	private static boolean verticalWithinLimit( final StcaPair pair ) {
		// If either track is in the RVSM band, the RVSM vertical limit applies. The tolerance
		// shrinks the limit: a limit of 1000 with a tolerance of 200 alerts only below 800.
		// Primary or no-Mode-C pairs pass on lateral distance alone.
		if ( StcaHelper.hasRvsmTrack( pair ) )
			return StcaHelper.involvesPrimaryOrNoModeC( pair )
				|| pair.getVerticalSeparation() < Configuration.DRALEDEX_STCA_RVSM_VERTICAL - Configuration.DRALEDEX_STCA_VERTICAL_TOLERANCE;
		else
			return StcaHelper.involvesPrimaryOrNoModeC( pair )
				|| pair.getVerticalSeparation() < Configuration.DRALEDEX_STCA_VERTICAL - Configuration.DRALEDEX_STCA_VERTICAL_TOLERANCE;
	}
}
