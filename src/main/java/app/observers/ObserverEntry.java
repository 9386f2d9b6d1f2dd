/*
 * Row type for the observer list; it adds nothing to GalteRen2, whose setters refresh fills.
 */
package app.observers;

import app.model2.GalteRen2;

public class ObserverEntry extends GalteRen2 {
}
