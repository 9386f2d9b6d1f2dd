/*
 * Declaration order of the 32 constants fixes each one's FSPEC bit, and each constant wraps one
 * item instance that keeps the text, presence, length and content of the last record parsed
 * through it. parseItem tests the constant's bit against a 32-bit FSPEC whose first byte sits in
 * bits 31 to 24. When the bit is set, parseItem reads the item and returns its length, so a caller
 * walking values() in order can add each result to its frame position. The other getters delegate
 * to the wrapped item.
 */
package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;
import be.melsadex.sur.jAsterix.AsterixUAPInterface;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericExplicitLength;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericFixedLength;
import be.melsadex.sur.jAsterix.datafields.AsterixFxBit;

import java.io.DataInputStream;
import java.io.IOException;

public enum Asterix48UAP implements AsterixUAPInterface {

	I010(new Asterix48Item010(), "Data Source Identifier, SAC/SIC code"),
	I140(new Asterix48Item140(), "Time-of-Day"),
	I020(new Asterix48Item020(), "Target Report Descriptor"),
	I040(new Asterix48Item040(), "Measured Position in Slant Polar Coordinates"),
	I070(new Asterix48Item070(), "Mode-3/A Code in Octal Representation"),
	I090(new Asterix48Item090(), "Flight Level in Binary Representation"),
	I130(new Asterix48Item130(), "Radar Plot Characteristics"),
	FX01(new AsterixFxBit(), "Field Extension Indicator (FX)"),
	I220(new Asterix48Item220(), "Aircraft Address"),
	I240(new Asterix48Item240(), "Aircraft Identification"),
	I250(new Asterix48Item250(), "Mode S MB data"),
	I161(new Asterix48Item161(), "Track Number"),
	I042(new Asterix48Item042(), "Calculated Position in Cartesian Coordinates"),
	I200(new Asterix48Item200(), "Calculated Track Velocity in Polar Representation"),
	I170(new Asterix48Item170(), "Track Status"),
	FX02(new AsterixFxBit(), "Field Extension Indicator (FX)"),
	I210(new AsterixDatafieldGenericFixedLength(4), "Track Quality"),
	I030(new Asterix48Item030(), "Warning/Error Conditions"),
	I080(new AsterixDatafieldGenericFixedLength(2), "Mode-3/A Code Confidence Indicator"),
	I100(new AsterixDatafieldGenericFixedLength(4), "Mode-C Code and Confidence Indicator"),
	I110(new AsterixDatafieldGenericFixedLength(2), "Height Measured by 3D Radar"),
	I120(new Asterix48Item120(), "Radial Doppler Speed"),
	I230(new Asterix48Item230(), "Communications / ACAS Capability and Flight Status"),
	FX03(new AsterixFxBit(), "Field Extension Indicator (FX)"),
	I260(new Asterix48Item260(), "ACAS Resolution Advisory Report"),
	I055(new AsterixDatafieldGenericFixedLength(1), "Mode-1 Code in Octal Representation"),
	I050(new AsterixDatafieldGenericFixedLength(2), "Mode-2 Code in Octal Representation"),
	I065(new AsterixDatafieldGenericFixedLength(1), "Mode-1 Code Confidence Indicator"),
	I060(new AsterixDatafieldGenericFixedLength(2), "Mode-2 Code Confidence Indicator"),
	I_SP(new AsterixDatafieldGenericExplicitLength(), "Special Purpose Field"),
	I_RE(new Asterix48RE(), "Reserved Expansion Field"),
	FX04(new AsterixFxBit(), "Field Extension Indicator (FX)");

	/**
	 * Four FSPEC bytes hold exactly the 32 bits that the 32 constants occupy, including one FX bit
	 * per byte.
	 */
	public static final int MAXFSPECSIZE = 4;
	
	private final AbstractAsterixItem item_;
	private final long fspecValue_;
	
	private Asterix48UAP(AbstractAsterixItem item, String txt) {
		this.item_ = item;
		this.item_.setText(txt);
		// Bits count down from 31 by ordinal: I010 (ordinal 0) gets bit 31, FX01 (ordinal 7) bit
		// 24, I220 bit 23 and FX04 (ordinal 31) bit 0, so inserting or reordering a constant moves
		// every later bit.
		fspecValue_ = 1L << (32-this.ordinal()-1);
	}

	@Override
	public final AbstractAsterixItem getItem() {
		return item_;
	}

	@Override
	public final int parseItem(DataInputStream bis, int framePos, int messageEnd,
			long fspec) throws IOException {
		// Presence is rewritten on every call, so an item missing from this record stops reporting
		// the previous record's presence; a first FSPEC byte of 0xE0 gives fspec 0xE0000000,
		// marking only I010, I140 and I020 present among the first eight.
		item_.setPresent((fspec & getFspecValue()) > 0 ? true : false);
		if (item_.isPresent()) {
			// The value the item returns is ignored; the caller advances by the stored length read
			// next.
			item_.parseItem(bis, framePos, messageEnd);
			return item_.getLength();
		} else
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
