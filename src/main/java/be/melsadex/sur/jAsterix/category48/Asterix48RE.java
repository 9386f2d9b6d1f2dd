package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldExplicitLength;

/** Class representing the Asterix Category 48 Reserved Expansion field
 * 
 * Explicit length Data Item.
 * 
 */
public class Asterix48RE extends AbstractAsterixDatafieldExplicitLength {

	/** Length of the header (non-extended part of the data item) */
	private static final int HEADERSIZE = 2; // bytes

	/** Length of the MD5 part (result or not) */
	private int MD5length_ = 0;
	/** Length of the M5N part (result or not) */
	private int M5Nlength_ = 0;
	/** Length of the M4E part (result or not) */
	private int M4Elength_ = 0;
	/** Length of the RPC part (result or not) */
	private int RPClength_ = 0;


	public Asterix48RE() {
		super();
		// Lengths are taken once here; the getters below recompute from content_ on every call and
		// do not read these fields.
		this.MD5length_ = getMD5Length();
		this.M5Nlength_ = getM5NLength();
		this.M4Elength_ = getM4ELength();
		this.RPClength_ = getRPCLength();
	}

	/**
	 * Get the MD5 flag
	 * @return whether the MD5 data is present
	 */
	public final boolean getMD5() {
		// The second header octet carries the part flags: MD5 0x80, M5N 0x40, M4E 0x20, RPC 0x10.
		return (isPresent() ? (0 != (int)(content_[1] & 0x80)) : false);
	} // getMD5()

	/**
	 * Get the M5N flag
	 * @return whether the M5N data is present
	 */
	public final boolean getM5N() {
		return (isPresent() ? (0 != (int)(content_[1] & 0x40)) : false);
	} // getM5N()

	/**
	 * Get the M4E flag
	 * @return whether the M4E data is present
	 */
	public final boolean getM4E() {
		return (isPresent() ? (0 != (int)(content_[1] & 0x20)) : false);
	} // getM4E()

	/**
	 * Get the RPC flag
	 * @return whether the RPC data is present
	 */
	public final boolean getRPC() {
		return (isPresent() ? (0 != (int)(content_[1] & 0x10)) : false);
	} // getRPC()

	
	/**
	 * Get the length of the MD5 field, in bytes
	 * @return the length
	 */
	public final int getMD5Length() {
		if (getMD5()) {
			int pos = HEADERSIZE, len = 0;
			int fspec = 0;
			// FSPEC octets are read while the low (FX) bit of the last octet is set; e.g. 0x81
			// 0x40 gives 0x8140, len 2.
			do {
				fspec = (int)(fspec << 8) + (int)(content_[pos++] & 0xFF);
				len++;
			} while ((fspec & 0x01) == 0x01);
			// Have complete FSPEC, determine lengths
			for (Asterix48REsubfieldsMD5 md5item : Asterix48REsubfieldsMD5.values()) {
				if (0 != (fspec & md5item.getFspecValue())) {
					// Positions are absolute offsets into content_; 0 marks absence, since the
					// header fills offsets 0..1.
					md5item.setSubfieldPosition(pos); // just after the FSPEC
					len += md5item.getSize();
					pos += md5item.getSize();
				} else { // not present
					md5item.setSubfieldPosition(0);
				}
			} // for md5item
			return (len);
		} else {
			return 0;
		}
	} // getMD5Length()

	/**
	 * Get the length of the M5N field, in bytes
	 * @return the length of the M5N field
	 */
	public final int getM5NLength() {
		if (getM5N()) {
			// M5N follows the header and the MD5 part; this call also resets the MD5 subfield
			// positions.
			int pos = getMD5Length() + HEADERSIZE, len = 0;
			int fspec = 0;
			do {
				fspec = (int)(fspec << 8) + (content_[pos++] & 0xFF);
				len++;
			} while ((fspec & 0x01) == 0x01);
			// E.g. a lone 0x80 becomes 0x8000, matching SUM; two octets 0x81 0x80 give 0x8180,
			// which is SUM, FX1 and FOM.
			if (len == 1) fspec <<= 8; // single-byte FSPEC occupies bits 15..8
			// Have complete FSPEC, determine lengths
			for (Asterix48REsubfieldsM5N m5nitem : Asterix48REsubfieldsM5N.values()) {
				if (0 != (fspec & m5nitem.getFspecValue())) {
					m5nitem.setSubfieldPosition(pos); // just after the FSPEC
					len += m5nitem.getSize();
					pos += m5nitem.getSize();
				} else { // not present
					m5nitem.setSubfieldPosition(0);
				}
			} // for m5nitem
			return (len);
		} else {
			return 0;
		}
	} // getM5NLength()

