package be.melsadex.sur.jAsterix.category62;

/**
 * Sub-fields for {@link Asterix62Item290}
 */
public enum Asterix62Item290Subfields {
	/**
	 * Each constant is (size in octets, FSPEC mask). The masks assume the two FSPEC octets packed
	 * high first, as built by Asterix62Item290.parseItem. FX and spare bits have size 0, so they
	 * never add length.
	 */
	TRK (1, 0x8000L), // 1 TRK
	PSR (1, 0x4000L), // 1 PSR
	SSR (1, 0x2000L), // 1 SSR
	MDS (1, 0x1000L), // 1 MDS
	ADS (2, 0x0800L), // 2 ADS
	ES  (1, 0x0400L), // 1 ES
	VDL (1, 0x0200L), // 1 VDL
	FX1 (0, 0x0100L), // * FX
	UAT (1, 0x0080L), // 1 UAT
	LOP (1, 0x0040L), // 1 LOP
	MLT (1, 0x0020L), // 1 MLT
	SP1 (0, 0x0010L), // * SP
	SP2 (0, 0x0008L), // * SP
	SP3 (0, 0x0004L), // * SP
	SP4 (0, 0x0002L), // * SP
	FX2 (0, 0x0001L), // * FX
	;

	private int size_;
	private long fspecValue_;
	/**
	 * Octet offset within the item content, set by the last parse. A value of 0 means absent.
	 */
	private int position_;

	private Asterix62Item290Subfields(int size, long fspecFlag) {
		this.size_ = size;
		this.fspecValue_ = fspecFlag;
	}

	public final int getSize() {
		return size_;
	}

	public final long getFspecValue() {
		return fspecValue_;
	}

	public void setSubfieldPosition(int pos) {
		position_ = pos;
	}

	public final int getSubfieldPosition() {
		return position_;
	}

	/**
	 * @return indicates if field is present (has a content )
	 */
	public final boolean getSubfieldPresent() {
		return isSubfieldPresent();
	}

	/**
	 * @return indicates if field is present (has a content )
	 */
	public final boolean isSubfieldPresent() {
		// if present, position is something else than 0
		return (position_ > 0) ? true : false;
	}

	/**
	 * @return indicates if field is not present (has no content)
	 */
	public final boolean isSubfieldNotPresent() {
		// if present, position is something else than 0
		return (position_ == 0) ? true : false;
	}
	
}
