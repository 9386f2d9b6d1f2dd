package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItemTimeOfDay;

/**
 * Item time of day.<br>
 * 
 * <p>
 *
 */
public class Asterix48Item140 extends AbstractAsterixItemTimeOfDay {
}
