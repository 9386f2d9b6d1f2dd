package aero.ivao.softdev.ivac.ui.textin;

import aero.ivao.softdev.inl.enums.TextMessageType;
import aero.ivao.softdev.ivac.configuration.Configuration;

import app.network.AbstractListener;
import app.network.Frequency;
import app.network.NetworkClient;

import java.util.Collections;

import ivao.messages.incoming.TextMessage;

/**
 * Listener class for the network client to receive and write messages.
 *
 */
public class TextInMessageListener extends AbstractListener
{

    /**
     * Backing textin window
     */
    private TextInWindow window;

    /**
     * Guard frequency. Messages on this frequency are always displayed.
     */
    private static Frequency guardFrequency = new Frequency(121.5d);

    /**
     * ATC frequency. Messages on this frequency are always displayed.
     */
    private static Frequency atcFrequency = new Frequency(149.999d);

    public TextInMessageListener(TextInWindow window)
    {
        this.window = window;
    }

    /**
     * Whenever we do receive a textmessage on the network, these are handled and forwarded to the text in window. The
     * window simply formats and displays the message. See {@link TextInWindow} for further details.
     *
     * @param message
     *  received text message
     */
    @Override
    public void onTextReceived(TextMessage message)
    {
        // Messages that are filtered out here are also never forwarded.
        if(!shouldDisplay(message))
            return;

        MessageType type;
        switch (message.textType)
        {
            case BROADCAST:
            case BROADCAST_ATC:
            case BROADCAST_PILOT:
            case BROADCAST_SUPERVISOR:
                type = MessageType.BROADCAST;
                break;
            case FREQUENCY:
                type = MessageType.FREQUENCY;
                break;
            default:
                // Only messages that fall into the default branch are forwarded, and this happens
                // before the line is built.
                forwardMessage(message);
                type = MessageType.PRIVATE;
                break;
        }

        MessageLine line = new MessageLine(type, message.callsign, message.text,
                message.priority, message.target);

        window.appendLine(line);
    }

    private void forwardMessage(TextMessage message)
    {
        // Callsigns with no forward rule get an empty set, so nothing is sent for them.
        Configuration.MESSAGE_FORWARDS.getOrDefault(message.callsign, Collections.emptySet())
            .forEach(to ->
            {
                NetworkClient.getInstance().sendPrivateText(to, "FORWARD:" + message.callsign + ">" +
                        (Configuration.isActiveController() ? Configuration.USER_CALLSIGN_ATC : Configuration.USER_CALLSIGN_OBS)
                        + ": " + message.target);
            });
    }

    /**
     * Checks whether this message should be displayed or not. All broadcast messages are displayed. Other messages
     * are displayed if they are addressed to the own position, sent on a frequency the client listens to, or sent on
     * the guard or ATC frequency. See {@link TextMessageType}.
     *
     * @param message
     *  the message to check
     *
     * @return
     *  true if this text message should be displayed in this window
     */
    private boolean shouldDisplay(TextMessage message)
    {
        //All general messages will be diplayed. Private and frequencies need to be checked.
        if(message.textType == TextMessageType.BROADCAST ||
                message.textType == TextMessageType.BROADCAST_ATC ||
                message.textType == TextMessageType.BROADCAST_SUPERVISOR ||
                message.textType == TextMessageType.BROADCAST_PILOT)
            return true;

        // This matches the own position against message.text, not against message.target.
        if(NetworkClient.getInstance().getPosition().equals(message.text))
            return true;

        // message.priority is treated as a frequency here and is passed to MessageLine as its
        // frequency argument.
        Frequency freq = new Frequency(message.priority);

        if(NetworkClient.getInstance().isCurrentFrequency(freq))
            return true;

        //All guard and atc frequency messages are displayed as well
        if(guardFrequency.equals(freq) || atcFrequency.equals(freq))
            return true;

        return false;
    }

    /**
     * Displays a received ATIS in the text in window.
     *
     * @param id
     *  the identifier shown as sender of the ATIS line
     * @param revision
     *  the revision
     * @param atis
     *  the ATIS text
     */
    @Override
    public void onFlightPlanChanged(String id, String revision, String atis)
    {
        //Append the ATIS line to the UI
        MessageLine line = new MessageLine(MessageType.ATIS, id, "", 0, atis);
        // The ATIS passes an empty receiver, frequency 0, and the ATIS text as the message text.
        window.appendLine(line);
    }
}
