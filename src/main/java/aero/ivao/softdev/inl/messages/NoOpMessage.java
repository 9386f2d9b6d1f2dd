package aero.ivao.softdev.inl.messages;

/** A message whose accept does nothing.
 *
 */
public class NoOpMessage extends AbstractMessage {
    /**
     * Takes no part in visiting, so no visitor method sees this message.
     */
    @Override
    public void accept(MessageVisitor visitor) throws MessageException {

    }
}
