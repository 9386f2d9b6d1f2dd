package be.melsadex.sur.jAsterix.category62;

/**
 * Asterix62Item390Subfields enumerates the item 390 subfields, which 
 * collectively indicate which optional datafields are present in an 
 * item 390. This allows us to work out how much of a record is 
 * consumed by an item 390. The 'value' of the enumeration is the
 * bit mask that indicates the field's presence in the FSPEC.
 */

public enum Asterix62Item390Subfields {

    /**
     * Masks sit in a 24-bit, three-octet FSPEC, with the top bit first; the declaration order must
     * match wire order because the parser walks values() in order.
     */
    TAG  ( 0x800000L), // PLAN NUMBER - 2 octets
    CSN  ( 0x400000L), // CALLSIGN - 7 octets
    IFI  ( 0x200000L), // IFPS FLIGHT ID - 4 octets
    FCT  ( 0x100000L), // FLIGHT CATEGORY - 1 octet
    TAC  (  0x80000L), // TYPE OF AIRCRAFT - 4 octets
    WTC  (  0x40000L), // WAKE TURBULENCE CATEGORY - 1 octet
    DEP  (  0x20000L), // DEPARTURE AIRPORT - 4 octets
    FX1  (  0x10000L), // FIELD EXTENSION BIT
    DST  (   0x8000L), // DESTINATION AIRPORT - 4 octets
    RDS  (   0x4000L), // RUNWAY DESIGNATION - 3 octets
    CFL  (   0x2000L), // CLEARED FLIGHT LEVEL - 2 octets, LSB=25 Feet
    CTL  (   0x1000L), // CONTROL POSITION - 2 octets
    TOD  (    0x800L), // TIME OF DEPARTURE/ARRIVAL - repetition octet + 4 octets each
    AST  (    0x400L), // AIRCRAFT STAND 6 octets
    STS  (    0x200L), // STAND STATUS 1 octet
    FX2  (    0x100L), // FIELD EXTENSION BIT
    STD  (     0x80L), // STANDARD INSTRUMENT DEPARTURE 7 octets
    STA  (     0x40L), // STANDARD INSTRUMENT ARRIVAL   7 octets
    PEM  (     0x20L), // Pre-emergency Mode 3/A 2 octets
    PEC  (     0x10L), // Pre-emergency Callsign 7 octets
    SP1  (      0x8L), // SPARE
    SP2  (      0x4L), // SPARE
    SP3  (      0x2L), // SPARE
    FX3  (      0x1L);

    ////////////////////////////////////////////////////////////////////////////

    private long fspecValue_;
    /**
     * This state is held on enum constants, so it is shared by every Asterix62Item390 instance and
     * overwritten on each parse.
     */
    private int size_ = 0;
    /**
     * 0 means absent; the parser only ever sets a present subfield to an offset of at least 1.
     */
    private int position_;

    public void setSize(int size)
    {
        size_ = size;
    }
        
    /** Get the size - can be 0 if the item is not present. */
    public final int getSize()
    {
        return size_;
    }

    /**
    * 
    * @param n The bit mask of this subfield in the FSPEC
    */
    Asterix62Item390Subfields(long n)
    {
        fspecValue_     = n;
        position_   = 0;
    }
    
    public final long getFspecValue()
    {
        return fspecValue_;
    }
    
    public void reset() 
    { 
    	// Clearing position makes every subfield read as absent until the next parse.
    	size_ = 0;
    	position_ = 0; 
    }
    
    /** Set the position */
    public void setSubfieldPosition(int position)
    {
        position_ = position;
    }

    /** Get the position as an integer */
    public final int getSubfieldPosition()
    {
        return position_;
    }

    /** Same as isSubfieldPresent() */
    public final boolean getSubfieldPresent()
    {
        return isSubfieldPresent();
    }


    // PARSING INFORMATION

    /** Is this datum present? */
    public final boolean isSubfieldPresent()
    {
    	// Relies on offset 0 being taken by the FSPEC, so no present subfield can start there.
    	return (position_ > 0);
    }


    /** Is this datum absent? */
    public final boolean isSubfieldNotPresent()
    {
    	return (position_ == 0);
    }
}
/*
 * Local Variables:
 *   mode: java
 *   c-basic-offset: 4
 *   tab-width: 4
 * End:
 */
