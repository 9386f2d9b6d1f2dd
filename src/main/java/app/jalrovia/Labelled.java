package app.jalrovia;

/**
 * Marks a popup or button that only the active controller may use.
 */
public interface Labelled {
}
