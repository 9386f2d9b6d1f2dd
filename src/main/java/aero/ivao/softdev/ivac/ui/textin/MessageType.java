package aero.ivao.softdev.ivac.ui.textin;

import aero.ivao.softdev.ivac.configuration.Configuration;

import javafx.scene.paint.Color;

/**
 * Type enumeration for the message log display. This type is used to format the message log and tell it what
 * message it has to display and how.
 */
public enum MessageType
{
    /**
     * Each constant holds an unread and a read colour. ATIS and PRIVATE share the same colour
     * pair.
     */
    ATIS(Configuration.UI_TEXTIN_COLOR, Configuration.UI_TEXTIN_COLORREAD),
    BROADCAST(Configuration.UI_TEXTIN_BROADCASTCOLOR, Configuration.UI_TEXTIN_BROADCASTCOLORREAD),
    FREQUENCY(Configuration.UI_TEXTIN_FREQCOLOR, Configuration.UI_TEXTIN_FREQCOLORREAD),
    PRIVATE(Configuration.UI_TEXTIN_COLOR, Configuration.UI_TEXTIN_COLORREAD);


    private Color unreadColor;
    private Color readColor;

    /**
     * Color.web parses each configured string when the enum class loads. A malformed colour value
     * throws there and makes MessageType unusable.
     */
    MessageType(String unreadcolor, String readcolor)
    {
        this.unreadColor = Color.web(unreadcolor);
        this.readColor = Color.web(readcolor);
    }

    Color getUnreadColor()
    {
        return unreadColor;
    }
    Color getReadColor()
    {
        return readColor;
    }
}
