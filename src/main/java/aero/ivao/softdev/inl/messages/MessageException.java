/*
 * Checked base exception that visitors and accept methods throw, carrying only a message.
 */
package aero.ivao.softdev.inl.messages;

public abstract class MessageException extends Exception {
    public MessageException(String s) {
        super(s);
    }
}
