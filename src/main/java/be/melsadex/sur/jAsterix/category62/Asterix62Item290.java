package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AsterixConfig;
import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldCompound;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * System Track Update Ages<br/>
 * <br/>
 * <p><b>Data Item I062/290, System Track Update Ages</b></p>
 * 
 * The I062/290 data item contains as sub-fields the average time elapsed between the last sensor report used to update a system track data and the generation of time of the I062/015 data item.
 * 
 */
public class Asterix62Item290 extends AbstractAsterixDatafieldCompound {
	/**
	 * Maximum number of FSPEC octets
	 */
	private static final int FSPECMAXLEN = 2;

	/**
	 * Reads the FSPEC to learn which sub-fields follow, then rewinds and copies the FSPEC plus
	 * sub-fields into content_. Sub-field offsets are therefore counted from the item start.
	 */
	@Override
	public int parseItem(final DataInputStream stream, final int framePosition_, final int itemLength_) throws IOException {
		// Length
		length_ = 0;
		// Frame relative position
		this.framePosition_ = framePosition_;
		// Mark input stream, so we can re-read it.
		stream.mark(0);

		// Setup
		long fspec = 0;

		// Extension flag
		int _fir = 1;

		// Read Data (FSPEC)
		for (int frn = 0; frn < FSPECMAXLEN; frn++) {
			// The shift runs even when no further octet is read, so fspec is always two octets
			// wide with the first octet on top, matching the enum masks. A lone octet 0xC0 becomes
			// 0xC000 (TRK and PSR).
			fspec <<= 8;
			if (_fir != 0) {
				int octet = stream.readUnsignedByte();
				length_ += 1;
				// Stripping FX means FX1 and FX2 never match in the sub-field loop below.
				fspec += octet & 0xfe; // Strip extend bit
				_fir = octet & 0x1;
			}
		}
		if (AsterixConfig.INSTANCE.veryverbose) {
			System.out.printf("      I290 FSPEC=%X %s\n", fspec, Long.toBinaryString(fspec));
		}

		// Offsets are assigned in enum declaration order, which must follow FSPEC bit order. With
		// FSPEC 0xC0, TRK sits at 1, PSR at 2 and length_ becomes 3. A present sub-field's offset
		// is at least 1 because the FSPEC comes first, so 0 can mark absence.
		for (final Asterix62Item290Subfields subfield : Asterix62Item290Subfields.values()) {
			if ((fspec & subfield.getFspecValue()) > 0) {
				// Positions are stored in the shared enum constants, so the getters of every
				// instance read the layout of the most recently parsed I062/290 item.
				subfield.setSubfieldPosition(length_);
				length_ += subfield.getSize();
			} else {
				subfield.setSubfieldPosition(0);
			}
		}

		// Read all data
		stream.reset();
		stream.readFully(content_, 0, length_);

		// Show fields
		if (AsterixConfig.INSTANCE.veryverbose) {
			for (final Asterix62Item290Subfields subfield : Asterix62Item290Subfields.values()) {
				System.out.printf("      I290 value=%02d set=%-5s len=%-2d pos=%-4d [%-17s] %s\n",
						subfield.ordinal(), subfield.getSubfieldPresent(), subfield.getSize(),
						subfield.getSubfieldPosition(), toHexString(subfield), subfield.name());
			}
		}
		return length_;
	}

	/**
	 * Absent sub-fields yield an empty string.
	 */
	public final String toHexString(Asterix62Item290Subfields subfield) {
		return (subfield.getSubfieldPosition() == 0) ? "" : 
			AsterixUtils.hexDump(content_, subfield.getSubfieldPosition(), subfield.getSize());
	}

    /**
     * <p>Track Age</p>
     * <p><b>Data Item I062/290, Sub-field #1: Time elapsed since the last track update</b></p>
     * <table border="1">
     * <tr><th>bit 8</th><th>bit 7</th><th>bit 6</th><th>bit 5</th><th>bit 4</th><th>bit 3</th><th>bit 2</th><th>bit 1</th></tr>
     * <tr><td colspan="8" align="center">System Track Age</td></tr>
     * </table>
     * <p><span style="color:grey;"><tt>B8.....B1</tt></span></p>
     *
     * <p>The I062/290 data item contains as sub-fields the average time elapsed between the last
     * sensor report used to update a system track data and the generation of time of the
     * I062/015 data item.</p>
     *
     * <p>LSB = 1/4 s</p>
     *
     * @return a value in seconds
     */
    public final double getTRK_TrackAge() {
        if (Asterix62Item290Subfields.TRK.isSubfieldNotPresent())
            return 0.0;
		// (double) 1/4 casts 1 first, giving 0.25 rather than integer 0. Raw 255 gives 63.75 s. An
		// absent sub-field returns 0.0, the same as an age of zero.
		return (double) 1/4 * (double) (content_[Asterix62Item290Subfields.TRK.getSubfieldPosition()] & 0xff);
	}

