package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldVariableLength;

import java.util.ArrayList;
import java.util.List;

/**
 * Asterix48 ITEM 030.<br>
 * 
 * <pre>
 * Warning/error Conditions and Target Classification.
 * Data Item I048/030: Spare Bit *(return 0)*
 * </pre>
 * 
 * 
 */
public class Asterix48Item030 extends AbstractAsterixDatafieldVariableLength {

	/**
	 * Constructor.
	 */
	public Asterix48Item030() {
		super(1,1);
	}

	public String getWarningsDecoded() {
		return isPresent() ? decodeItem030() : "";
	}

	public int getWarningsBitValue() {
		return isPresent() ? bitValue() : 0;
	}
	
	private String decodeItem030() {
		StringBuilder sb = new StringBuilder();
		for (Integer v : getWarnings()) {
			sb.append(sb.length()>0 ? "/" : "");
			// Each 7-bit code from 0 to 127 indexes Asterix48Warnings directly. A code beyond the
			// enum size throws ArrayIndexOutOfBoundsException.
			sb.append(Asterix48Warnings.values()[v]);
		}
		return sb.toString();
	}

	private int bitValue() {
		int bits = 0;
		for (Integer v : getWarnings()) {
			// Bit values of repeated codes are added rather than ORed, so a duplicate code counts
			// twice.
			bits += Asterix48Warnings.values()[v].getBitValue();
		}
		return bits;
	}

	/** 
	 * @return the Warnings
	 */
	public List<Integer> getWarnings() {
		List<Integer> list = new ArrayList<Integer>();
		if (isPresent()) {
			for (int i=0; i<getLength(); i++) {
				// The byte is masked so a set high bit does not sign-extend. 0x85 gives code 66
				// and FX=1.
				int octet = (int)(content_[i]&0xFF);
				list.add(octet>>1);
				// The loop stops at the first octet whose FX bit is 0, even if getLength reports
				// more octets.
				if ((octet&1)==0) break;
			}
		}
		return list;
	}


	/**
	 * Returns the interpreted (string) value for this field.
	 * @param value warning value
	 * @return Interpreted (string) value.
	 */
	public final String getWarningsString(int value) {
		return Asterix48Warnings.values()[value].toString();
	}
}
