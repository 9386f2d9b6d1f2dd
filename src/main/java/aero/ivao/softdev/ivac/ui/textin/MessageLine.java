package aero.ivao.softdev.ivac.ui.textin;

import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.popup.textout.JalroViaTextOut;

import app.network.NetworkClient;

import java.awt.Toolkit;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;

import org.slf4j.LoggerFactory;

/**
 * Message line for Textin window. This object just holds a single message.
 */
public class MessageLine extends Text
{
    /**
     * The formatter for the message time.
     */
    private static DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm ");

    /**
     * Read state. If this message is marked 'read', this flag is set to true
     */
    private boolean read = false;

    /**
     * Ignore click
     */
    private volatile boolean ignoreClick = false;

    /**
     * Sender callsign or 'SERVER' for server text
     */
    private String sender = "";

    /**
     * Receiver of this message
     */
    private String receiver = "";

    /**
     * Frequency of this message. See {@link aero.ivao.softdev.ivac.ui.textin.MessageType#FREQUENCY}
     */
    private int frequency = 0;

    /**
     * The type of this message
     */
    private MessageType type = MessageType.PRIVATE;

    /**
     * Construct a new log message line.
     *
     * @param msgtype
     *  type of message
     * @param sender
     *  callsign of this station
     * @param receiver
     *  receiver for this message. Null is treated as empty.
     * @param freq
     *  frequency of this message
     * @param text
     *  text of this message
     */
    public MessageLine(MessageType msgtype, String sender, String receiver, int freq, String text)
    {
        // Null sender or receiver values become empty strings, so the formatting and equals checks
        // below never see null.
        this.sender = (sender==null) ? "" : sender;
        this.receiver = (receiver==null) ? "" : receiver;
        this.frequency = freq;
        this.type = msgtype;

        // Must run before the fill is chosen: formatText sets read to true for own messages, so
        // they start in the read colour.
        formatText(text);

        //Set the message line format.
        if(read)
            setFill(this.type.getReadColor());
        else
            setFill(this.type.getUnreadColor());

        //Configure the event handler for this object
        setOnMouseReleased(createMouseHandler());
    }


    /**
     * Format this message. This method actually formats the message into a string format. For more information about
     * how the message is formatted see {@link MessageType}
     *
     * @param text
     *  the text of this message
     */
    private void formatText(String text)
    {
        // The leading newline separates this line from the previous Text node in the TextFlow.
        String msg = "\n";
        //Set the time of this message. We can use a static timezone here because we are only interested in UTC time
        LocalTime utc = LocalTime.now(ZoneId.of("UTC"));
        msg += utc.format(timeFormatter);

        //Beep whenever there is an unread message (from someone else)
        if(isOwnMessage() == true)
            this.read = true;
        else
            Toolkit.getDefaultToolkit().beep();

        //Format this message accordingly.
        switch (type)
        {
            case BROADCAST:
                msg += sender + " > " + text;
                break;
            case ATIS:
                msg += sender + " ATIS > " + text;
                break;
            case FREQUENCY:
                // Frequencies are in kHz, so 149999 is 149.999 and 121500 is 121.5. The format
                // prints, for example, 118700 as "118.700".
                if (frequency == 149999)
                    msg += String.format("[ATC]: (%s) %s", sender, text);
                else if (frequency == 121500)
                    msg += String.format("[GUARD]: (%s) %s", sender, text);
                else
                    msg += String.format("%06.3f: (%s) %s", frequency / 1000d, sender, text);
                break;
            case PRIVATE:
            default:
                // Server text is shown bare, with no sender or receiver prefix.
                if ("SERVER".equals(sender))
                {
                    msg += text;
                } else
                {
                    msg += "(PM) " + sender + ":" + receiver + " > " + text;
                }
                break;
        }

        setText(msg);
    }

