/*
 * No-op implementation of every VoiceServiceListener callback. Subclasses override only the events
 * they care about and silently ignore the rest.
 */
package aero.ivao.softdev.ivl;

import aero.ivao.softdev.ivl.enums.ChannelPropertyFields;

public abstract class VoiceServiceAdapter implements VoiceServiceListener {

    @Override
    public void connected() {

    }

    @Override
    public void disconnected() {

    }

    @Override
    public void transmissionStart(String fromClient) {

    }

    @Override
    public void transmissionStop() {

    }

    @Override
    public void receivingStart(String fromClient) {

    }

    @Override
    public void receivingStop() {

    }

    @Override
    public void userAdd(String user) {

    }

    @Override
    public void userRemove(String user) {

    }

    @Override
    public void channelPropertyChange(ChannelPropertyFields property) {

    }
}
