/*
 * Item 060 picks a constant by index from one bit, so LINEAR must stay first and CIRCULAR second.
 */
package be.melsadex.sur.jAsterix.category34;

public enum Asterix34Polarisation {

	LINEAR,
	CIRCULAR,
	NO_POL

}
