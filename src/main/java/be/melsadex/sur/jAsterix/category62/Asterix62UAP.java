package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;
import be.melsadex.sur.jAsterix.AsterixUAPInterface;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericExplicitLength;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericFixedLength;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericVariableLength;
import be.melsadex.sur.jAsterix.datafields.AsterixFxBit;
import be.melsadex.sur.jAsterix.datafields.AsterixSpareItem;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Asterix62UAP defines the UAP for an Asterix 062 record.
 * It associates each FSPEC field with the corresponding item definition. 
 */
public enum Asterix62UAP implements AsterixUAPInterface {

	/**
	 * Declaration order defines each item's FSPEC bit through ordinal(): FX every eighth entry, 40
	 * entries over 5 octets; reordering or inserting an entry shifts every later bit.
	 */
	I010  (new Asterix62Item010          (), "Data Source Identifier, SAC/SIC code"       ),
	SPA1  (new AsterixSpareItem          (), "Spare" ),
	I015  (new AsterixDatafieldGenericFixedLength(1),   "Service Identification" ),
	I070  (new Asterix62Item070          (), "Time of Track Information"                  ),
	I105  (new Asterix62Item105          (), "Calculated Track Position WGS-84"           ),
	I100  (new Asterix62Item100          (), "Calculated Track Position (Cartesian)"      ),
	I185  (new Asterix62Item185          (), "Calculated Track Velocity (Cartesian)"      ),
	FX01  (new AsterixFxBit              (), "Field Extension Indicator (FX)"             ),
	I210  (new AsterixDatafieldGenericFixedLength (2),   "Calculated Acceleration (Cartesian)"    ),		
	I060  (new Asterix62Item060          (), "Track Mode 3/A Code"                        ),
	I245  (new Asterix62Item245          (), "Target Identification"                      ),
	I380  (new Asterix62Item380          (), "Aircraft Derived Data"                      ),
	I040  (new Asterix62Item040          (), "Track Number"                               ),
	I080  (new Asterix62Item080          (), "Track Status"                               ),
	I290  (new Asterix62Item290          (), "System Track Update Ages"                   ),
	FX02  (new AsterixFxBit              (), "Field Extension Indicator (FX)"             ),
	I200  (new AsterixDatafieldGenericFixedLength (1),   "Mode of Movement"                ),
	I295  (new Asterix62Item295          (), "Track Data Ages"                            ),
	I136  (new Asterix62Item136          (), "Measured Flight Level"                      ),
	I130  (new Asterix62Item130          (), "Calculated Track Geometric Altitude"        ),
	I135  (new Asterix62Item135          (), "Calculated Track Barometric Altitude"       ),
	I220  (new Asterix62Item220          (), "Calculated Rate of Climb/Descent"           ),
	I390  (new Asterix62Item390          (), "Flight Plan Related Data"                   ),
	FX03  (new AsterixFxBit              (), "Field Extension Indicator (FX)"             ),
	I270  (new AsterixDatafieldGenericVariableLength (1,1),"Target Size and Orientation"          ),
	I300  (new AsterixDatafieldGenericFixedLength (1),   "Vehicle Fleet Identification"    ),
	I110  (new Asterix62Item110          (), "Mode 5 Data reports and Extended Mode 1 Code" ),
	I120  (new AsterixDatafieldGenericFixedLength (2),   "Track Mode 2 Code"               ),
	I510  (new AsterixDatafieldGenericVariableLength (3,3),"Composed Track Number"                ),
	I500  (new Asterix62Item500          (), "Estimated Accuracies"                       ), 
	I340  (new Asterix62Item340          (), "Measured Information"                       ),
	FX04  (new AsterixFxBit              (), "Field Extension Indicator (FX)"             ),
	SPA2  (new AsterixSpareItem          (), "Spare" ),
	SPA3  (new AsterixSpareItem          (), "Spare" ),
	SPA4  (new AsterixSpareItem          (), "Spare" ),
	SPA5  (new AsterixSpareItem          (), "Spare" ),
	SPA6  (new AsterixSpareItem          (), "Spare" ),
	I_RE  (new AsterixDatafieldGenericExplicitLength (),"Reserved Expansion Field"                ),
	I_SP  (new AsterixDatafieldGenericExplicitLength (),"Special Purpose Field"                   ),
	FX05  (new AsterixFxBit              (), "Field Extension Indicator (FX)"             );



	
    ////////////////////////////////////////////////////////////////////////////

	/** Max number of fspec octets. */
	public static final int MAXFSPECSIZE = 5;

	/** The associated Item. */
	private final AbstractAsterixItem   item_;

    /** The binary value (bit representation) of the fspec for this item.
     *  Note that the fspec is limited to 5 octets, so a long
     * will do nicely for this.
     */
    private final long fspecValue_;

    /**
     * 
     * @param item The item definition for this FSPEC field
     * @param text The description of the item
     */
    Asterix62UAP(AbstractAsterixItem item, String text)
    {
        item_           = item;
        // Each constant owns a single item instance, so every Asterix62UAP parse writes into that
        // shared object.
        item_.setText(text);
        // The fspec is 5 octets long, so 40 bits total.
        // For the first bit, we want to start at (40 - 0 - 1).
        // For the second, we want 40 - 1 - 1, and so on.
        fspecValue_ = 1L << (40 - ordinal() - 1);
    }
    /** 
     * Get the associated item. 
     * @return the item object.
     */

    @Override
	public final AbstractAsterixItem getItem()
    {
    	return item_;
    }
    

    /** 
     * Parse a record item. */
	@Override
	public final int parseItem(DataInputStream stream, int frameoffset, int timeOfDay, long fspec) throws IOException {
		int length = 0;

		// The present flag is set before parsing because setPresent resets the item's length and
		// subfield state.
		item_.setPresent((fspec & getFspecValue()) > 0);

		if (item_.isPresent())
		{
			item_.parseItem(stream,frameoffset,timeOfDay);
			// Absent items add 0, so a caller can sum these returns to advance through the record.
			length = item_.getLength();
		}
		return length;
	}

    @Override
    public final long getFspecValue()
    {
        return fspecValue_;
    }
	/** Max number of fspec octets. */
	@Override
	public final int getMaxFspecSize()
	{
		// Must agree with the 40-bit layout used in the constructor.
		return MAXFSPECSIZE;
	}

    /** Is this datum present? */
	@Override
	public final boolean isPresent()
    {
    	return item_.isPresent();
    }
	
	@Override
	public final boolean isFxBit()
	{
		return item_.isFxBit();
	}

	@Override
	public final int getLength() {
		return item_.getLength();
	}
	
	/**
	 * Get the raw content of the associated item.
	 * @return the item's content bytes
	 */
	@Override
	public byte[] getContent() {
		return item_.getContent();
	}
	@Override
	public final int getFramePosition() {
		return item_.getFramePosition();
	}
	
	@Override
	public String text() {
		return item_.text();
	}
    
}
/*
 * Local Variables:
 *   mode: java
 *   c-basic-offset: 4
 *   tab-width: 4
 * End:
 */
