package aero.ivao.softdev.ivl.internal.devices;

/**
 * An AudioSink is an abstraction for an class
 * which is interested in receiving audio data.
 *
 */
public interface AudioSink {

    /**
     * Implementations must receive and handle the audio data.
     * @param source The audio source
     * @param data The raw audio data
     */
    public void receiveAudioData(AudioSource source, byte[] data);

}
