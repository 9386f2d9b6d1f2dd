/*
 * Each constant pairs a subfield size with its own bit in one presence byte, from 0x80 down to the
 * 0x01 extension bit, and keeps a settable position where only a value above zero counts as
 * present.
 */
package be.melsadex.sur.jAsterix.category48;

public enum Asterix48REsubfieldsMD5 {
	
	// SUM128
	SUM(1, 0x80L),
	
	// PMN64
	PMN(4, 0x40L),
	
	// POS32
	POS(6, 0x20L),
	
	// GA16
	GA(2, 0x10L),
	
	// EM18
	EM1(2, 0x08L),
	
	// TOS4
	TOS(1, 0x04L),
	
	// XP2
	XP(1, 0x02L),
	
	// FX1
	FX1(0, 0x01L);
		
	// Size
	private int size_;
	
	// FSPEC value
	private long fspecValue_;
	
	// Position in reading data
	private int position_;
	
	private Asterix48REsubfieldsMD5(int size, long fspecValue) {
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
	 * Each enum constant is one shared instance, so a position set here stays until it is next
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
	
	public final boolean isSubfieldPresent() {
		return position_ > 0;
	}
	
	/**
	 * A negative position makes both this check and isSubfieldPresent return false.
	 */
	public final boolean isSubfieldNotPresent() {
		return position_ == 0;
	}


}
