/*
 * Holds three flags in bits 0, 1 and 2 of a long, built from the packed value, its decimal text or
 * three booleans, and printed back as decimal by toString.
 */
package ivao.codec;

public class DataSharingFlags
{
	private boolean p2pOn;
	private boolean pilotData;
	private boolean galteRen;
	private long bits;

	public DataSharingFlags(String interests)
	{
		// Long.parseLong throws NumberFormatException for text that is not a decimal long.
		this(Long.parseLong(interests));
	}

	public DataSharingFlags(long interests)
	{
		// Kept whole, so bits above 2 still appear in toString.
		bits = interests;
		p2pOn = (interests & 1) == 1;
		pilotData = (interests >> 1 & 1) == 1;
		galteRen = (interests >> 2 & 1) == 1;
	}

	public DataSharingFlags(boolean p2pOn, boolean pilotData, boolean galteRen)
	{
		bits = 0;

		if (p2pOn)
		{
			this.bits |= 1;
		}

		if (pilotData)
		{
			this.bits |= 1 << 1;
		}

		if (galteRen)
		{
			this.bits |= 1 << 2;
		}

		this.p2pOn = p2pOn;
		this.pilotData = pilotData;
		this.galteRen = galteRen;
	}

	public boolean getP2pOn()
	{
		return this.p2pOn;
	}

	public boolean getPilotData()
	{
		return this.pilotData;
	}

	public boolean getGalteRen()
	{
		return this.galteRen;
	}

	@Override
	public String toString()
	{
		return String.valueOf(bits);
	}
}
