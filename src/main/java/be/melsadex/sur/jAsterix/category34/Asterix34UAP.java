package be.melsadex.sur.jAsterix.category34;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;
import be.melsadex.sur.jAsterix.AsterixUAPInterface;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericExplicitLength;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericFixedLength;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericRepetitive;
import be.melsadex.sur.jAsterix.datafields.AsterixFxBit;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * User Application Profile (UAP). 
 * <p>
 * Utility for ASTERIX category 34.<br>
 * Defines the list of Asterix cat34 items.<br>
 * Each Asterix item in each frame corresponds to an item in this list.<br>
 * Manage the items.
 * 
 * 
 */
public enum Asterix34UAP implements AsterixUAPInterface {
	/**
	 * Declaration order sets the FSPEC bit, so reordering constants remaps every item to a
	 * different bit. I010 gets the top bit of a 16-bit FSPEC.
	 */
	I010        (new Asterix34Item010(), "Data Source Identifier, SAC/SIC code"),
	I000        (new Asterix34Item000(), "Message type"),
	I030    	(new Asterix34Item030(), "Time-of-Day"),
	I020    	(new Asterix34Item020(), "Sector number"),
	I041    	(new Asterix34Item041(), "Antenna Rotation Period"),
	I050    	(new Asterix34Item050(), "System Configuration and Status"),
	I060    	(new Asterix34Item060(), "System Processing Mode"),
	/**
	 * FX01 sits at ordinal 7, which is the lowest bit of the first FSPEC octet, where the
	 * extension flag lives.
	 */
	FX01        (new AsterixFxBit(),    "Field Extension Indicator (FX)"),
	I070    	(new AsterixDatafieldGenericRepetitive(2), "Message Count Values"),
	I100    	(new AsterixDatafieldGenericFixedLength(8), "Generic Polar Window"),
	I110    	(new AsterixDatafieldGenericFixedLength(1), "Data Filter"),
	I120    	(new AsterixDatafieldGenericFixedLength(8), "3D Position of Data Source"),
	I090    	(new AsterixDatafieldGenericFixedLength(2), "Collimation Error"),
	I_RE        (new AsterixDatafieldGenericExplicitLength(), "Reserved Expansion Field"),
	I_SP        (new AsterixDatafieldGenericExplicitLength(), "Special Purpose Field"),
	/**
	 * FX02 is ordinal 15, bit 0 of the 16-bit value. Adding a constant after it would give a
	 * negative shift count.
	 */
	FX02        (new AsterixFxBit(),    "Field Extension Indicator (FX)"),
	;

	/** Maximum FSPEC size for this category. Set to two octets.<br> */
	public static final int MAXFSPECSIZE = 2;
	
	/** Item */
	private final AbstractAsterixItem item_;
	/** FSPEC value */
	private final long fspecValue_;
	
	
	/**
	 * Constructor.
	 * 
	 * @param item Asterix Item 
	 * @param description String description
	 */
	private Asterix34UAP(AbstractAsterixItem item, String description) {
		this.item_ = item;
		this.item_.setText(description);
	
		// The FSPEC value (16 bit for category 34).
		this.fspecValue_ = 1L << (this.MAXFSPECSIZE * 8 - this.ordinal() - 1);
	}

	
	/**
	 * Get the Asterix item.
	 * 
	 * @return AbstractAsterixItem 
	 */
	public final AbstractAsterixItem getItem() {
		return this.item_;
	}

	
	/**
	 * Parse the Asterix item.
	 * 
	 * @param dis DataInputStream
	 * @param startPosition Start position in buffer
	 * @param maxLength Max allowed length of this Asterix record
	 * @param fspec The Asterix fspec
	 * @return length (number of bytes) of this item, 0 if not present.
	 * @throws IOException 
	 */
	public final int parseItem(DataInputStream dis, int startPosition, int maxLength, long fspec) throws IOException {
		// Presence is recomputed on every call, so an item absent from this record is cleared even
		// if an earlier record had set it.
		this.item_.setPresent((fspec & this.getFspecValue()) > 0);

		if (this.item_.isPresent()) {
			this.item_.parseItem(dis, startPosition, maxLength);
			// The returned length lets the caller advance its position past this item to the next
			// present one.
			return this.item_.getLength();
		}
		// An absent item consumes no bytes, so the caller's position stays unchanged.
		return 0;
	}

	/**
	 * Get the FSPEC value as a 64bit value (padded).
	 * 
	 * @return the FSPEC value
	 */
	public final long getFspecValue() {
		return this.fspecValue_;
	}



	/**
	 * Maximum FSPEC size, equal to two octets.
	 * @return the max fspec Size
	 */
	public final int getMaxFspecSize() {
		return MAXFSPECSIZE;
	}

	
	/**
	 * True if this field is present in this record.
	 * 
	 * @return true if this item is present
	 */
	public final boolean isPresent() {
		return this.item_.isPresent();
	}

	
	/**
	 * True if the FX bit is set for this field. The FX is an extension bit.
	 * 
	 * @return true if this item has the FX bit set as true
	 */
	public final boolean isFxBit() {
		return this.item_.isFxBit();
	}


	public final int getLength() {
		return this.item_.getLength();
	}


	public byte[] getContent() {
		return item_.getContent();
	}
	
	/** 
	 * Get the frame Position of this Item. For debugging purposes. 
	 * @return frame position
	 */
	public final int getFramePosition() {
		return item_.getFramePosition();
	}

	
	public String text() {
		return this.item_.text();
	}
}
