package be.melsadex.sur.jAsterix.category08;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;
import be.melsadex.sur.jAsterix.AsterixUAPInterface;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericExplicitLength;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericFixedLength;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericRepetitive;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericVariableLength;
import be.melsadex.sur.jAsterix.datafields.AsterixFxBit;
import be.melsadex.sur.jAsterix.datafields.AsterixSpareItem;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Constant order is the FSPEC bit order. The first constant takes the most significant bit, and
 * FX01 and FX02 fall on bit 0 of each FSPEC byte. Inserting or moving a constant shifts the mask
 * of every constant after it.
 */
public enum Asterix08UAP implements AsterixUAPInterface {

	// Data Source Identifier (SAC/SIC code)
	I010(new Asterix08Item010(), "Data Source Identifier, SAC/SIC code"),

	// Message Type Record Header
	I000(new Asterix08Item000(), "Message Type"),

	// Vector Qualifier
	I020(new AsterixDatafieldGenericVariableLength(1, 1), "Vector Qualifier"),

	// Sequence of Cartesian Vectors in SPF Notation
	I036(new AsterixDatafieldGenericRepetitive(3), "Sequence of Cartesian Vectors in SPF Notation"),

	// Sequence of Polar Vectors in SPF Notation

	I034(new AsterixDatafieldGenericRepetitive(4), "Sequence of Polar Vectors in SPF Notation"),

	// Contour Identifier
	I040(new AsterixDatafieldGenericFixedLength(2), "Contour Identifier"),

	// Sequence of Contour Points in SPF Notation
	I050(new AsterixDatafieldGenericRepetitive(2), "Sequence of Contour Points in SPF Notation"),

	//FX = Field Extension Indicator
	//	0 = no extension
	//	1 = extension into next extent
	FX01(new AsterixFxBit(), "Field Extension Indicator (FX)"),

	// Time of Day

	I090(new Asterix08Item090(), "Time of Day"),

	// Processing Status
	// Data format:
	// octet 1: bit 24..17
	// octet 2: bit 16..9
	// octet 3: bit 8..1
	I100(new AsterixDatafieldGenericVariableLength(3, 1), "Processing Status"),

	// Station Configuration Status
	I110(new AsterixDatafieldGenericVariableLength(1, 1), "Station Configuration Status"),

	// Total Number of Items Constituting One Weather Picture
	I120(new AsterixDatafieldGenericFixedLength(2), "Total Number of Items Constituting One Weather Picture"),

	// Sequence of Weather Vectors in SPF Notation
	I038(new AsterixDatafieldGenericRepetitive(4), "Sequence of Weather Vectors in SPF Notation"),

	I_SP(new AsterixDatafieldGenericExplicitLength(), "Special Purpose Field"),

	IRFS(new AsterixSpareItem(), "Reserved for Random Field Sequencing (RFS) Indicator"),

	//FX = Field Extension Indicator
	//	0 = no extension
	//	1 = extension into next extent
	FX02(new AsterixFxBit(), "Field Extension Indicator (FX)");

	private final AbstractAsterixItem item_;
	private final long fspecValue_;

	/**
	 * This must stay equal to the two FSPEC bytes read by Asterix08.parseFrame, which cover
	 * exactly 16 constants.
	 */
	public final static int MAXFSPECSIZE = 2;

	private Asterix08UAP(final AbstractAsterixItem item, final String text) {
		item_ = item;
		item_.setText(text);
		// Subtraction binds tighter than the shift, so the mask is 1 << (16 - ordinal - 1). I010
		// (ordinal 0) gets 0x8000, FX01 (ordinal 7) gets 0x0100, and FX02 (ordinal 15) gets
		// 0x0001.
		fspecValue_ = 1L << (MAXFSPECSIZE * Byte.SIZE) - ordinal() - 1;
	}

	@Override
	public final AbstractAsterixItem getItem() {
		return item_;
	}

	@Override
	public final int parseItem(final DataInputStream stream, final int start, final int length, final long fspec) throws IOException {

		// Presence is set again on every call, so an item that was in the previous record reads as
		// absent when this FSPEC lacks it.
		item_.setPresent((fspec & getFspecValue()) > 0);

		if (item_.isPresent() == true) {
			item_.parseItem(stream, start, length);
			return item_.getLength();
		}

		return 0;
	}

	@Override
	public final long getFspecValue() {
		return fspecValue_;
	}

	@Override
	public final int getMaxFspecSize() {
		return MAXFSPECSIZE;
	}

	@Override
	public final boolean isPresent() {
		return item_.isPresent();
	}

	@Override
	public final boolean isFxBit() {
		return item_.isFxBit();
	}

	@Override
	public final int getLength() {
		return item_.getLength();
	}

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
