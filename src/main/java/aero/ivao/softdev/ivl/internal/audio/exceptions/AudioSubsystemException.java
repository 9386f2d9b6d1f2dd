/*
 * Checked exception carrying a message and, optionally, the cause that triggered it.
 */
package aero.ivao.softdev.ivl.internal.audio.exceptions;

public class AudioSubsystemException extends Exception {
    public AudioSubsystemException(String message, Throwable exception) {
        super(message, exception);
    }

    public AudioSubsystemException(String message) {
        super(message);
    }
}
