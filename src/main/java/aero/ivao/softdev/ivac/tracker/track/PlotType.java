package aero.ivao.softdev.ivac.tracker.track;

/**
 * Defines plot types, including tracks.
 * 
 */
public enum PlotType {
    /**
     * Tracks count as primary (PSR) only for ACP, CMB, PRI and RCP; see Track.setPlotType.
     */
    ERR, GHO, PRI, SSR, CMB, AC, ACP, RC, RCP, TRE, UNK
}
