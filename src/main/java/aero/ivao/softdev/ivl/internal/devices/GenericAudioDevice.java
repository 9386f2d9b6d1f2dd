/*
 * Wraps a sound-system Mixer as an audio device that is also a sink and a source. Names come from
 * the mixer's info, both direction flags report false, and receiving, registering and removing do
 * nothing.
 */
package aero.ivao.softdev.ivl.internal.devices;

import aero.ivao.softdev.ivl.devices.AudioDevice;

import javax.sound.sampled.Mixer;

/**
 * An AudioDevice serves as the broker between  {@link AudioSink} and
 * {@link AudioSource}.
 *
 */
public final class GenericAudioDevice implements AudioDevice,
                                                 AudioSink, AudioSource {

    private Mixer mixer_;

    public GenericAudioDevice(Mixer mixer) {
        this.mixer_ = mixer;
    }

    public String getMixerName() {
        return this.mixer_.getMixerInfo().getName();
    }

    @Override
    public String getDeviceName() {
        // The device name is the mixer description, whereas getMixerName returns the info name.
        return this.mixer_.getMixerInfo().getDescription();
    }

    @Override
    public boolean isInputDevice() {
        // Because both flags are false, the device reports itself as neither input nor output.
        return false;
    }

    @Override
    public boolean isOutputDevice() {
        return false;
    }

    @Override
    public void receiveAudioData(AudioSource source, byte[] data) {

    }

    @Override
    public void registerAudioSink(AudioSink sink) {

    }

    @Override
    public void removeAudioSink(AudioSink sink) {

    }

}
