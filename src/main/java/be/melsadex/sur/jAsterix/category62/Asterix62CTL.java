/*
 * Constant table in which every entry holds the same center value 0x0c, a position number and a
 * frequency value, each returned unchanged by its getter.
 */
package be.melsadex.sur.jAsterix.category62;

public enum Asterix62CTL {
	WL(0x0c,1,131.1),
	NIV(0x0c,2,131.1),
	NL(0x0c,3,128.8),
	WH(0x0c,4,127.225),
	EL(0x0c,5,129.575),
	EH(0x0c,6,128.45),
	HU(0x0c,7,128.2),
	LU(0x0c,8,125.0),
	ARR(0x0c,9,118.25),
	/**
	 * Frequencies repeat (FIN and FIN2 share 120.1; FIE, FIW and FIC share 126.9), so a frequency
	 * alone cannot single out one constant.
	 */
	FIN(0x0c,10,120.1),
	FIN2(0x0c,11,120.1),
	DEP(0x0c,12,126.625),
	FIE(0x0c,13,126.9),
	FIW(0x0c,14,126.9),
	BR25L(0x0c,15,118.6),
	BR25R(0x0c,16,120.775),
	BR02(0x0c,17,120.775),
	BRGND(0x0c,18,121.875),
	BRCLR(0x0c,19,121.95),
	AW29(0x0c,20,135.2),
	AWGND(0x0c,21,121.9),
	CIAPP(0x0c,22,133.125),
	CIGND(0x0c,23,121.8),
	CI25(0x0c,24,133.125),
	LG23(0x0c,25,129.25),
	LGGND(0x0c,26,121.925),
	LG05(0x0c,27,129.25),
	LGAPP(0x0c,28,119.275),
	OSAPP(0x0c,29,120.6),
	OSGND(0x0c,30,121.975),
	OS26(0x0c,31,118.175),
	OS08(0x0c,32,118.175),
	/**
	 * Positions run from 1 to 32 and then jump to 55 for this entry.
	 */
	FIC(0x0c,55,126.9);

	private int center_=0;
	private int position_=0;
	private double freq_=0.0;

	Asterix62CTL(int center, int position, double freq) {
		this.center_=center;
		this.position_=position;
		this.freq_=freq;
	}

	public int getCenter() {
		return center_;
	}		
	public int getPosition() {
		return position_;
	}
	public double getFreq() {
		return freq_;
	}
}
