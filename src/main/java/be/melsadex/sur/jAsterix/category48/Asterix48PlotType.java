package be.melsadex.sur.jAsterix.category48;

/**
 * Plot type definition
 */
public enum Asterix48PlotType {
	/**
	 * Declaration order fixes ordinal() and compareTo(); reorder only if nothing relies on them.
	 */
	NOT, // not defined
	PSR, // Primary surveillance radar detection
	SSR, // Secondary surveillance radar detection
	CMB, // Combined radar detection
	ALL, // All radar detections combined
	RCS, // Radar only detection
	ACP, // ADS-B only detection, air reported position
	RCP, // ADS-B only detection, reliable position
	XXX // error value
}
