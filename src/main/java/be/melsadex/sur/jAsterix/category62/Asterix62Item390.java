/*
 * Parses the flight-plan item 390 of a category 62 record. It reads up to three FSPEC octets, then
 * walks the subfield enum in declaration order to record each present subfield's size and offset.
 * It then rewinds and copies the whole item into content_. Sizes and offsets live in the
 * Asterix62Item390Subfields enum constants, which are singletons, so every instance shares them
 * and each parse or setPresent call overwrites them. The getters read content_ at those offsets
 * and return "" or 0 when a subfield's position is 0.
 */
package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AsterixConfig;
import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldCompound;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Asterix62Item390 is a class, which parses and constructs an item390 from
 * an Asterix cat. 62 record. That is to say, it breaks it up into its 
 * constituent subfields and represents them, and parses out the data values.
 */

public class Asterix62Item390 extends AbstractAsterixDatafieldCompound  {

	/** fspec will never have more than this many octets. */
	private static final int FSPECMAXLEN            = 3;  

	/**
	 * Holds the FSPEC octets left-aligned in 24 bits, first octet in bits 23 to 16, so the values
	 * match the enum masks.
	 */
	private              long fspec_                = 0;

    /**
     * Clears the length and every subfield's size and position, so a cleared item makes the
     * getters return "" and 0.
     */
    @Override
    public void setPresent(boolean present) {
        present_ = present;
  
  		// Reset the length.
  		length_  = 0;

  		// Unset all the subfields.		
  		framePosition_ = 0;
  		{
  			Asterix62Item390Subfields[] values = Asterix62Item390Subfields.values();
  			for (Asterix62Item390Subfields val : values)
  				val.reset();
  		}
    }

  /** 
   * Parse the item.
   */
    @Override
    public int parseItem(DataInputStream stream, int frameoffset, int timeOfDay) throws IOException {
  		int fxBits = 0;
  
  		// Concatenate up the fspec into a single long.
  		// Note that unlike a UAP, the length of this is variable.
  		
  		// Set the length, because it gets bumped up by one 
  		// for each octet we read in, and tested further down.
  		length_          = 0;
  		fspec_           = 0;
  		framePosition_   = frameoffset;
  		
  		// Marks the item start so the whole item, FSPEC included, can be re-read into content_
  		// once its length is known.
  		stream.mark(0);

  		boolean moreOctets = true;
  		for (int cx = 0; cx < FSPECMAXLEN; ++ cx)
  		{
  			// The shift runs even when no octet is read, so a short FSPEC stays left-aligned; a
  			// single octet 0xC0 ends as 0xC00000, selecting TAG and CSN.
  			fspec_ <<= 8;
  			if (moreOctets)
  			{
  				int fspecOctet = stream.readUnsignedByte();
  				length_ ++;
				fspec_ += (fspecOctet & 0xff);
				// Reading continues only while bit 0 (FX) is set, and never past FSPECMAXLEN
				// octets; the FX bit itself is kept in fspec_.
				moreOctets = (fspecOctet & 0x01) == 0x01;
  			}
  		}

		if (AsterixConfig.INSTANCE.veryverbose)
			System.out.printf("      I390 FSPEC=%X %s\n",fspec_, Long.toBinaryString(fspec_));

  		{
  			Asterix62Item390Subfields[] subfields = Asterix62Item390Subfields.values();
  			// Enum order runs from the highest mask bit down, which is stream order. length_ at
  			// each step is the subfield's offset in content_ after the FSPEC octets, so a present
  			// subfield never has position 0. For FSPEC 0xC0: TAG gets position 1, size 2; CSN gets
  			// position 3, size 7; length_ ends at 10.
  			for (Asterix62Item390Subfields current : subfields)
  			{
  				if ((fspec_ & current.getFspecValue()) > 0)
                {
                    // Advances the stream past this subfield, so the next present subfield is
                    // measured from its own start.
                    CalculateSubfieldLength(current,stream);
                    current.setSubfieldPosition(length_);
                    length_ += current.getSize();
                }
                else
                {
                    current.setSize(0);
                    current.setSubfieldPosition(0);
                }
  			}
  		}

        // Rewinds to the mark; the length check throws before readFully, so content_ is never
        // written past its end.
        stream.reset();
        if (length_ > content_.length)
            throw new IOException("I390 length " + length_ + " exceeds item buffer of " + content_.length + " octets");
		stream.readFully(content_,0,length_);
        
        if (AsterixConfig.INSTANCE.veryverbose)
        {
  			Asterix62Item390Subfields[] subfields = Asterix62Item390Subfields.values();
  			for (Asterix62Item390Subfields current : subfields)
            {
                System.out.printf("      I390 value=%02d set=%-5s len=%-2d pos=%-4d [%-17s] %s\n",
                        current.ordinal(),
                        current.getSubfieldPresent(),current.getSize(),current.getSubfieldPosition(),toHexString(current),current.name());
            }
		}
		
		// Total octets consumed, FSPEC octets included.
		return length_;
	}

