/*
 * Decodes the category 62 compound item 380 from a stream by reading its variable-length FSPEC,
 * measuring each present subfield, then copying the whole item into content_ so typed getters can
 * read from it. parseItem records each subfield's offset and size in the matching
 * Asterix62Item380Subfields constant; every getter then reads content_ at that offset. The enum
 * constants are single shared objects, so the offsets and sizes always belong to whichever item
 * was parsed last, and getters give meaningful results only after parseItem. setPresent clears
 * this state.
 */
package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AsterixConfig;
import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldCompound;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Asterix62Item380 extends AbstractAsterixDatafieldCompound
{
	/**
	 * Upper bound on FSPEC octets read, and also the number of 8-bit shifts applied, so the FSPEC
	 * always ends up packed into 32 bits.
	 */
	private static final int FSPECMAXLEN = 4; // normally this is 4 !!!
	/**
	 * FSPEC octets left-aligned into the low 32 bits, first octet in bits 31 to 24, matching the
	 * enum masks.
	 */
	private long m_itemFSpec = 0;

	/**
	 * Returns the item length in bytes (FSPEC plus all present subfields) and leaves the stream
	 * positioned just after the item.
	 */
	@Override
	public int parseItem(DataInputStream dis, int startPosition, int category62_Ed) throws IOException
	{
		length_        = 0;
		m_itemFSpec    = 0L;
		framePosition_ = startPosition;

		// Marks the item start so the bytes skipped while measuring subfields can be read again
		// into content_ by reset below.
		dis.mark(0);

		int octet;

		boolean nextExtent = true;
		// Reads octets while the previous one had its FX bit set.
		for (octet = 0; octet < FSPECMAXLEN; octet++)
		{
			// The shift also runs once extension stops, left-aligning short FSPECs: a single octet
			// 0x80 becomes 0x80000000, the ADR bit.
			m_itemFSpec <<= 8;

			if (!nextExtent)
				continue;

			int byt = dis.readUnsignedByte();
			length_++;
			m_itemFSpec += (byt & 0xFF);

			nextExtent = ((byt & 1) == 1);			// select FX bit (LS bit) of each fspec byte
		}

		if (AsterixConfig.INSTANCE.veryverbose)
			System.out.printf("      I380 FSPEC=%X %s\n",m_itemFSpec,Long.toBinaryString(m_itemFSpec));

		// values() runs in declaration order, which follows the FSPEC bit order, so each subfield
		// is measured at its true stream position because the earlier ones have already been
		// skipped.
		for (Asterix62Item380Subfields dataItem : Asterix62Item380Subfields.values())
			if ((m_itemFSpec & dataItem.getFspecValue())>0)
			  {
			   CalculateSubfieldLength(dataItem, dis);
			   // Offset is taken before adding the size, so it points at the subfield's first byte
			   // in content_; since the FSPEC occupies at least offset 0, any present subfield has
			   // an offset of at least 1.
			   dataItem.setSubfieldPosition(length_);
			   length_ += dataItem.getSize(); 
			  }
			else
			  {
		       dataItem.setSize(0);
			   dataItem.setSubfieldPosition(0);
			  }

		// Rejects items that would not fit in content_ before anything is copied.
		if (length_ > content_.length)
			throw new IOException("I380 length " + length_ + " exceeds buffer size " + content_.length);

		// Rewinds to the mark and copies FSPEC plus subfields from offset 0, so the recorded
		// offsets index content_ directly.
		dis.reset();
		dis.readFully(content_,0,length_);

		if (AsterixConfig.INSTANCE.veryverbose)
		{
			for (Asterix62Item380Subfields dataItem : Asterix62Item380Subfields.values())
				System.out.printf("      I380 value=%02d set=%-5s len=%-2d pos=%-4d [%-17s] %s\n",
						dataItem.ordinal(),dataItem.getSubfieldPresent(), dataItem.getSize(),dataItem.getSubfieldPosition(), toHexString(dataItem),dataItem.name());
		}

		return length_;
	}


	/**
	 * Advances the stream past one subfield and stores its byte count in the enum constant; len
	 * counts the bytes skipBytes reports as skipped.
	 */
	private void CalculateSubfieldLength(Asterix62Item380Subfields dataField, DataInputStream dis) throws IOException
	{
		// used to store the length of the subfield
		int len = 0,rs = 0;

		// check FSPECs for present fields et derive the length
		switch(dataField)
		{
		case ADR: // Target address
			len = dis.skipBytes(3);
			break;
		case ID: // Target Identification
			len = dis.skipBytes(6);
			break;
		case MHG: // Magnetic Heading
			len = dis.skipBytes(2);
			break;
		case IAS: // Indicated airspeed
			len = dis.skipBytes(2);
			break;
		case TAS: // True airspeed
			len = dis.skipBytes(2);
			break;
		case SAL: // Selected altitude
			len = dis.skipBytes(2);
			break;
		case FSS: // Final state selected altitude
			len = dis.skipBytes(2);
			break;
		case TIS: // Trajectory intent status
			len = dis.skipBytes(1);
			break;
		// Starts with a repetition count byte followed by 15-byte entries, so rs = 2 gives 1 + 30
		// = 31 bytes.
		case TID: // Track type identification
			rs = dis.readUnsignedByte();
			len = dis.skipBytes(15 * rs)+1;
			break;
		case COM: // Combined status
			len = dis.skipBytes(2);
			break;
		case SAB: // Status reported by ADS
			len = dis.skipBytes(2);
			break;
		case ACS: // Mode-S ACAS/BDS3,0
			len = dis.skipBytes(7);
			break;
		case BVR: //  Barometric Vertical Rate
			len = dis.skipBytes(2);
			break;
		case GVR: // Geometric Vertical Rate
			len = dis.skipBytes(2);
			break;
		case RAN: // Roll Angle
			len = dis.skipBytes(2);
			break;
		case TAR: // Track Angle Rate
			len = dis.skipBytes(2);
			break;
		case TAN: // Track Angle
			len = dis.skipBytes(2);
			break;
		case GSP: // Ground Speed
			len = dis.skipBytes(2);
			break;
		case VUN: // Velocity Uncertainty
			len = dis.skipBytes(1);
			break;
		case MET:  // Meteorological Report
			len = dis.skipBytes(8);
			break;
		case EMC:  // Emitter Category
			len = dis.skipBytes(1);
			break;
		case POS: // Position WGS 84
			len = dis.skipBytes(6);
			break;
		case GAL: // Geometric altitude
			len = dis.skipBytes(2);
			break;
		case PUN:	// Position Uncertainty
			len = dis.skipBytes(1);
			break;
		// Starts with a repetition count byte followed by 8-byte entries, so rs = 3 gives 1 + 24 =
		// 25 bytes.
		case MB: // Mode S MB Data
			rs = dis.readUnsignedByte();
			len = dis.skipBytes(8*rs)+1;
			break;
		case IAR: // Indicated Airspeed
			len = dis.skipBytes(2);	
			break;	
		case MAC: //  Mach Number 
			len = dis.skipBytes(2);	
			break;
		case BPS: // Barometric pressure setting
			len = dis.skipBytes(2);
			break;
		// The FX constants land here and get size 0, so they add nothing to length_.
		default:
			break;
		}
		// set length of subfield
		dataField.setSize(len);
	}

	/**
	 * Clears the item length, frame position and every subfield's size and offset.
	 */
	@Override
	public void setPresent(boolean bPresent)
	{
		present_ 	   = bPresent;
		length_        = 0;
		framePosition_ = 0;
		for (Asterix62Item380Subfields dataItem : Asterix62Item380Subfields.values())
			dataItem.reset();
	}


	/**
	 * Returns an empty string when the offset is 0, which is how an absent subfield is marked.
	 */
	public final  String toHexString(Asterix62Item380Subfields subField)
	{
		return (subField.getSubfieldPosition() == 0)? "" : AsterixUtils.hexDump(content_,subField.getSubfieldPosition(),subField.getSize());
	}

	public final String toHexStringNoSpace(Asterix62Item380Subfields subField)
	{
		return (subField.getSubfieldPosition() == 0)? "" : AsterixUtils.hexDumpNoSpace(content_,subField.getSubfieldPosition(),subField.getSize());
	}




	public final String getADR_TargetAddress()
	{
		if (Asterix62Item380Subfields.ADR.isSubfieldNotPresent())
			return "";

		return AsterixUtils.hexDumpNoSpace(content_,Asterix62Item380Subfields.ADR.getSubfieldPosition(),Asterix62Item380Subfields.ADR.getSize());
	}

	public final String getID_TargetIdentification()
	{
		if (Asterix62Item380Subfields.ID.isSubfieldNotPresent())
			return "";

		return AsterixUtils.SixBitIdentification(content_,Asterix62Item380Subfields.ID.getSubfieldPosition(),Asterix62Item380Subfields.ID.getSize());
	}

	/**
	 * Reads an unsigned 16-bit word; 0x4000 = 16384 gives 16384 × 180/2^15 = 90.0.
	 */
	public final double getMHG_MagneticHeading()
	{
		if (Asterix62Item380Subfields.MHG.isSubfieldNotPresent())
			return 0.0;

		int MHG = ((content_[Asterix62Item380Subfields.MHG.getSubfieldPosition()] & 0xFF) << 8)
				|  (content_[Asterix62Item380Subfields.MHG.getSubfieldPosition()+1]   & 0xFF);

		return 0.0054931640625*MHG; //180/2**15
	}


	public final int getTAS_TrueAirspeed()
	{
		if (Asterix62Item380Subfields.TAS.isSubfieldNotPresent())
			return 0;

		int TAS =((content_[Asterix62Item380Subfields.TAS.getSubfieldPosition()] & 0xFF)  << 8)
				|  (content_[Asterix62Item380Subfields.TAS.getSubfieldPosition()+1] & 0xFF);

		return TAS;
	}


	/**
	 * Passes the 16-bit word to AsterixUtils.twosComplement with width 13, then scales the result
	 * by 25.
	 */
	public final int getSAL_SelectedAltitude()
	{
		if (Asterix62Item380Subfields.SAL.isSubfieldNotPresent())
			return 0;

		int SAL = ((content_[Asterix62Item380Subfields.SAL.getSubfieldPosition()] & 0xFF) << 8)
				|  (content_[Asterix62Item380Subfields.SAL.getSubfieldPosition()+1] & 0xFF);
		int nSAL = AsterixUtils.twosComplement(SAL, 13);
		return 25*nSAL;
	}


	public final int getFSS_FinalStateSelectedAltitude()
	{
		if (Asterix62Item380Subfields.FSS.isSubfieldNotPresent())
			return 0;

		int SAL =((content_[Asterix62Item380Subfields.FSS.getSubfieldPosition()] & 0xFF) << 8)
				|  (content_[Asterix62Item380Subfields.FSS.getSubfieldPosition()+1] & 0xFF);
		SAL = AsterixUtils.twosComplement(SAL, 13);
		return 25*SAL;
	}


	public final boolean getFSS_AM_ApproachModeSet()
	{
		if (Asterix62Item380Subfields.FSS.isSubfieldNotPresent())
			return false;

		// AM flag is bit 5 (0x20) of the first octet.
		int MD =((content_[Asterix62Item380Subfields.FSS.getSubfieldPosition()] & 0xFF) >> 5) & 0x01;
		return (MD==1);
	}

	/**
	 * Decodes a signed 16-bit word in steps of 6.25, so a decoded 16 gives 100.0.
	 */
	public final double getBVR_BarometricVerticalRate()
	{
		if (Asterix62Item380Subfields.BVR.isSubfieldNotPresent())
			return 0.0;
		int BVR = ((content_[Asterix62Item380Subfields.BVR.getSubfieldPosition()] & 0xFF)  << 8)
				|  (content_[Asterix62Item380Subfields.BVR.getSubfieldPosition()+1] & 0xFF);
		int nBVR = AsterixUtils.twosComplement(BVR, 16);
		return 6.25*nBVR;
	}

	/**
	 * Returns the top three bits of the first octet, or -1 when COM is absent.
	 */
	public final int getCOM()
	{
		if (Asterix62Item380Subfields.COM.isSubfieldNotPresent())
			return -1;
		else
			return 	(content_[Asterix62Item380Subfields.COM.getSubfieldPosition()] & 0xE0) >>5;
	}

	/**
	 * STAT is bits 4 to 2 of the first COM octet; only the values 4 and 5 count as SPI.
	 */
	public final boolean getSTAT_SPI()
	{
		if (Asterix62Item380Subfields.COM.isSubfieldNotPresent())
			return false;
		else
	{
		int STAT = ((content_[Asterix62Item380Subfields.COM.getSubfieldPosition()] & 0x1C) >>2  );
		return (STAT==4 || STAT==5);
	}
	}

	/**
	 * Uses the lowest STAT bit, the complement of getSTAT_GroundBitSet.
	 */
	public final boolean getSTAT_Airborne()
	{
		if (Asterix62Item380Subfields.COM.isSubfieldNotPresent())
			return false;
		else
	{
		int STAT = ((content_[Asterix62Item380Subfields.COM.getSubfieldPosition()] & 0x1C) >>2  );
		return  (STAT & 0x01) == 0;
	}
	}

	public final boolean getSTAT_GroundBitSet()
	{
		if (Asterix62Item380Subfields.COM.isSubfieldNotPresent())
			return false;
		else
	{
		int STAT = ((content_[Asterix62Item380Subfields.COM.getSubfieldPosition()] & 0x1C) >>2  );
		return (STAT & 0x01) == 1;
	}
	}

	/**
	 * Bit 6 of the second COM octet.
	 */
	public final boolean getARC_AltitudeReportingCapability25feet()
	{
		if (Asterix62Item380Subfields.COM.isSubfieldNotPresent())
			return false;
		else
	{
		int ARC = ((content_[Asterix62Item380Subfields.COM.getSubfieldPosition()+1] & 0x40)  >>6  );
		return (ARC==1);
	}
	}


	public final String getACAS_BDS30()
	{
		if (Asterix62Item380Subfields.ACS.isSubfieldNotPresent())
			return "";
		else
			return toHexStringNoSpace(Asterix62Item380Subfields.ACS);
	}


	/**
	 * Bit 5 of the second COM octet.
	 */
	public final boolean getAIC_AircraftIdentificationCapability()
	{
		if (Asterix62Item380Subfields.COM.isSubfieldNotPresent())
			return false;
		else
	{
		int AIC = ((content_[Asterix62Item380Subfields.COM.getSubfieldPosition()+1] & 0x20)  >>5  );
		return (AIC==1);
	}
	}


	public final double getGVR_GeometricVerticalRate()
	{
		if (Asterix62Item380Subfields.GVR.isSubfieldNotPresent())
			return 0.0;
		int GVR = ((content_[Asterix62Item380Subfields.GVR.getSubfieldPosition()] & 0xFF)  << 8)
				|  (content_[Asterix62Item380Subfields.GVR.getSubfieldPosition()+1] & 0xFF);
		int nGVR = AsterixUtils.twosComplement(GVR, 16);
		return 6.25*nGVR;
	}


	public final double getRAN_RollAngle()
	{
		if (Asterix62Item380Subfields.RAN.isSubfieldNotPresent())
			return 0.0;
		int RAN = ((content_[Asterix62Item380Subfields.RAN.getSubfieldPosition()] & 0xFF)  << 8)
				|  (content_[Asterix62Item380Subfields.RAN.getSubfieldPosition()+1] & 0xFF);
		int nRAN = AsterixUtils.twosComplement(RAN, 16);
		return 0.01*nRAN; // degrees value
	}


	public final double getTAR_TrackAngleRate()
	{
		if (Asterix62Item380Subfields.TAR.isSubfieldNotPresent())
			return 0.0;
		// Decodes from the second octet alone: it drops its lowest bit, treats the remaining 7
		// bits as signed, and applies steps of 0.25.
		int TAR = ((content_[Asterix62Item380Subfields.TAR.getSubfieldPosition()+1] & 0xFF) >> 1);
		TAR = AsterixUtils.twosComplement(TAR, 7);

		return 0.25*TAR; // TAR value *2^(-2)
	}


	public final double getTAN_TrackAngle()
	{
		if (Asterix62Item380Subfields.TAN.isSubfieldNotPresent())
			return 0.0;
		int TAN = ((content_[Asterix62Item380Subfields.TAN.getSubfieldPosition()] & 0xFF)  << 8)
				|  (content_[Asterix62Item380Subfields.TAN.getSubfieldPosition()+1] & 0xFF);

		// Unsigned word scaled by 180/2^15, as in getMHG_MagneticHeading.
		return 0.0054931640625*TAN; //180/2**15
	}

	/**
	 * Decodes a signed 16-bit word scaled by 0.22.
	 */
	public final double getGSP_GroundSpeed()
	{
		if (Asterix62Item380Subfields.GSP.isSubfieldNotPresent())
			return 0.0;
		int GSP = ((content_[Asterix62Item380Subfields.GSP.getSubfieldPosition()] & 0xFF)  << 8)
				|  (content_[Asterix62Item380Subfields.GSP.getSubfieldPosition()+1] & 0xFF);
		int nGSP = AsterixUtils.twosComplement(GSP, 16);
		return 0.22*nGSP; // nm/s value *2^(-14)
	}


	/**
	 * The first MB byte holds the entry count; returning 0 when absent makes the MB walkers below
	 * do nothing.
	 */
	public final int getMB_NumberOfMB()
	{
		if (Asterix62Item380Subfields.MB.isSubfieldNotPresent())
			return 0;

		return  content_[Asterix62Item380Subfields.MB.getSubfieldPosition()] & 0xFF;
	}

	/**
	 * Steps through the 8-byte entries after the count byte, matches bds against each entry's last
	 * byte, and returns the first 7 bytes of the first match, or an empty array.
	 */
	public final byte[] getMB_BDS(int bds)
	{
		int nb = getMB_NumberOfMB();
		int p = 1+Asterix62Item380Subfields.MB.getSubfieldPosition();
		while (nb>0)
		{
			if (bds == (content_[p+7] & 0xFF))
				return Arrays.copyOfRange(content_, p,p+7);
			p+=8;
			nb--;
		}
		return new byte[]{};
	}


	/**
	 * Collects each whole 8-byte entry, in stream order, as its own array.
	 */
	public final List<Object> getMB_List()
	{
		List<Object> MB=new ArrayList<Object>();

		int nb = getMB_NumberOfMB();
		int p = 1+Asterix62Item380Subfields.MB.getSubfieldPosition();
		while (nb>0)
		{
			MB.add(Arrays.copyOfRange(content_, p, p+8));
			p+=8;
			nb--;
		}
		return MB;
	}

	public final int getIAR_IndicatedAirspeed()
	{
		if (Asterix62Item380Subfields.IAR.isSubfieldNotPresent())
			return 0;

		int IAR = ((content_[Asterix62Item380Subfields.IAR.getSubfieldPosition()] & 0xFF)
				<< 8)
				| (content_[Asterix62Item380Subfields.IAR
						.getSubfieldPosition() + 1] & 0xFF);

		return IAR;
	}


	/**
	 * Unsigned word times 0.008, so 100 gives 0.8.
	 */
	public final double getMac_MachNumber()
	{
		if (Asterix62Item380Subfields.MAC.isSubfieldNotPresent())
			return 0.0;

		int MAC = ((content_[Asterix62Item380Subfields.MAC.getSubfieldPosition()] & 0xFF)
				<< 8)
				| (content_[Asterix62Item380Subfields.MAC
						.getSubfieldPosition() + 1] & 0xFF);

		return 0.008*MAC;
	}

	public final double getBPS_BarometricPressureSetting()
	{
		if (Asterix62Item380Subfields.BPS.isSubfieldNotPresent())
			return 0.0;

		int BPS =((content_[Asterix62Item380Subfields.BPS.getSubfieldPosition()] & 0xFF)
				<< 8)
				| (content_[Asterix62Item380Subfields.BPS
						.getSubfieldPosition() + 1] & 0xFF);
		// Keeps only the low 12 bits, so raw 2132 gives 800 + 213.2 = 1013.2.
		BPS = 0xFFF & BPS;

		return  800.0 + 0.1*BPS;
	}



}
