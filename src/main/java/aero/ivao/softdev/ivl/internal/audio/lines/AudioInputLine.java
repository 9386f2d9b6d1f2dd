package aero.ivao.softdev.ivl.internal.audio.lines;

import aero.ivao.softdev.ivl.internal.audio.exceptions.AudioSubsystemException;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

/**
 * A wrapper around a {@link TargetDataLine} with a specific audio format that
 * reads samples in those formats in a manageable way.<br>
 * <br>
 * Objects should be submitted to a try-with-resources block like this for safety:
 * <pre>
 * try (AudioInputLine line = new AudioInputLine(sampleRate)) {
 *     line.open();
 * }
 * </pre>
 */
public class AudioInputLine implements AutoCloseable {
    private final AudioFormat recordingFormat_;
    private final DataLine.Info info_;

    private TargetDataLine line_;
    private AudioInputStream stream_;

    /**
     * Construct an {@link AudioInputLine}.
     *
     * @param sampleRate Sample rate of the audio to read
     * @throws AudioSubsystemException Unable to find the data line
     */
    public AudioInputLine(int sampleRate) throws AudioSubsystemException {
        // 16-bit signed little-endian mono, so one frame is 2 bytes and the frame rate equals the
        // sample rate; 8000 Hz means 16000 bytes per second.
        recordingFormat_ = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
                sampleRate, 16, 1, 2, sampleRate, false);
        info_ = new DataLine.Info(TargetDataLine.class, recordingFormat_);

        // Checked up front so an unsupported format fails at construction rather than at open().
        if (!AudioSystem.isLineSupported(info_)) {
            throw new AudioSubsystemException("No default recording device found");
        }
    }

    /**
     * Opens the underlying {@link TargetDataLine} and prepares {@link AudioInputStream}.
     *
     * @throws AudioSubsystemException Unable to open data line
     */
    public void open() throws AudioSubsystemException {
        try {
            line_ = (TargetDataLine) AudioSystem.getLine(info_);
            line_.open(recordingFormat_);

            // The stream wraps the line before start() so no captured frames are lost between
            // starting and the first read.
            stream_ = new AudioInputStream(line_);
            line_.start();
        } catch (LineUnavailableException e) {
            throw new AudioSubsystemException("Unable to open recording device", e);
        }
    }

    /**
     * Closes the data line.
     */
    @Override
    public void close() {
        // Guards against close() after a constructor success but no open(), as in
        // try-with-resources.
        if (line_ != null) {
            line_.stop();
            line_.close();
        }
    }

    /**
     * Reads raw PCM bytes from the data line.
     *
     * @param bytes Byte array to write samples to.
     * @return The actual number of bytes that were read.
     * @throws IOException The Java sound system is not open
     */
    public int read(byte[] bytes) throws IOException {
        // Blocks until the buffer is filled or the line stops; stream_ is only set by open(), so
        // this needs open() first.
        return stream_.read(bytes);
    }
}
