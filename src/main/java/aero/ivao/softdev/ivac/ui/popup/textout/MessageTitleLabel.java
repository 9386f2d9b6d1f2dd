/*
 * Builds the popup heading from the message type and recipient: PUBLIC gives FREQUENCY MESSAGE,
 * any other type (null included) gives PRIVATE MESSAGE, and a non-empty recipient appends TO plus
 * the recipient.
 */
package aero.ivao.softdev.ivac.ui.popup.textout;

import ui.popup.PopupTitle;

public class MessageTitleLabel extends PopupTitle {
    public MessageTitleLabel(JalroViaTextOut.JalroViaTextOutType type, String recipient) {
        super("");
        String title = "";
        if(type == JalroViaTextOut.JalroViaTextOutType.PUBLIC)
            title = "FREQUENCY MESSAGE";
        else
            title = "PRIVATE MESSAGE";

        if(recipient != null && !recipient.isEmpty()) {
            title += " TO " + recipient;
        }

        this.setText(title);
    }
}