    /**
     * <p>Primary Surveillance Radar (PSR) Age</p>
     * <p><b>Data Item I062/290, Sub-field #2: Time elapsed since last PSR update</b></p>
     * <table border="1">
     * <tr><th>bit 8</th><th>bit 7</th><th>bit 6</th><th>bit 5</th><th>bit 4</th><th>bit 3</th><th>bit 2</th><th>bit 1</th></tr>
     * <tr><td colspan="8" align="center">PSR Age</td></tr>
     * </table>
     * <p><span style="color:grey;"><tt>B8.....B1</tt></span></p>
     *
     * <p>The I062/290 data item contains as sub-fields the average time elapsed between the last
     * sensor report used to update a system track data and the generation of time of the
     * I062/015 data item.</p>
     *
     * <p>LSB = 1/4 s</p>
     * Maximum value 63.75 seconds.
     * When the PSR Age exceeds 63.75 s, the value 255 is used
     * @return a value in seconds
     */
    public final double getPSR_Age() {
        if (Asterix62Item290Subfields.PSR.isSubfieldNotPresent())
            return 0.0;
		// Same scaling as the track age. The saturated raw value 255 comes out as 63.75 s; isPSR
		// tells it apart.
		return (double) 1/4 * (double) (content_[Asterix62Item290Subfields.PSR.getSubfieldPosition()] & 0xff);
	}

    /**
     * @return a value in the range 0 to 255
     *
     */
    public final int getPSR_Age_Raw() {
        // Absent returns 0, the same as a raw age of zero.
        if (Asterix62Item290Subfields.PSR.isSubfieldNotPresent())
            return 0;
        return content_[Asterix62Item290Subfields.PSR.getSubfieldPosition()] & 0xff;
    }

    /**
     * @return boolean value
     */
    public final boolean isPSR() {
        // && binds before ?:, so this is true only when the sub-field is present and its raw age
        // is not the saturated 255.
        boolean value = Asterix62Item290Subfields.PSR.isSubfieldPresent()
                && (content_[Asterix62Item290Subfields.PSR.getSubfieldPosition()] & 0xff) != 255 ? true : false;
        return value;
    }


    /**
     * <p>Secondary Surveillance Radar (SSR) Age</p>
     * <p><b>Data Item I062/290, Sub-field #3: Time elapsed since last SSR update</b></p>
     * <table border="1">
     * <tr><th>bit 8</th><th>bit 7</th><th>bit 6</th><th>bit 5</th><th>bit 4</th><th>bit 3</th><th>bit 2</th><th>bit 1</th></tr>
     * <tr><td colspan="8" align="center">SSR Age</td></tr>
     * </table>
     * <p><span style="color:grey;"><tt>B8.....B1</tt></span></p>
     *
     * <p>The I062/290 data item contains as sub-fields the average time elapsed between the last
     * sensor report used to update a system track data and the generation of time of the
     * I062/015 data item.</p>
     *
     * <p>LSB = 1/4 s</p>
     * When the SSR Age exceeds 63.75 s, the value 255 is used
     * @return a value in seconds
     */
    public final double getSSR_Age() {
        if (Asterix62Item290Subfields.SSR.isSubfieldNotPresent())
            return 0.0;
		// Same quarter-second scaling; raw 255 marks an SSR age beyond 63.75 s.
		return (double) 1/4 * (double) (content_[Asterix62Item290Subfields.SSR.getSubfieldPosition()] & 0xff);
	}

    /**
     * @return a value in the range 0 to 255
     *
     */
    public final int getSSR_Age_Raw() {
        if (Asterix62Item290Subfields.SSR.isSubfieldNotPresent())
            return 0;
        return content_[Asterix62Item290Subfields.SSR.getSubfieldPosition()] & 0xff;
    }

    /**
     * @return boolean value
     */
    public final boolean isSSR() {
        // True only when SSR is present and its raw age is not 255.
        boolean value = Asterix62Item290Subfields.SSR.isSubfieldPresent()
                && (content_[Asterix62Item290Subfields.SSR.getSubfieldPosition()] & 0xff) != 255 ? true : false;
        return value;
    }


    /**
     * <p>Mode S Age</p>
     * <p><b>Data Item I062/290, Sub-field #4: Time elapsed since last Mode S update</b></p>
     * <table border="1">
     * <tr><th>bit 8</th><th>bit 7</th><th>bit 6</th><th>bit 5</th><th>bit 4</th><th>bit 3</th><th>bit 2</th><th>bit 1</th></tr>
     * <tr><td colspan="8" align="center">MDS Age</td></tr>
     * </table>
     * <p><span style="color:grey;"><tt>B8.....B1</tt></span></p>
     *
     * <p>The I062/290 data item contains as sub-fields the average time elapsed between the last
     * sensor report used to update a system track data and the generation of time of the
     * I062/015 data item.</p>
     *
     * <p>LSB = 1/4 s</p>
     * When the MDS Age exceeds 63.75 s, the value 255 is used
     * @return a value in seconds
     */
    public final double getMDS_Age() {
        if (Asterix62Item290Subfields.MDS.isSubfieldNotPresent())
            return 0.0;
		// Same quarter-second scaling; raw 255 marks a Mode S age beyond 63.75 s.
		return (double) 1/4 * (double) (content_[Asterix62Item290Subfields.MDS.getSubfieldPosition()] & 0xff);
	}

    /**
     * @return a value in the range 0 to 255
     *
     */
    public final int getMDS_Age_Raw() {
        if (Asterix62Item290Subfields.MDS.isSubfieldNotPresent())
            return 0;
        return content_[Asterix62Item290Subfields.MDS.getSubfieldPosition()] & 0xff;
    }

    /**
     * @return boolean value
     */
    public final boolean isMDS() {
        // True only when MDS is present and its raw age is not 255.
        boolean value = Asterix62Item290Subfields.MDS.isSubfieldPresent()
                && (content_[Asterix62Item290Subfields.MDS.getSubfieldPosition()] & 0xff) != 255 ? true : false;
        return value;
    }

}
