/*
 * Callbacks a voice service delivers for connection changes, transmission and reception start and
 * stop, channel user changes and channel property changes.
 */
package aero.ivao.softdev.ivl;

import aero.ivao.softdev.ivl.enums.ChannelPropertyFields;

public interface VoiceServiceListener {

    void connected();

    void disconnected();

    void transmissionStart(String fromClient);

    void transmissionStop();

    void receivingStart(String fromClient);

    void receivingStop();

    void userAdd(String user);

    void userRemove(String user);

    void channelPropertyChange(ChannelPropertyFields property);
}
