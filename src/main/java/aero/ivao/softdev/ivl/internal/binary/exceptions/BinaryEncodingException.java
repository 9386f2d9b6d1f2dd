/*
 * Checked exception the encoders throw when a value cannot be written or read, optionally wrapping
 * its cause.
 */
package aero.ivao.softdev.ivl.internal.binary.exceptions;

public class BinaryEncodingException extends Exception {

    public BinaryEncodingException(String message, Throwable exception) {
        super( message, exception );
    }

    public BinaryEncodingException(String message) {
        super( message );
    }

}
