package aero.ivao.softdev.inl.messages;

/** A message that can be dispatched to a MessageVisitor.
 */
public interface Message {

    /**
     * Each implementation picks the matching visit overload for its own type.
     */
    public void accept(MessageVisitor visitor) throws MessageException;

}
