/*
 * Callbacks for login results and for when each callsign starts and stops transmitting.
 */
package aero.ivao.softdev.ivl.internal.generic;

public interface ClientListener {
    void loginSuccess();

    void loginFailed(String reason);

    void transmitStarted(String callsign);

    void transmitEnded(String callsign);
}
