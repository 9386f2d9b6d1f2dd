package be.melsadex.sur.jAsterix.io;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class AsterixTimeStamp
{
	/**
	 * Both shared formatters use the JVM default time zone.
	 */
	public static SimpleDateFormat dateformatTime = new SimpleDateFormat("HHmmss");
	public static SimpleDateFormat dateformatTimeLong = new SimpleDateFormat("HHmmss.SSS");

	private AsterixTimeStamp()
	{
		dateformatTime = new SimpleDateFormat("HHmmss");
		dateformatTimeLong = new SimpleDateFormat("HHmmss.SSS");
	}

	/**
	 * 
	 * @return elapsed time in milliseconds since Jan 1 1970 UTC.
	 */
	public final static long millisecondsUTC()
	{
		return System.currentTimeMillis();
	}

	/**
	 * 
	 * @return number of milliseconds at midnight UTC since Jan 1 1970.
	 */
	public final static long midnightUTC()
	{
		// Millisecons in a Day
		final long millisecondsDay = 86400000L;
		final long now_ = System.currentTimeMillis();
		// Truncates to whole days: now = 90,000,000 ms gives 86,400,000.
		return now_ - (now_ % millisecondsDay);
	}

	/**
	 * 
	 * @return number of millisecond from midnight UTC.
	 */
	public final static long millisecondsSinceMidnightUTC()
	{
		// Millisecons in a Day
		final long millisecondsDay = 86400000L;
		return System.currentTimeMillis() % millisecondsDay;
	}

	public final static double secondsSinceMidnightUTC()
	{
		// Seconds Day
		final long secondsDay = 86400L;
		// Milliseconds are dropped before the modulo, so the result is always a whole second.
		return (System.currentTimeMillis() / 1000) % secondsDay;
	}

	/**
	 * 
	 * @param millisecondsUTC_
	 * @return time in hours, minutes, seconds as a String.
	 */
	public final static String timeAsHHMMSS(long millisecondsUTC_)
	{
		// Uses the shared formatter, so the result is in the JVM default zone, not UTC.
		return dateformatTime.format(millisecondsUTC_);
	}

	/**
	 * 
	 * @return current UTC time as a String from System clock.
	 */
	public final static String currentTimeUTC()
	{
		// Cloned so that setting UTC leaves the shared formatter used by timeAsHHMMSS unchanged.
		final SimpleDateFormat utcFormat_ = (SimpleDateFormat) dateformatTime.clone();
		utcFormat_.setTimeZone(TimeZone.getTimeZone("UTC"));
		return utcFormat_.format(millisecondsUTC());
	}

	/**
	 * 
	 * @param millisecondsUTC_
	 * @return time as a String in the HHmmss.SSS format.
	 */
	public final static String timeAsHHMMSSssss(long millisecondsUTC_)
	{
		return dateformatTimeLong.format(millisecondsUTC_);
	}

	/**
	 * 
	 * @return current UTC time as a String from System clock.
	 */
	public final static String currentTimeLongUTC()
	{
		final SimpleDateFormat utcFormat_ = (SimpleDateFormat) dateformatTimeLong.clone();
		utcFormat_.setTimeZone(TimeZone.getTimeZone("UTC"));
		return utcFormat_.format(millisecondsUTC());
	}

}