    /**
     * Is this our own message? This only returns true if the message 'sender' is equal to this client.
     *
     * @return
     *  true if the sender of this very message is the same as the client own callsign
     */
    private boolean isOwnMessage()
    {
        return NetworkClient.getInstance().getPosition().equals(sender);
    }

    /**
     * Toggles the read state of this message line. See {@link #read}, the read flag is toggled and the color of this
     * message is updated.
     */
    private void toggleReadState()
    {
        if(read == true)
        {
            this.read = false;
            setFill(this.type.getUnreadColor());
        }
        else
        {
            this.read = true;
            setFill(this.type.getReadColor());
        }
    }

    /**
     * Show a popup for the user to write a message to the origin of this message or frequency, dependent on which one
     * this message was opened with. This method is a router that simply opens the popup.
     */
    private void showPopup()
    {
        openPopup();
    }

    private EventHandler<MouseEvent> createMouseHandler()
    {
        return event ->
        {
            if(event.getButton() == MouseButton.PRIMARY)
            {
                // A double click also triggers a single click event first. That single click task
                // sleeps 250 ms and skips its toggle if a double click has set ignoreClick by
                // then.
                Thread clickEvent = event.getClickCount() >= 2 ? createDoubleClickTask(event) : createSingleClickTask(event);
                clickEvent.start();
            }
            else if(event.getButton() == MouseButton.SECONDARY)
            {
                if(event.getClickCount() == 1)
                {
                    //A single right click is not handled
                }
            }
        };
    }

    private Thread createSingleClickTask(MouseEvent event)
    {
        return new Thread(() ->
        {
            try
            {
                //Wait so a following double click can suppress the toggle.
                Thread.sleep(250);

                // The check and toggle run on the FX thread, since they change the node fill.
                Platform.runLater(() ->
                {
                    if(!this.ignoreClick)
                        toggleReadState();
                });
            } catch (InterruptedException exc)
            {
                LoggerFactory.getLogger(getClass()).warn("Interrupt single click");
            }
        });
    }

    private Thread createDoubleClickTask(MouseEvent event)
    {
        // Set before the popup opens, so a pending single click task sees it after its 250 ms
        // sleep.
        ignoreClick = true;
        //A double click opens the reply popup instead of toggling the read state.
        showPopup();

        return new Thread(() ->
        {
            try
            {
                //Keep ignoring single clicks for a short time before accepting them again
                Thread.sleep(250);
                ignoreClick = false;
            } catch (InterruptedException exc)
            {
                LoggerFactory.getLogger(getClass()).warn("Interrupt single click");
            }
        });
    }

    /**
     * Open the send message popup for this object.
     */
    private void openPopup()
    {
        // No reply popup is opened for your own lines or for server lines.
        if(isOwnMessage() || "SERVER".equals(sender))
            return;

        JalroViaTextOut popup;
        switch(type)
        {
            case BROADCAST:
                popup = new JalroViaTextOut(JalroViaTextOut.JalroViaTextOutType.PRIVATE, sender);
                break;
            case FREQUENCY:
                popup = new JalroViaTextOut(JalroViaTextOut.JalroViaTextOutType.PUBLIC, sender);
                break;
            case PRIVATE:
            default:
                popup = new JalroViaTextOut(JalroViaTextOut.JalroViaTextOutType.PRIVATE, sender);
                break;
        }
        popup.setTrack((Track) null);
        popup.setSddPane(WindowManager.getInstance().getCwpWindow().getSddPane());
        popup.build();
        popup.setTranslateX(WindowManager.getInstance().getCwpWindow().getSddPane().getWidth() / 2);
        popup.setTranslateY(WindowManager.getInstance().getCwpWindow().getSddPane().getHeight() / 2);
        WindowManager.getInstance().getCwpWindow().getSddPane().addPopup(popup);
        // The nested runLater lets the focus request take effect before the popup's onOpen runs.
        Platform.runLater(() ->
        {
            WindowManager.getInstance().getCwpWindow().requestFocus();
            Platform.runLater(popup::onOpen);
        });
    }

}