    /**
     * Work out how long a subfield is.
     */
    private void CalculateSubfieldLength(Asterix62Item390Subfields current, DataInputStream stream) throws IOException {
        int occurrences	= 0;
        int occCtr     	= 0;
        int size        = 0;

        // Size is the count skipBytes reports, which can be less than asked if the stream ends.
        // TOD reads its repetition octet first; a count of 2 skips 8 octets, giving size 9. FX and
        // spare entries fall to the default and get size 0.
        switch (current) {
        case TAG:
            size = stream.skipBytes(2);
            break;
        case CSN:
            size = stream.skipBytes(7);
            break;
        case IFI:
            size = stream.skipBytes(4);
            break;
        case FCT:
            size = stream.skipBytes(1);
            break;
        case TAC:
            size = stream.skipBytes(4);
            break;
        case WTC:
            size = stream.skipBytes(1);
            break;
        case DEP:
            size = stream.skipBytes(4);
            break;
        case DST:
            size = stream.skipBytes(4);
            break;
        case RDS:
            size = stream.skipBytes(3);
            break;
        case CFL:
            size = stream.skipBytes(2);
            break;
        case CTL:
            size = stream.skipBytes(2);
            break;
        case TOD:
            occurrences = stream.readUnsignedByte();
            size = stream.skipBytes(occurrences * 4) + 1;
            break;
        case AST:
            size = stream.skipBytes(6);
            break;
        case STS:
            size = stream.skipBytes(1);
            break;
        case STD:
            size = stream.skipBytes(7);
            break;
        case STA:
            size = stream.skipBytes(7);
            break;
        case PEM:
            size = stream.skipBytes(2);
            break;
        case PEC:
            size = stream.skipBytes(7);
            break;
        default:
            size = 0;
            break;
        }
        
        current.setSize(size);
    }
	
    /**
	 * Get a text representation of the item 390 subfield as a hex string.
	 */
    public final String toHexString(Asterix62Item390Subfields subfield)
    {
        // Absent subfields give an empty string instead of a dump.
        return subfield.getSubfieldPosition() == 0 ? "" : AsterixUtils.hexDump(content_,subfield.getSubfieldPosition(),subfield.getSize());
    }
    
    // Individual fields..
    
    public final String getCSN_Callsign() {
        // Decodes the raw subfield octets with the platform default charset; this also holds for
        // the other text getters below.
        return Asterix62Item390Subfields.CSN.isSubfieldNotPresent() ? "" : new String(content_,Asterix62Item390Subfields.CSN.getSubfieldPosition(),Asterix62Item390Subfields.CSN.getSize());
    }
    
    public final String getTAC_TypeOfAircraft() {
        return Asterix62Item390Subfields.TAC.isSubfieldNotPresent() ? "" : new String(content_,Asterix62Item390Subfields.TAC.getSubfieldPosition(),Asterix62Item390Subfields.TAC.getSize());
    }
    
