package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;
import be.melsadex.sur.jAsterix.AsterixCategoryInterface;
import be.melsadex.sur.jAsterix.AsterixConfig;
import be.melsadex.sur.jAsterix.AsterixUAPInterface;
import be.melsadex.sur.jAsterix.AsterixUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Category 62 record parser. items_ keeps the item objects in UAP order, so getItem can index it
 * by ordinal.
 */
public class Asterix62 implements AsterixCategoryInterface {

	// Singleton pattern
	private static volatile Asterix62 instance_ = null;

	List<AbstractAsterixItem> items_ = new ArrayList<AbstractAsterixItem>();

	private long timeOfRecording_ = 0;
	private int sac_=0;
	private int sic_=0;

	/**
	 * The constructor is public, so other instances can exist beside the singleton. They all share
	 * the same UAP item objects.
	 */
	public Asterix62() {
		init();
	}

	/**
	 * Double-checked locking. It relies on instance_ being volatile so that other threads see a
	 * fully constructed object.
	 */
	public static Asterix62 getInstance() {
		if ( instance_ == null ) {
			synchronized(Asterix62.class) {
				if ( instance_ == null )
					instance_ = new Asterix62();
			}
		}
		return instance_;
	}

	private final void init() {
		for (Asterix62UAP fuap : Asterix62UAP.values())
			items_.add(fuap.getItem());
	}

	public int parseFrame(DataInputStream bis, int framePos, int frameEnd, long timeOfRecording) throws IOException {
		timeOfRecording_ = timeOfRecording;
		return parseFrame(bis, framePos, frameEnd);
	}

	public int parseFrame(DataInputStream bis, int framePos, int frameEnd) throws IOException {

		int pos = framePos;
		int fspecByteNum = 0;
		boolean more = true;	// in a first place, we assume we have FSPEC bytes to read/process

		if (AsterixConfig.INSTANCE.veryverbose) {
			System.out.println("CAT62");
			System.out.println("FSPEC start=" + framePos);
			System.out.println("FSPEC max size=" + 5);
		}

		// FSPEC reading and preprocessing (at most 5 bytes)
		long fspec_reversed = 0;
		// Builds a 40-bit FSPEC with the first byte at the top. For a single byte 0x80, the loop
		// gives 0x80 shifted left by 32, whatever length the FSPEC has.
		for ( int i = 0; i < 5; i++ ) {
			if ( more ) {
				// if we have bytes in the FSPEC to process, we read it
				// and shift these bytes in the global FSPEC
				int onebyte_fspec = bis.readUnsignedByte();
				fspec_reversed = (fspec_reversed << 8) + onebyte_fspec;
				// we'll have to go on if FX bit is set
				more = ((onebyte_fspec & 1) == 1);
				pos++;
			} else
				// if we don't have more bytes to read/process, we
				// just shift 8 zeros to fill the maximum FSPEC size
				fspec_reversed <<= 8;	
		}

		if (AsterixConfig.INSTANCE.veryverbose) {
			System.out.printf("FSPEC=%X  %s\n",fspec_reversed, Long.toBinaryString(fspec_reversed));
			System.out.println("DATA start=" + pos);
			// The buffer is one byte longer than the data read, so the dump ends with a trailing
			// zero byte.
			byte [] b = new byte[frameEnd-pos+1];
			// The stream is reset after the dump so that item parsing starts again at the data
			// position.
			bis.mark(frameEnd);
			bis.readFully(b,0, frameEnd-pos);
			bis.reset();
			System.out.println("DATA BLOCK=" +AsterixUtils.hexDump(b, 0,b.length));
		}

		// The items are parsed in UAP order, which must follow the FSPEC bit order. Each call adds
		// the length of its item.
		for (Asterix62UAP fuap : Asterix62UAP.values()) {
			pos += fuap.parseItem(bis, pos, frameEnd, fspec_reversed);
			if (AsterixConfig.INSTANCE.veryverbose) 
				System.out.printf("CAT62 %s value=%02d set=%-5s len=%-2d pos=%-4d [%-17s] %s\n",
						fuap.toString(),fuap.ordinal(),fuap.isPresent(),fuap.getLength(),fuap.getFramePosition(),
						fuap.getItem().toHexString(),fuap.text());
		}

		// I010, the Data Source Identifier, gives SAC and SIC.
		if (Asterix62UAP.I010.isPresent()) {
			sac_ = ((Asterix62Item010) Asterix62UAP.I010.getItem()).getSac();
			sic_ = ((Asterix62Item010) Asterix62UAP.I010.getItem()).getSic();
		}

		if (AsterixConfig.INSTANCE.veryverbose)
			System.out.println("CAT62 end=" + pos);

		return pos;
	}

	public AbstractAsterixItem getItem(AsterixUAPInterface uap) {
		// The UAP must be an Asterix62UAP, or the cast throws.
		return items_.get(((Asterix62UAP)uap).ordinal());
	}

	@Override
	public long timeOfRecording() {
		return timeOfRecording_;
	}

	public int sac() { return sac_; }
	public int sic() { return sic_; }
}
