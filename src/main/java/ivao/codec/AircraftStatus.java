/*
 * Converts an aircraft's systems state between one packed long and separate fields. The long
 * constructor decodes every field from the bits, and the other constructor builds the bits from
 * the given values and also stores those values. Bit 0 is gear, bits 1 to 5 are the five lights,
 * bits 6 to 9 are the four engines, and bits 19 and 20 are reversers and smoke. Six 3-bit fields
 * at bits 10, 13, 16, 21, 24 and 27 hold flaps, speedbrake, thrust, ailerons, elevator and rudder.
 * The getters only read what a constructor set.
 */
package ivao.codec;

public class AircraftStatus
{
	private boolean gear;
	private boolean landlight;
	private boolean navlight;
	private boolean strobelight;
	private boolean beaconlight;
	private boolean taxilight;
	private boolean engine1;
	private boolean engine2;
	private boolean engine3;
	private boolean engine4;
	private short flaps;
	private short speedbrake;
	private short thrust;
	private boolean reversers;
	private boolean smoke;
	private short ailerons;
	private short elevator;
	private short rudder;
	/**
	 * Packed form returned by getBits; the decoding constructor keeps the whole input, including
	 * any bits above 29 that no field reads.
	 */
	private long bits;

	// Percentages are packed as 3-bit values (0..7)
	public AircraftStatus(long params)
	{
		this.bits = params;
		this.gear = (params & 1) == 1;
		this.landlight = (params >> 1 & 1) == 1;
		this.navlight = (params >> 2 & 1) == 1;
		this.strobelight = (params >> 3 & 1) == 1;
		this.beaconlight = (params >> 4 & 1) == 1;
		this.taxilight = (params >> 5 & 1) == 1;
		this.engine1 = (params >> 6 & 1) == 1;
		this.engine2 = (params >> 7 & 1) == 1;
		this.engine3 = (params >> 8 & 1) == 1;
		this.engine4 = (params >> 9 & 1) == 1;
		// Each 3-bit field becomes a percentage by integer division: raw 7 gives 100, raw 5 gives
		// 500/7 = 71, and raw 0 gives 0.
		this.flaps = (short) ((params >> 10 & 7) * 100 / 7);
		this.speedbrake = (short) ((params >> 13 & 7) * 100 / 7);
		this.thrust = (short) ((params >> 16 & 7) * 100 / 7);
		this.reversers = (params >> 19 & 1) == 1;
		this.smoke = (params >> 20 & 1) == 1;
		this.ailerons = (short) ((params >> 21 & 7) * 100 / 7);
		this.elevator = (short) ((params >> 24 & 7) * 100 / 7);
		this.rudder = (short) ((params >> 27 & 7) * 100 / 7);
	}

	public AircraftStatus(boolean gear, boolean landlight, boolean navlight, boolean strobelight, boolean beaconlight,
		boolean taxilight, boolean engine1, boolean engine2, boolean engine3, boolean engine4, short flaps,
		short speedbraked, short thrust, boolean reversers, boolean smoke, short ailerons, short elevator, short rudder)
	{
		// Starting from zero means the packed value holds only the flags and fields ORed in below.
		this.bits = 0;

		if (gear)
		{
			this.bits |= 1;
		}
		if (landlight)
		{
			this.bits |= 1 << 1;
		}
		if (navlight)
		{
			this.bits |= 1 << 2;
		}
		if (strobelight)
		{
			this.bits |= 1 << 3;
		}
		if (beaconlight)
		{
			this.bits |= 1 << 4;
		}
		if (taxilight)
		{
			this.bits |= 1 << 5;
		}
		if (engine1)
		{
			this.bits |= 1 << 6;
		}
		if (engine2)
		{
			this.bits |= 1 << 7;
		}
		if (engine3)
		{
			this.bits |= 1 << 8;
		}
		if (engine4)
		{
			this.bits |= 1 << 9;
		}
		if (reversers)
		{
			this.bits |= 1 << 19;
		}
		if (smoke)
		{
			this.bits |= 1 << 20;
		}
		// Percentages are scaled down to 0..7 by integer division, so 100 gives 7 and 50 gives
		// 350/100 = 3. The & 7 keeps three bits so a larger input cannot spill into the next
		// field. Shifting as int before widening is enough because the highest field ends at bit
		// 29.
		this.bits |= (long) ((flaps * 7 / 100 & 7) << 10);
		this.bits |= (long) ((speedbraked * 7 / 100 & 7) << 13);
		this.bits |= (long) ((thrust * 7 / 100 & 7) << 16);
		this.bits |= (long) ((ailerons * 7 / 100 & 7) << 21);
		this.bits |= (long) ((elevator * 7 / 100 & 7) << 24);
		this.bits |= (long) ((rudder * 7 / 100 & 7) << 27);

		this.gear = gear;
		this.landlight = landlight;
		this.navlight = navlight;
		this.strobelight = strobelight;
		this.beaconlight = beaconlight;
		this.taxilight = taxilight;
		this.engine1 = engine1;
		this.engine2 = engine2;
		this.engine3 = engine3;
		this.engine4 = engine4;
		// These fields are stored as given, not as the 3-bit value written to bits, so the
		// percentage getters can differ from what decoding getBits would give.
		this.flaps = flaps;
		this.speedbrake = speedbraked;
		this.thrust = thrust;
		this.reversers = reversers;
		this.smoke = smoke;
		this.ailerons = ailerons;
		this.elevator = elevator;
		this.rudder = rudder;
	}

	public long getBits()
	{
		return this.bits;
	}

	public boolean isGear()
	{
		return this.gear;
	}

	public boolean isLandlight()
	{
		return this.landlight;
	}

	public boolean isNavlight()
	{
		return this.navlight;
	}

	public boolean isStrobelight()
	{
		return this.strobelight;
	}

	public boolean isBeaconlight()
	{
		return this.beaconlight;
	}

	public boolean isTaxilight()
	{
		return this.taxilight;
	}

	public boolean isEngine1()
	{
		return this.engine1;
	}

	public boolean isEngine2()
	{
		return this.engine2;
	}

	public boolean isEngine3()
	{
		return this.engine3;
	}

	public boolean isEngine4()
	{
		return this.engine4;
	}

	public short getFlaps()
	{
		return this.flaps;
	}

	public short getSpeedbrake()
	{
		return this.speedbrake;
	}

	public short getThrust()
	{
		return this.thrust;
	}

	public boolean isReversers()
	{
		return this.reversers;
	}

	public boolean isSmoke()
	{
		return this.smoke;
	}

	public short getAilerons()
	{
		return this.ailerons;
	}

	public short getElevator()
	{
		return this.elevator;
	}

	public short getRudder()
	{
		return this.rudder;
	}
}
