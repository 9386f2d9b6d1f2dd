package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldVariableLength;

/** 
 * Asterix ITEM ID 170 - Track Status.<br>
 * */
public class Asterix48Item170 extends AbstractAsterixDatafieldVariableLength {


	public Asterix48Item170() {
		// Getters for the second octet check length_ > 1, because an item of one octet has no
		// second byte for this record.
		super(1,1);
	}
	
	
	/**
	 * Confirmed track.<br>
	 * @return true if the track is confirmed
	 */
	public final boolean getConfirmedTrack() {
		// octet 1 most significant bit : 0 means confirmed
		return isPresent() ? ((content_[0] >> 7) &1) == 0 : false;
	}


	/** 
	 * @return end of track
	 */
	public final boolean getEndOfTrack() {
		// octet 2 bit 7 : endoftrack
		return isPresent() && length_>1 ? ((content_[1] >> 7) &1) == 1 : false;
	}


	/** 
	 * @return ghost
	 */
	public final boolean getGhost() {
		// octet 2 bit 6 : ghost
		return isPresent() && length_>1 ? ((content_[1] >> 6) &1) == 1 : false;
	}


}
