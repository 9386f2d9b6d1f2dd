/*
 * Decodes one category 8 record from a byte stream. It reads a field specification of up to two
 * bytes, then passes it to each Asterix08UAP entry in declaration order. Each entry parses its
 * item if flagged and reports the bytes it consumed. Decoded values live in the enum entries, so
 * getItem returns results of the latest parse.
 */
package be.melsadex.sur.jAsterix.category08;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;
import be.melsadex.sur.jAsterix.AsterixCategoryInterface;
import be.melsadex.sur.jAsterix.AsterixConfig;
import be.melsadex.sur.jAsterix.AsterixUAPInterface;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Asterix08 implements AsterixCategoryInterface {

	/**
	 * Volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile Asterix08 instance_ = null;

	List<AbstractAsterixItem> items_ = new ArrayList<AbstractAsterixItem>();

	private long timeOfRecording_ = 0;
	private int sac_ = 0;
	private int sic_ = 0;

	public Asterix08() {
		init();
	}

	public static Asterix08 getInstance() {

		if (Asterix08.instance_ == null) {

			synchronized (Asterix08.class) {

				if (Asterix08.instance_ == null) {
					Asterix08.instance_ = new Asterix08();
				}
			}
		}

		return Asterix08.instance_;
	}

	/**
	 * Fills items_ in values() order, so each list index equals the enum ordinal that getItem
	 * looks up.
	 */
	private final void init() {
		for (Asterix08UAP uap : Asterix08UAP.values()) {
			items_.add(uap.getItem());
		}
	}

	@Override
	public AbstractAsterixItem getItem(AsterixUAPInterface auapi) {
		return items_.get(((Asterix08UAP) auapi).ordinal());
	}

	@Override
	public int parseFrame(DataInputStream stream, int start, int maxLength, long timeOfRecording) throws IOException {

		timeOfRecording_ = timeOfRecording;

		return parseFrame(stream, start, maxLength);

	}

	@Override
	public int parseFrame(DataInputStream stream, int start, int maxLength) throws IOException {

		int pos_ = start;

		if (AsterixConfig.INSTANCE.veryverbose == true) {
			System.out.println("CAT08");
			System.out.println("FSPEC start=" + start);
			System.out.println("FSPEC max size=2");
		}

		long fspec_ = 0;
		int count = 0;

		int data_ = 1;

		// The low bit of each byte says whether another byte follows. Once that bit is clear, the
		// remaining byte is zero-filled by shifting, so fspec_ always spans 16 bits. For example,
		// 0xF0 alone gives 0xF000 and moves pos_ by one, while 0xF1 then 0x80 gives 0xF180 and
		// moves it by two.
		while (count < 2) {
			if (data_ != 0) {

				final int d_ = stream.readUnsignedByte();

				fspec_ = (fspec_ << 8) + d_;

				data_ = ((d_ & 1) == 1) ? 1 : 0;

				pos_++;

			}
			else {
				fspec_ = fspec_ << 8;
			}
			count++;
		}

		if (AsterixConfig.INSTANCE.veryverbose == true) {
			System.out.printf("FSPEC=%X  %s\n", fspec_, Long.toBinaryString(fspec_));
			System.out.println("DATA start=" + pos_);
		}

		int length_ = 0;

		for (Asterix08UAP uap : Asterix08UAP.values()) {

			// Each entry tests fspec_ itself, and the byte count it returns moves pos_ to the next
			// item's start.
			length_ = uap.parseItem(stream, pos_, maxLength, fspec_);

			pos_ = pos_ + length_;

			if (AsterixConfig.INSTANCE.veryverbose == true) {
				System.out.printf("CAT08 %s value=%02d set=%-5s len=%-2d pos=%-4d [%-17s] %s\n", uap.toString(),
						uap.ordinal(), uap.isPresent(), uap.getLength(), uap.getFramePosition(), uap.getItem()
								.toHexString(), uap.text());
			}
		}

		// I010, the Data Source Identifier, gives SAC and SIC.
		if (Asterix08UAP.I010.isPresent()) {
			// Without I010, the SAC and SIC from the previous parse are kept.
			sac_ = ((Asterix08Item010) Asterix08UAP.I010.getItem()).getSac();
			sic_ = ((Asterix08Item010) Asterix08UAP.I010.getItem()).getSic();
		}

		if (AsterixConfig.INSTANCE.veryverbose == true) {
			System.out.println("CAT08 end=" + pos_);
		}

		// The offset just past this record.
		return pos_;

	}

	@Override
	public long timeOfRecording() {
		return timeOfRecording_;
	}


	@Override
	public int sac() {
		return sac_;
	}

	@Override
	public int sic() {
		return sic_;
	}

}
