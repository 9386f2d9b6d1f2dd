/*
 * Stand-in for a sound card (not part of the program), for machines that have none: a Java Sound
 * mixer provider, registered in META-INF/services/javax.sound.sampled.spi.MixerProvider, with one
 * mixer of 16-bit signed PCM lines. A capture line delivers the samples given to capture(...) at
 * real-time pace, then silence; a playback line records what it is given, read back by played().
 */
package stubs.sound;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class SoundCard extends MixerProvider {
    private static final AudioFormat PCM = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
            AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false);
    private static final Line.Info[] SOURCE_LINES = {new DataLine.Info(SourceDataLine.class, PCM)};
    private static final Line.Info[] TARGET_LINES = {new DataLine.Info(TargetDataLine.class, PCM)};
    private static final Mixer.Info INFO = new Mixer.Info("Stand-in sound card", "stubs", "Loopback PCM lines", "1") {};
    private static final Mixer MIXER = new SoundMixer();

    private static byte[] toCapture = new byte[0];
    private static final ByteArrayOutputStream played = new ByteArrayOutputStream();

    /** Queues samples for the capture lines to deliver after those already queued. */
    public static synchronized void capture(byte[] samples) {
        byte[] queued = Arrays.copyOf(toCapture, toCapture.length + samples.length);
        System.arraycopy(samples, 0, queued, toCapture.length, samples.length);
        toCapture = queued;
    }

    /** All samples written to the playback lines so far. */
    public static synchronized byte[] played() {
        return played.toByteArray();
    }

    private static synchronized void take(byte[] bytes, int offset, int length) {
        int count = Math.min(length, toCapture.length);
        System.arraycopy(toCapture, 0, bytes, offset, count);
        Arrays.fill(bytes, offset + count, offset + length, (byte) 0);
        toCapture = Arrays.copyOfRange(toCapture, count, toCapture.length);
    }

    private static synchronized void record(byte[] bytes, int offset, int length) {
        played.write(bytes, offset, length);
    }

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info != null && info != INFO) throw new IllegalArgumentException("Unknown mixer " + info);
        return MIXER;
    }

    /** Lines and mixer share the plain Line members: open/close state, no controls, no listeners. */
    private static class BasicLine implements Line {
        private final Line.Info info;
        boolean open;

        BasicLine(Line.Info info) {
            this.info = info;
        }

        public Line.Info getLineInfo() {
            return info;
        }

        public void open() {
            open = true;
        }

        public void close() {
            open = false;
        }

        public boolean isOpen() {
            return open;
        }

        public Control[] getControls() {
            return new Control[0];
        }

        public boolean isControlSupported(Control.Type control) {
            return false;
        }

        public Control getControl(Control.Type control) {
            throw new IllegalArgumentException("No control " + control);
        }

        /**
         * Listeners are dropped, so none ever gets a LineEvent, unlike Java Sound lines, which
         * notify each registered listener on open, close, start and stop.
         */
        public void addLineListener(LineListener listener) {
        }

        public void removeLineListener(LineListener listener) {
        }
    }

    private static class SoundMixer extends BasicLine implements Mixer {
        SoundMixer() {
            super(new Line.Info(Mixer.class));
        }

        public Mixer.Info getMixerInfo() {
            return INFO;
        }

        public Line.Info[] getSourceLineInfo() {
            return SOURCE_LINES;
        }

        public Line.Info[] getTargetLineInfo() {
            return TARGET_LINES;
        }

        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return info.matches(SOURCE_LINES[0]) ? SOURCE_LINES : new Line.Info[0];
        }

        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return info.matches(TARGET_LINES[0]) ? TARGET_LINES : new Line.Info[0];
        }

        public boolean isLineSupported(Line.Info info) {
            return info instanceof DataLine.Info && (info.matches(SOURCE_LINES[0]) || info.matches(TARGET_LINES[0]));
        }

        public Line getLine(Line.Info info) {
            if (!isLineSupported(info)) throw new IllegalArgumentException("Unsupported line " + info);
            return new PcmLine((DataLine.Info) info);
        }

        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        public Line[] getSourceLines() {
            return new Line[0];
        }

        public Line[] getTargetLines() {
            return new Line[0];
        }

        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("No synchronization");
        }

        public void unsynchronize(Line[] lines) {
        }

        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }
    }

    /** A capture or playback line, whichever its info asks for. */
    private static class PcmLine extends BasicLine implements SourceDataLine, TargetDataLine {
        private AudioFormat format;
        private boolean running;
        private long frames;

        PcmLine(DataLine.Info info) {
            super(info);
            format = info.getFormats()[0];
        }

        /**
         * The requested buffer size is ignored; getBufferSize is always one second of the format,
         * whereas Java Sound lines take it as the buffer to allocate.
         */
        public void open(AudioFormat format, int bufferSize) {
            open(format);
        }

        public void open(AudioFormat format) {
            this.format = format;
            open();
        }

        /**
         * The call always sleeps for the whole length's play time, then fills any part the queue
         * lacks with zeros, so it never returns less than length. For example, 16-bit mono at 8000
         * Hz has 2-byte frames, and 3200 bytes sleep 1000 * 3200 / 2 / 8000 = 200 ms.
         */
        public int read(byte[] bytes, int offset, int length) {
            try {
                Thread.sleep(1000L * length / format.getFrameSize() / (long) format.getFrameRate());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            take(bytes, offset, length);
            frames += length / format.getFrameSize();
            return length;
        }

        public int write(byte[] bytes, int offset, int length) {
            record(bytes, offset, length);
            frames += length / format.getFrameSize();
            return length;
        }

        /**
         * This returns at once, while a Java Sound drain blocks until the queued data has been
         * played.
         */
        public void drain() {
        }

        public void flush() {
        }

        public void start() {
            running = true;
        }

        public void stop() {
            running = false;
        }

        public boolean isRunning() {
            return running;
        }

        public boolean isActive() {
            return running;
        }

        public AudioFormat getFormat() {
            return format;
        }

        public int getBufferSize() {
            return (int) format.getFrameRate() * format.getFrameSize();
        }

        public int available() {
            return getBufferSize();
        }

        public int getFramePosition() {
            return (int) frames;
        }

        public long getLongFramePosition() {
            return frames;
        }

        public long getMicrosecondPosition() {
            return (long) (frames * 1000000L / format.getFrameRate());
        }

        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }
    }
}
