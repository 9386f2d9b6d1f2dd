package be.melsadex.sur.jAsterix.category48;

/**
 * Enumeration of the subfields of the M5N part of the Reserved Expansion field
 */
public enum Asterix48REsubfieldsM5N {

    /**
     * Size in octets and FSPEC bit; bits 15..8 are the first FSPEC octet and 7..0 the second. FX
     * and spare bits have size 0 and add no length.
     */
    SUM ( 1, (long)1 << 15),
    PMN ( 4, (long)1 << 14),
    POS ( 6, (long)1 << 13),
    GA  ( 2, (long)1 << 12),
    EM1 ( 2, (long)1 << 11),
    TOS ( 1, (long)1 << 10),
    XP  ( 1, (long)1 << 9),
    FX1 ( 0, (long)1 << 8),
    FOM ( 1, (long)1 << 7),
    SP1 ( 0, (long)1 << 6),
    SP2 ( 0, (long)1 << 5),
    SP3 ( 0, (long)1 << 4),
    SP4 ( 0, (long)1 << 3),
    SP5 ( 0, (long)1 << 2),
    SP6 ( 0, (long)1 << 1),
    FX2 ( 0, (long)1)
	;
    

    /** Length of the subfield, in bytes */
    private int size_;
    /** FSPEC bit value to indicate that this subfield is present */
    private long fspecValue_;
	/** Position inside the field */
	private int position_;

    private Asterix48REsubfieldsM5N(int size, long fspecValue) {
    	this.size_ = size;
    	this.fspecValue_ = fspecValue;
    }

    public final int getSize() {
    	return (size_);
    }

    public final long getFspecValue() {
    	return (fspecValue_);
    }
    
    /**
     * Set the subfield position
     * @param pos the position inside the RE field
     */
    public void setSubfieldPosition(int pos) {
		// Enum constants are JVM-wide singletons, so this position is shared by every Asterix48RE
		// and holds the latest computation.
		position_ = pos;
	} // setSubfieldPosition()

	/**
	 * Get the position of the subfield, relative to the RE field
	 * @return the subfield position
	 */
	public final int getSubfieldPosition() {
		return (position_);
	}
	
	public final boolean getSubfieldPresent() {
		return (isSubfieldPresent());
	}
	
	public final boolean isSubfieldPresent() {
		// 0 means absent; real positions lie past the 2-octet header.
		return (position_ > 0);
	}
	
	public final boolean isSubfieldNotPresent() {
		return (position_ == 0);
	}
	
    
}
