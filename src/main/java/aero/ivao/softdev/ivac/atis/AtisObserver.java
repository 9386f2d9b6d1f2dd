/*
 * Callback that ATISManager runs on the JavaFX thread after each ATIS update.
 */
package aero.ivao.softdev.ivac.atis;

public interface AtisObserver {
    void onAtisChanged();
}
