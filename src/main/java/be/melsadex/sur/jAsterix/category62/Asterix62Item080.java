/*
 * Getters decode single bits from content_, using length_ to tell how many bytes exist. Each
 * returns false when the item is absent or shorter than the byte it reads, so false can also mean
 * the bit is unavailable.
 */
package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldVariableLength;

/**
 * <p>
 * I062/080   Track Status
 * </p> 
 * <p>Definition: 
 * <br>Status of the track
 * </p>
 * <p>Structure:  Variable length data item</p>
 * <pre>
 
  8    7    6    5    4    3    2    1 FX
 ------------------------------------
 |                                   |
 |                                   |
 ------------------------------------
 * 
 *   .    .    .    .                           1ST PART, MANDATORY
 * 
  8    7    6    5    4    3    2    1 FX
 ------------------------------------
 |                                   |
 |                                   |
 ------------------------------------
 * 
 *   .    .    .    .                           2ND PART, OPTIONAL

 * 
  8    7    6    5    4    3    2    1 FX
 ------------------------------------
 |                                   |
 |                                   |
 ------------------------------------

 *   .    .    .    .                           3RD PART, OPTIONAL

 * 

  8    7    6    5    4    3    2    1 FX
 ------------------------------------
 |                                   |
 |                                   |
 ------------------------------------

 *   .    .    .    .                           4TH PART, OPTIONAL

 * 

  8    7    6    5    4    3    2    1 FX
 ------------------------------------
 |                                   |
 |                                   |
 ------------------------------------

 *   .    .    .    .                           5TH PART, OPTIONAL

 * </pre>
 */
public class Asterix62Item080 extends AbstractAsterixDatafieldVariableLength {
	
	public Asterix62Item080() {
		super(1,1);
	}

	/**
	 * Bit 1 of the first byte (mask 0x02) is 0 for confirmed and 1 for tentative; an absent item
	 * makes both getters return false.
	 */
	public final boolean getCNF_ConfirmedTrack() {
		return isPresent() ? ((content_[0] >> 1) & 1) == 0 : false;
	}
	
	public final boolean getCNF_TentativeTrack() {
		return isPresent() ? ((content_[0] >> 1) & 1) == 1 : false;
	}
	
	public final boolean getSPI() {
		return isPresent() ? ((content_[0] >> 6) & 1) == 1 : false;
	}
	
	
	/**
	 * The second byte is read only when length_ > 1; bits 6, 5 and 4 (masks 0x40, 0x20, 0x10) give
	 * TSE, TSB and FPC.
	 */
	public final boolean getTSE_TrackStatusEnd() {
		return isPresent() && (length_ > 1) ? ((content_[1] >> 6) & 1) == 1 : false;
	}
	
	public final boolean getTSB_TrackStatusBegin() {
		return isPresent() && (length_ > 1) ? ((content_[1] >> 5) & 1) == 1 : false;
	}
	
	public final boolean getFPC_FlightPlanCorrelated() {
		return isPresent() && (length_ > 1) ? ((content_[1] >> 4) & 1) == 1 : false;
	}
	
	
	/**
	 * Fourth-byte getters need length_ > 3, and no getter reads the third byte. For bit 7 the
	 * shift sign-extends the byte, but & 1 still keeps only that bit.
	 */
	public final boolean getCST() {
		return isPresent() && (length_ > 3) ? ((content_[3] >> 7) & 1) == 1 : false;
	}
	
	/**
	 * PSR, SSR, MDS and ADS are true when their bit is clear; a fourth byte of 0x60 gives PSR
	 * false, SSR false, MDS true and ADS true.
	 */
	public final boolean getPSR() {
		return isPresent() && (length_ > 3) ? ((content_[3] >> 6) & 1) == 0 : false;
	}
	
	public final boolean getSSR() {
		return isPresent() && (length_ > 3) ? ((content_[3] >> 5) & 1) == 0 : false;
	}
	
	public final boolean getMDS() {
		return isPresent() && (length_ > 3) ? ((content_[3] >> 4) & 1) == 0 : false;
	}
	
	public final boolean getADS() {
		return isPresent() && (length_ > 3) ? ((content_[3] >> 3) & 1) == 0 : false;
	}
	
	public final boolean getSUC() {
		return isPresent() && (length_ > 3) ? ((content_[3] >> 2) & 1) == 1 : false;
	}

	public final boolean getAAC() {
		return isPresent() && (length_ > 3) ? ((content_[3] >> 1) & 1) == 1 : false;
	}
	
	/**
	 * True when any of bits 7 to 5 of the fifth byte (mask 0xE0) is set; masking the int-promoted
	 * byte keeps the result non-negative.
	 */
	public final boolean getDUPE() {
		return isPresent() && (length_ > 4) ? (content_[4]&0xE0) > 0 : false;
	}
	
	// TODO: implement rest of the bits of I062/080
}
