/*
 * Controller states a track moves between; TrackColors maps each to a color category.
 */
package aero.ivao.softdev.ivac.tracker.track;

public enum TrackState {
    UNCONCERNED, CONCERNED, ASSUMED, RELEASED;
}
