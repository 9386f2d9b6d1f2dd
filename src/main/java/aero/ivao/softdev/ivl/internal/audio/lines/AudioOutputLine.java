package aero.ivao.softdev.ivl.internal.audio.lines;

import aero.ivao.softdev.ivl.internal.audio.exceptions.AudioSubsystemException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * A wrapper around a {@link SourceDataLine} with a specific audio format that
 * plays samples in those formats in a manageable way.<br>
 * <br>
 */
public class AudioOutputLine implements AutoCloseable {
    private final AudioFormat playbackFormat_;
    private final DataLine.Info info_;

    private SourceDataLine line_;

    /**
     * Construct an {@link AudioOutputLine}
     *
     * @param sampleRate Sample rate of this line
     * @throws AudioSubsystemException Unable to find the data line
     */
    public AudioOutputLine(int sampleRate) throws AudioSubsystemException {
        // Same 2-byte mono frame as the recording side, so captured bytes can be written here
        // unchanged.
        playbackFormat_ = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
                sampleRate, 16, 1, 2, sampleRate, false);
        info_ = new DataLine.Info(SourceDataLine.class, playbackFormat_);

        if (!AudioSystem.isLineSupported(info_)) {
            throw new AudioSubsystemException("No default recording device found");
        }
    }

    /**
     * Opens the underlying {@link SourceDataLine}.
     *
     * @throws AudioSubsystemException Unable to open data line
     */
    public void open() throws AudioSubsystemException {
        try {
            line_ = (SourceDataLine) AudioSystem.getLine(info_);
            line_.open(playbackFormat_);
            line_.start();
        } catch (LineUnavailableException e) {
            throw new AudioSubsystemException("Unable to open recording device", e);
        }
    }

    /**
     * Drains and stops the data line - this is a blocking call.
     */
    @Override
    public void close() {
        // Must follow open(); line_ is only assigned there. The line is stopped and then closed,
        // releasing the device.
        line_.drain();
        line_.stop();
        line_.close();
    }


    /**
     * Writes the specified bytes to the data line.
     *
     * @param bytes Samples to write
     * @return Number of bytes written
     */
    public int write(byte[] bytes) {
        // Blocks until all bytes are queued; the length should be a multiple of the 2-byte frame
        // size.
        int size = line_.write(bytes, 0, bytes.length);
        return size;
    }

    /**
     * Stops and restarts the line, effectively dropping all buffered and queued samples.
     */
    public void flush() {
        // Stopping first keeps the line from consuming data while its buffer is discarded.
        line_.stop();
        line_.flush();
        line_.start();
    }
}
