/*
 * Converts pitch, bank, heading and an on-ground flag to and from one packed long. Pitch takes
 * bits 22 to 31, bank bits 12 to 21, heading bits 2 to 11 and on-ground bit 1, with 2.8444...
 * being 1024/360 steps per degree.
 */
package ivao.codec;

public class PitchBankHeading
{
	private long pbh;
	private double pitch;
	private double bank;
	private double heading;
	private boolean onground;

	// Angles are packed as 10-bit values, 1024 steps per 360 degrees
	public PitchBankHeading(long pbh)
	{
		this.pbh = pbh;
		// Raw 768 gives 768 / 2.8444 = 270 degrees, which becomes -90 for pitch and bank but stays
		// 270 for heading.
		this.pitch = normalizeAngle((pbh >> 22 & 0x3ff) / 2.8444444444444446, -180d, 180d);
		this.bank = normalizeAngle((pbh >> 12 & 0x3ff) / 2.8444444444444446, -180d, 180d);
		this.heading = normalizeAngle((pbh >> 2 & 0x3ff) / 2.8444444444444446, 0d, 360d);
		this.onground = (pbh & 2) != 0;
	}

	public PitchBankHeading(double pitch, double bank, double heading, boolean onground)
	{
		this.pitch = pitch;
		this.bank = bank;
		this.heading = heading;
		this.onground = onground;

		// Negative angles wrap within ten bits: pitch -90 gives -256, and -256 & 0x3ff = 768,
		// which decoding maps back to -90.
		long pbh_pitch = (((int) (pitch * 2.8444444444444446)) & 0x3ff);
		long pbh_bank = (((int) (bank * 2.8444444444444446)) & 0x3ff);
		long pbh_heading = (((int) (heading * 2.8444444444444446)) & 0x3ff);
		long pbh_onground = onground ? 2 : 0;
		pbh_pitch <<= 22;
		pbh_bank <<= 12;
		pbh_heading <<= 2;

		// The fields occupy separate bit ranges, so adding them equals ORing them.
		this.pbh = pbh_pitch + pbh_bank + pbh_heading + pbh_onground;
	}

	private double normalizeAngle(double angle, double minAngle, double maxAngle)
	{
		angle = angle % 360.0;

		if (angle > maxAngle)
		{
			angle -= 360.0;
		}
		if (angle < minAngle)
		{
			angle += 360.0;
		}

		return angle;
	}

	public long getPbh()
	{
		return this.pbh;
	}

	public double getPitch()
	{
		return this.pitch;
	}

	public double getBank()
	{
		return this.bank;
	}

	public double getHeading()
	{
		return this.heading;
	}

	public boolean isOnground()
	{
		return this.onground;
	}

}
