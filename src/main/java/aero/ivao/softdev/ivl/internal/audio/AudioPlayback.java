/*
 * Plays encoded audio packets received through the client on an output line. The constructor
 * registers itself with the client and then opens the line at the encoder's sample rate. play
 * decodes one packet into a newly allocated buffer and writes it to the line, logging decode
 * errors instead of throwing. flush and close pass straight through to the line.
 */
package aero.ivao.softdev.ivl.internal.audio;

import aero.ivao.softdev.ivl.internal.audio.encoding.AudioEncoder;
import aero.ivao.softdev.ivl.internal.audio.exceptions.AudioSubsystemException;
import aero.ivao.softdev.ivl.internal.audio.lines.AudioOutputLine;
import aero.ivao.softdev.ivl.internal.generic.Client;

import java.io.Closeable;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioPlayback implements Closeable {
    private final Logger logger_ = LoggerFactory.getLogger(AudioPlayback.class);
    private final Client client_;
    private final AudioOutputLine line_;
    private final AudioEncoder encoder_;

    public AudioPlayback(Client client) throws AudioSubsystemException {
        client_ = client;
        // Registration comes before the line is opened, so the client already holds this object if
        // open throws.
        client_.setAudioPlayback(this);
        encoder_ = client.getAudioEncoder();
        line_ = new AudioOutputLine(encoder_.getSampleRate());
        line_.open();
    }

    @Override
    public void close() throws IOException {
        line_.close ();
    }

    public void play(byte[] encoded) {
        try {
            // Asks the client for its encoder on every call rather than using the encoder_ field.
            final AudioEncoder encoder = client_.getAudioEncoder();
            byte[] decoded = encoder.allocateDecodedBuffer();
            line_.write(encoder.decode (encoded, 0, encoded.length, decoded));
            decoded = null;
        } catch (AudioSubsystemException e) {
            logger_.error("Playback failed", e);
        }
    }

    public void flush() {
        line_.flush();
    }
}