    public final String getWTC_WakeTurbulenceCategory() {
        return Asterix62Item390Subfields.WTC.isSubfieldNotPresent() ? "" : new String(content_,Asterix62Item390Subfields.WTC.getSubfieldPosition(),Asterix62Item390Subfields.WTC.getSize());
    }
    
    public final String getDEP_DepartureAirport() {
        return Asterix62Item390Subfields.DEP.isSubfieldNotPresent() ? "" : new String(content_,Asterix62Item390Subfields.DEP.getSubfieldPosition(),Asterix62Item390Subfields.DEP.getSize());
    }
    
    public final String getDST_DestinationAirport() {
        return Asterix62Item390Subfields.DST.isSubfieldNotPresent() ? "" : new String(content_,Asterix62Item390Subfields.DST.getSubfieldPosition(),Asterix62Item390Subfields.DST.getSize());
    }
    
    public final String getRDS_RunwayDesignation() {
        return Asterix62Item390Subfields.RDS.isSubfieldNotPresent() ? "" : new String(content_,Asterix62Item390Subfields.RDS.getSubfieldPosition(),Asterix62Item390Subfields.RDS.getSize());
    }

    public final int getCFL_ClearedFlightLevel() {
        // Two octets taken as an unsigned big-endian value times 25; octets 0x01 0x90 give 400, so
        // 10000 is returned. Returns 0 when absent.
        return Asterix62Item390Subfields.CFL.isSubfieldNotPresent() ? 0 :
                25 * ((((content_[Asterix62Item390Subfields.CFL.getSubfieldPosition()] & 0xff) << 8) |
                        (content_[Asterix62Item390Subfields.CFL.getSubfieldPosition()+1] & 0xff)));
    }
    
    public final String getCTL_CurrentControlPosition() {
        if (Asterix62Item390Subfields.CTL.isSubfieldNotPresent()) return "";
        
        // The two octets form one unsigned 16-bit value, printed as four upper-case hex digits;
        // 0x12 0x34 gives "1234".
        int value = (((content_[Asterix62Item390Subfields.CTL.getSubfieldPosition()] & 0xff) << 8) |
                (content_[Asterix62Item390Subfields.CTL.getSubfieldPosition()+1] & 0xff));
        return String.format("%04X",value);
        
    }

    public final String getAST_AircraftStand() {
        return Asterix62Item390Subfields.AST.isSubfieldNotPresent() ? "" : new String(content_,Asterix62Item390Subfields.AST.getSubfieldPosition(),Asterix62Item390Subfields.AST.getSize());
    }
    
    public final String getSTD_StandardInstrumentDeparture() {
        return Asterix62Item390Subfields.STD.isSubfieldNotPresent() ? "" : new String(content_,Asterix62Item390Subfields.STD.getSubfieldPosition(),Asterix62Item390Subfields.STD.getSize());
    }    
    
    public final String getSTA_StandardInstrumentArrival() {
        return Asterix62Item390Subfields.STA.isSubfieldNotPresent() ? "" : new String(content_,Asterix62Item390Subfields.STA.getSubfieldPosition(),Asterix62Item390Subfields.STA.getSize());
    }    
    
    public final int getFCT() {
        // Raw FCT octet as 0 to 255, or 0 when absent, so the two flag getters below return false
        // when FCT is missing.
        return Asterix62Item390Subfields.FCT.isSubfieldNotPresent() ? 0 : (content_[Asterix62Item390Subfields.FCT.getSubfieldPosition()] & 0xff);
    }
    
    public final boolean getFCT_OAT() {
        // Tests bit 7 of the FCT octet.
        return (getFCT() & 0x80) > 0;
    }

    public final boolean getFCT_RVSM() {
        // Tests bit 3 of the FCT octet.
        return (getFCT() & 0x08) > 0;
    }

}
/*
 * Local Variables:
 *   mode: java
 *   c-basic-offset: 4
 *   tab-width: 4
 * End:
 */
