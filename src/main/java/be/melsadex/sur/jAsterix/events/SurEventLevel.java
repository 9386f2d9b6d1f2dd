/*
 * Event severity levels, declared in order from INFO to EMERGENCY.
 */
package be.melsadex.sur.jAsterix.events;

public enum SurEventLevel 
{
	INFO,
	NOTICE,	
	ANOMALY,
	WARNING,
	ERROR,
	FAILURE, 
	CRITICAL,
	ALERT,
	EMERGENCY
}
