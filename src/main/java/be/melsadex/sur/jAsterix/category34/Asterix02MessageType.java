package be.melsadex.sur.jAsterix.category34;

/**
 * Ordinals are the message type codes, so ERR must stay at 0 and the order must not change.
 */
public enum Asterix02MessageType {

	ERR,
	// North Marker Message
	NMM,
	// Sector Crossing Message
	SMM,
	// Sector Oriented Message
	SOM,
	// Message Type 4
	SM4,
	// Message Type 5
	SM5,
	// Message Type 6
	SM6,
	// Message Type 7
	SM7,
	// Block Zero Available in the Sector
	BZA,
	// Block Zero Transmission
	BZS;

}
