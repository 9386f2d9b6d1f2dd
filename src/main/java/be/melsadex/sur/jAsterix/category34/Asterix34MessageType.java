package be.melsadex.sur.jAsterix.category34;

/**
 * Ordinals are the message type codes, so ERR must stay at 0.
 */
public enum Asterix34MessageType {

	ERR,
	// North Marker Message
	NMM,
	// Sector Crossing Message
	SMM,
	GEO,
	JAM

}
