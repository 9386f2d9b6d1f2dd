package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem090ModeC;

/**
 * Asterix48 ITEM 090.<br><pre>
 * Measured Flight Level:090
 * The measured flight level in the Mode C reply expressed as the flight level in multiples of 25ft.
 * </pre>
 * 
 * 
 */
public class Asterix48Item090 extends AbstractAsterixItem090ModeC {
}
