/*
 * Chooses whether orientation is referenced to magnetic or true north.
 */
package aero.ivao.softdev.ivac.common;

public enum Orientation
{
	MAG,
	TRUE;
}
