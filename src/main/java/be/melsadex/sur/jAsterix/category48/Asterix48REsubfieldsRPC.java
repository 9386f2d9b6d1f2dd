/*
 * Each constant pairs a subfield size with its bit in one presence byte (0x80 down to the 0x01
 * extension bit); SP1, SP2, SP3 and FX1 add no bytes.
 */
package be.melsadex.sur.jAsterix.category48;

public enum Asterix48REsubfieldsRPC {
	
	// SCO128
	SCO(1, 0x80L),
	
	// SCR64
	SCR(2, 0x40L),
	
	// RW32
	RW(2, 0x20L),
	
	// AR16
	AR(2, 0x10L),
	
	// SP1
	SP1(0, 0x08L),
	
	// SP2
	SP2(0, 0x04L),
	
	// SP3
	SP3(0, 0x02L),
	
	// FX1
	FX1(0, 0x01L);
		
	// Size
	private int size_;
	
	// FSPEC value
	private long fspecValue_;
	
	// Position in reading data
	private int position_;
	
	private Asterix48REsubfieldsRPC(int size, long fspecValue) {
		size_ = size;
		fspecValue_ = fspecValue;
	}

	public final int getSize() {
		return size_;
	}

	public final long getFspecValue() {
		return fspecValue_;
	}
	
	/**
	 * Each enum constant is one shared instance, so this position persists until it is next
	 * overwritten.
	 */
	public void setSubfieldPosition(int pos) {
		position_ = pos;
	}
	
	public final int getSubfieldPosition() {
		return position_;
	}
	
	public final boolean getSubfieldPresent() {
		return isSubfieldPresent();
	}
	
	/**
	 * Only a position above zero counts as present; a negative one is neither present nor not
	 * present.
	 */
	public final boolean isSubfieldPresent() {
		return position_ > 0;
	}
	
	public final boolean isSubfieldNotPresent() {
		return position_ == 0;
	}


}
