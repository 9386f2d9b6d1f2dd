/*
 * Lists the item 380 subfields in FSPEC bit order, each with its bit mask, and holds the
 * per-subfield size and offset that Asterix62Item380 records while parsing. Declaration order
 * matters because the parser walks values() in this order. The FX constants stand for the
 * extension bits.
 */
package be.melsadex.sur.jAsterix.category62;

public enum  Asterix62Item380Subfields
 {
    /**
     * Each mask is tested against the 32-bit left-aligned FSPEC, first octet's most significant
     * bit first.
     */
    ADR( 0xFFFFFFFF80000000L),
    ID(  0x40000000L),
    MHG( 0x20000000L),
    IAS( 0x10000000L),
	TAS( 0x08000000L), 
	SAL( 0x04000000L),
	FSS( 0x02000000L),
    FX1( 0x01000000L),		 
	TIS( 0x00800000L),	
	TID( 0x00400000L),
	COM( 0x00200000L),
	SAB( 0x00100000L), 
	ACS( 0x00080000L),
	BVR( 0x00040000L),
	GVR( 0x00020000L),
	FX2(	0x00010000L),
	RAN( 0x00008000L),
	TAR( 0x00004000L),
	TAN( 0x00002000L),
	GSP( 0x00001000L),
	VUN( 0x00000800L),
	MET( 0x00000400L),
	EMC( 0x00000200L),
	FX3( 0x00000100L),
	POS( 0x00000080L),
	GAL( 0x00000040L),
	PUN( 0x00000020L),
	MB( 0x00000010L), 
	IAR( 0x00000008L),
	MAC( 0x00000004L), 
	BPS( 0x00000002L),
	FX4( 0x00000001L);
	
	
	
	/**
	 * Mutable per-constant state, so it is shared by every user of the enum until reset() runs.
	 */
	private int size_ = 0;										    // length of expanded data field (set by class, used by clients)
	private long  fspecValue_;
	private int  position_;
	 
   
    private Asterix62Item380Subfields(long fspecval)
	 {
		fspecValue_ = fspecval;
		position_  = 0;
	 }
    
    public void setSize(int sz) {size_ = sz;}                       // set size of subfield 
	
    public final int getSize() {return size_;} 	
    	
   public final long getFspecValue() {return fspecValue_;}          	// get subfields FSPEC value
  
   public void reset(){size_=0;position_=0;}
   
   public void setSubfieldPosition(int pos) {position_ = pos;}		// set subfields start position
  
   public final int getSubfieldPosition() {return position_;}		 // get subfields start position
    
   // IsSubfield present ?
   public final boolean getSubfieldPresent(){return isSubfieldPresent();} 
   /**
    * Offset 0 is occupied by the FSPEC, so a positive offset means the subfield was found during
    * the last parse.
    */
   public final boolean isSubfieldPresent(){return (position_ >0);}
   public final boolean isSubfieldNotPresent(){return (position_==0);}
}