	/**
	 * Get the length of the M4E field, in bytes
	 * @return the length of the M4E field
	 */
	public final int getM4ELength() {
		if (getM4E()) {
			// Only the length is found; M4E subfields get no positions.
			int pos = getMD5Length() + getM5NLength() + HEADERSIZE, len = 0; 
			do {
				len++; // one byte per group, continued while the FX bit is set
			} while ((content_[pos++] & 0x01) == 0x01);
			return (len);
		} else {
			return 0;
		}
	} // getM4ELength()

	/**
	 * Get the length of the RPC field, in bytes
	 * @return the length of the RPC field
	 */
	public final int getRPCLength() {
		if (getRPC()) {
			// Each earlier part is recomputed in turn, which also rewrites its subfield positions.
			int pos = getMD5Length() + getM5NLength() + getM4ELength() + HEADERSIZE, len = 0;
			int fspec = 0;
			do {
				fspec = (int)(fspec << 8) + (int)(content_[pos++] & 0xFF);
				len++;
			} while ((fspec & 0x01) == 0x01);
			// Have complete FSPEC, determine lengths
			for (Asterix48REsubfieldsRPC rpcitem : Asterix48REsubfieldsRPC.values()) {
				if (0 != (fspec & rpcitem.getFspecValue())) {
					rpcitem.setSubfieldPosition(pos); // just after the FSPEC
					len += rpcitem.getSize();
					pos += rpcitem.getSize();
				} else { // not present
					rpcitem.setSubfieldPosition(0);
				}
			} // for rpcitem
			return (len);
		} else {
			return 0;
		}
	} // getRPCLength()

	/**
	 * Get a particular RPC parameter as a String of hex digits
	 * @param item the RPC subfield whose value is requested
	 * @return the RPC bytes as a String of hex digits
	 */
	public final String getRPChex(Asterix48REsubfieldsRPC item) {
		if (getRPCLength() == 0 || item.getSubfieldPosition() == 0) return ("");
		return AsterixUtils.hexDump(content_, item.getSubfieldPosition(), item.getSize());
	} // getRPChex()

	/**
	 * Get the RPC Score parameter
	 * @return the value of this parameter, as an integer, or 0 if not defined
	 */
	public final int getRPC_Score() {
		// getRPCLength runs before isSubfieldPresent so the shared SCO position belongs to this
		// record.
		if (getRPC() && getRPCLength() > 0 && Asterix48REsubfieldsRPC.SCO.isSubfieldPresent()) {
			return (int)(content_[Asterix48REsubfieldsRPC.SCO.getSubfieldPosition()] & 0xFF);
		}
		return 0;
	} // getRPC_Score()

	/**
	 * Get the RPC Clutter Ratio parameter
	 * @return the value of this parameter, in units of 0.1, or 0.0 if not defined
	 */
	public final double getRPC_ClutterRatio() {
		if (getRPC() && getRPCLength() > 0 && Asterix48REsubfieldsRPC.SCR.isSubfieldPresent()) {
			// 16 bits big-endian in 0.1 steps; e.g. 0x01 0x2C = 300 gives 30.0.
			return (0.1 * (double)(((content_[Asterix48REsubfieldsRPC.SCR.getSubfieldPosition()] & 0xFF) << 8) 
					+ (int)(content_[Asterix48REsubfieldsRPC.SCR.getSubfieldPosition()+1] & 0xFF)));
		}
		return 0;
	} // getRPC_ClutterRatio()

	/**
	 * Get the RPC Range Width parameter
	 * @return the value of this parameter, in nm, or 0.0 if not defined
	 */
	public final double getRPC_RangeWidth() {
		if (getRPC() && getRPCLength() > 0 && Asterix48REsubfieldsRPC.RW.isSubfieldPresent()) {
			// 16 bits big-endian in 1/256 nm; e.g. 0x02 0x80 = 640 gives 2.5 nm.
			return ((1/256.0) * (double)(((content_[Asterix48REsubfieldsRPC.RW.getSubfieldPosition()] & 0xFF) << 8) 
					+ (int)(content_[Asterix48REsubfieldsRPC.RW.getSubfieldPosition()+1] & 0xFF)));
		}
		return 0;
	} // getRPC_RangeWidth()

	/**
	 * Get the RPC Ambiguous Range parameter
	 * @return the value of this parameter, in nm, or 0.0 if not defined
	 */
	public final double getRPC_AmbiguousRange() {
		if (getRPC() && getRPCLength() > 0 && Asterix48REsubfieldsRPC.AR.isSubfieldPresent()) {
			return ((1/256.0) * (double)(((content_[Asterix48REsubfieldsRPC.AR.getSubfieldPosition()] & 0xFF) << 8) 
					+ (int)(content_[Asterix48REsubfieldsRPC.AR.getSubfieldPosition()+1] & 0xFF)));
		}
		return 0;
	} // getRPC_AmbiguousRange()


} // class Asterix48RE
