/*
 * Gives every Message implementation a public, mutable timestamp field.
 */
package aero.ivao.softdev.inl.messages;

public abstract class AbstractMessage implements Message {
    public long timestamp;
}
