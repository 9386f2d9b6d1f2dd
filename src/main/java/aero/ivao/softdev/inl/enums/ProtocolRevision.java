package aero.ivao.softdev.inl.enums;

/**
 * A list of all protocol revisions supported by this implementation.
 */
public enum ProtocolRevision {
	
	/**
	 * The order of the revisions matters to any code that compares ordinals.
	 */
	@Deprecated
	B,
	
	C,
	
	D;

}
