package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItemTimeOfDay;

/**
 * <p>
 * I062/070   Time of Track Information
 * </p> 
 * <p>Definition: 
 * <br>Absolute time of the track information.
 * </p>
 * <p>Structure: Fixed length data item (3 octets) </p>
 * <pre>                                                  Resolution = 1/128 s
 * 24   23   22   21   20   19   18   17   16   15   14   13   12   11   10
 ---------------------------------------------------------------------------
 |                    time of day                                           |
 |                                                                          |
 ---------------------------------------------------------------------------
 * 
 *   9    8    7    6    5    4    3    2    1
 --------------------------------------------
 |                                           |
 |                                           |
 --------------------------------------------
 * </pre>
  * <p>
 * Time of day: Time elapsed since midnight, expressed as a binary value
 * and scaled to a resolution of 1/128 s (24 bits allowed).<br>
 * Range: 0 to less than 86400 seconds.
 * </p>
 */
public class Asterix62Item070 extends AbstractAsterixItemTimeOfDay {
}
