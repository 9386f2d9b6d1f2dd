package aero.ivao.softdev.ivl.internal.devices;

/**
 * An AudioSource is an abstraction for an class
 * which is an `audio source`. Meaning it always sends
 * its audio data directly to an registered audio sink.
 *
 */
public interface AudioSource {

    /**
     * Registers an audio sink which is being served this sources audio
     * @param sink The audio sink
     */
    public void registerAudioSink(AudioSink sink);

    /**
     * Removes an audio sink
     * @param sink The audio sink to be removed
     */
    public void removeAudioSink(AudioSink sink);

}
