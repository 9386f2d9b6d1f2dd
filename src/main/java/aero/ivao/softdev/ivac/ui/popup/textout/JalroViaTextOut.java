package aero.ivao.softdev.ivac.ui.popup.textout;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;

/**
 * Popup for sending text messages
 * Contains {@link MessageTitleLabel}, {@link MessageInputField},
 * {@link ClearButton}, {@link CancelButton} and {@link ExecuteButton}
 */
public class JalroViaTextOut extends JalroVia {
    /**
     * Text message popup type
     */
    public enum JalroViaTextOutType {
        /** Public (frequency) type */
        PUBLIC,
        /** Private type */
        PRIVATE
    }

    private JalroViaTextOutType messageType = null;
    private String recipient = null;
    private MessageInputField inputField;

    /**
     * Create a new text message popup of the given type for the given recipient
     * @param type message type (public or private)
     * @param recipient recipient callsign
     */

    public JalroViaTextOut(JalroViaTextOutType type, String recipient) {
        super();
        this.messageType = type;
        this.recipient = recipient;
        this.setMinWidth(350);
        this.setMaxWidth(350);
    }

    @Override
    public void build() {
        // The input field is created before any child is added because onOpen and the buttons
        // reach it through getInputField; calling onOpen before build would throw on the null
        // field.
        inputField = new MessageInputField(this);
        addChild(new MessageTitleLabel(messageType, recipient));
        addChild(inputField);
        addChild(new ClearButton(this));
        addChild(new CancelButton(this));
        addChild(new ExecuteButton(this));
        positionAtClick();
    }

    @Override
    public void onOpen() {
        inputField.requestFocus();
    }

    /**
     * Get input field of the popup
     * @return Message input field instance
     */
    MessageInputField getInputField() {
        return inputField;
    }

    /**
     * Send the message from the input field to the server
     */
    void sendMessage() {
        // An empty input sends nothing, so ENTER or EXECUTE on a blank field only closes the
        // popup.
        if(!inputField.getText().isEmpty()) {
            // A null recipient is sent as an empty string, which is how a public frequency message
            // goes out with no callsign.
            if (recipient == null) recipient = "";
            NetworkClient.getInstance().sendTextMessage(recipient, inputField.getText(), messageType == JalroViaTextOut.JalroViaTextOutType.PRIVATE);
        }
    }
}
