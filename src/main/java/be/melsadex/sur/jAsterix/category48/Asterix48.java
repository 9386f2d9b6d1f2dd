package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;
import be.melsadex.sur.jAsterix.AsterixCategoryInterface;
import be.melsadex.sur.jAsterix.AsterixConfig;
import be.melsadex.sur.jAsterix.AsterixUAPInterface;
import be.melsadex.sur.jAsterix.AsterixUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asterix Cat 48.<br>
 * 
 * <p>
 *
 */
public class Asterix48 implements AsterixCategoryInterface {
	
	/** Singleton instance. */
	private static volatile Asterix48 instance_ = null;

	/** List of all ITEMS allowed in this category. */
	protected List<AbstractAsterixItem> items_ = new ArrayList<AbstractAsterixItem>();

	/** FSPEC value. */
	private long fspec_ = 0;

	/** Start position of record in buffer. For debugging purposes. */
	private int recordStart_ = 0;
	
	/** End position of record in buffer. For debugging purposes. */
	private int recordEnd_ = 0;
	
	/** Record length in bytes. For debugging purposes. */
	private int recordLength_ = 0;

	/** Date/time of Asterix frame received. */
	private long timeOfRecording_ = 0;
	
	/** SAC/SIC. */
	private int sac_ = 0;
	private int sic_ = 0;
	

	
	/**
	 * Return the singleton instance.
	 * 
	 * @return singleton instance.
	 */
	public static Asterix48 getInstance() {
		// Double-checked locking relies on instance_ being volatile so a half-built instance is
		// never seen by another thread.
		if (instance_ == null) {
			synchronized (Asterix48.class) {
				if (instance_ == null) {
					instance_ = new Asterix48();
				}
			}
		}
		return instance_;
	}

	
	/**
	 * Constructor.
	 */
	public Asterix48() {
		// Build the item list from the enum Asterix48UAP.
		for (Asterix48UAP uap : Asterix48UAP.values()) {
			// The list is filled in enum order, so getItem can index it by ordinal.
			items_.add(uap.getItem());
		}
	}


	/**
	 * Get a ASTERIX decoder item.
	 * 
	 * @param auapi AsterixUAPInterface
	 * @return AbstractAsterixItem
	 */
	public AbstractAsterixItem getItem(AsterixUAPInterface auapi) {
		// This throws ClassCastException if the argument is not an Asterix48UAP constant.
		return items_.get(((Asterix48UAP)auapi).ordinal());
	}


	/**
	 * Parse a ASTERIX frame.<br>
	 * 
	 * @param dis DataInputStream
	 * @param startPosition Start position for parsing
	 * @param maxLength Max length of frame
	 * @param timeOfRecording date/time of receipt from Asterix frame
	 * @return next position available for parsing
	 * @throws IOException 
	 */
	public int parseFrame(DataInputStream dis, int startPosition, int maxLength, long timeOfRecording) throws IOException {
		timeOfRecording_ = timeOfRecording;
		return parseFrame(dis, startPosition, maxLength);
	}

	
	/**
	 * Parse a ASTERIX frame.<br>
	 * 
	 * @param dis DataInputStream
	 * @param startPosition Start position for parsing
	 * @param maxLength Max length of frame
	 * @return next position available for parsing
	 * @throws IOException 
	 */
	public int parseFrame(DataInputStream dis, int startPosition, int maxLength) throws IOException {
		int position = startPosition;
		recordStart_ = startPosition;

		if (AsterixConfig.INSTANCE.veryverbose) { 
			System.out.println("CAT48");
			System.out.println("FSPEC start=" + startPosition);
			System.out.println("FSPEC max size=4");
		}

		/*********************
		 * Parse FSPEC
		 *********************/
		// FSPEC may not be larger than 4 octets
		boolean firstbyte = true;
		// The FSPEC is reset so that bits from a previous record cannot leak into this one.
		fspec_ = 0;
		
		// The loop always runs four times, so the FSPEC is left-aligned in 32 bits. One read octet
		// 0xF0 becomes 0xF0000000, and later octets are read only while the previous FX bit is 1.
		for (int i = 0 ; i < 4; i++) {
			if (firstbyte) {
				int b = dis.readUnsignedByte();
				fspec_ = (fspec_ << 8) + b;
				firstbyte = ((b & 1) == 1);
				position++;
			} else {
				// shift remaining value left
				fspec_ = fspec_ << 8;
			}
		}
		// The mark is set after the FSPEC and lets the verbose dump below rewind to the first data
		// byte.
		dis.mark(maxLength);

		if (AsterixConfig.INSTANCE.veryverbose) { 
			System.out.printf("FSPEC=%X  %s\n", fspec_, Long.toBinaryString(fspec_));
			System.out.println("DATA start=" + position);
			byte[] block = new byte[maxLength];
			// The dump reads at most maxLength bytes and then resets, so parsing restarts at the
			// same point.
			dis.readFully(block, 0, Math.min(dis.available(), maxLength));
			dis.reset();
			System.out.println("DATA BLOCK=" + AsterixUtils.hexDump(block, 0, maxLength - position));
		}
		
		/*********************
		 * Parse all ITEMS
		 *********************/
		for (Asterix48UAP uap : Asterix48UAP.values()) {
			// Items are parsed in enum order. Each adds its byte length, and absent items add 0.
			position += uap.parseItem(dis, position, maxLength, fspec_);

			if (AsterixConfig.INSTANCE.veryverbose) {
				System.out.printf("CAT48 %s value=%02d set=%-5s len=%-2d pos=%-4d [%-17s] %s\n",
						uap.toString(), uap.ordinal(), 
						uap.isPresent(), uap.getLength(), uap.getFramePosition(),
						uap.getItem().toHexString(), uap.text());
			}
		}
		
		// I010, the Data Source Identifier, gives SAC and SIC.
		if (Asterix48UAP.I010.isPresent()) {
			sac_ = ((Asterix48Item010) Asterix48UAP.I010.getItem()).getSac();
			sic_ = ((Asterix48Item010) Asterix48UAP.I010.getItem()).getSic();
		}
		
		recordEnd_ = position;
		// The record length includes the FSPEC octets as well as all parsed items.
		recordLength_ = position - startPosition;
		
		if (AsterixConfig.INSTANCE.veryverbose) {
			System.out.printf("CAT48 start=%d  end=%d  len=%d\n", recordStart_, recordEnd_, recordLength_);
		}

		return position;
	}

	/**
	 * Get record FSPEC.
	 * @return the FSPEC value
	 */
	public long getFspec() {
		return fspec_;
	}

	/**
	 * @return the recordStart_
	 */
	public int getRecordStart() {
		return recordStart_;
	}

	/**
	 * @return the recordEnd_
	 */
	public int getRecordEnd() {
		return recordEnd_;
	}

	/**
	 * @return the recordLength_
	 */
	public int getRecordLength() {
		return recordLength_;
	}

	/**
	 * @return byte array containing the full record
	 */
	public byte[] getRecord() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
        	for (Asterix48UAP uap : Asterix48UAP.values()) {
        		if (uap.isPresent()) {
        			// The rebuilt record holds item contents only, in UAP order, with no FSPEC
        			// octets in front.
        			baos.write(uap.getItem().getContent());
        		}
        	}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}


	public long timeOfRecording() {
		return timeOfRecording_;
	}

	public int sac() {
		return sac_;
	}

	public int sic() {
		return sic_;
	}
}
