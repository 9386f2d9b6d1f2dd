/*
 * Signals a rejected message; its text names the message's runtime class and the given reason.
 */
package app.protocol;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;

public class InvalidMessageException extends MessageException {
    public InvalidMessageException(AbstractMessage message, String reason) {
        super("invalid message: " + message.getClass().getName() + " due "+reason);
    }
}
