/*
 * Signals a packet that could not be handled, quoting its raw text.
 */
package app.protocol;

import aero.ivao.softdev.inl.messages.MessageException;

public class InvalidPacketException extends MessageException {
    public InvalidPacketException(String packet) {
        super("invalid packet: '" + packet + "'");
    }
}
