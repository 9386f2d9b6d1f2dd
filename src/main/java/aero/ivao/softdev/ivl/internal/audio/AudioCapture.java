/*
 * Captures audio from an input line on its own thread and hands each encoded packet to the client.
 * The constructor opens the line at the encoder's sample rate, and start() runs a loop. While
 * recording is on, the loop reads one decoded buffer of audio, encodes it and passes it to
 * Client.audio; otherwise it polls every 50 ms. startRecording and stopRecording only flip a flag,
 * while shutdown clears the running flag and closes the line, which ends the loop.
 */
package aero.ivao.softdev.ivl.internal.audio;

import app.thread.ThreadUtils;

import aero.ivao.softdev.ivl.internal.audio.encoding.AudioEncoder;
import aero.ivao.softdev.ivl.internal.audio.exceptions.AudioSubsystemException;
import aero.ivao.softdev.ivl.internal.audio.lines.AudioInputLine;
import aero.ivao.softdev.ivl.internal.generic.Client;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioCapture extends Thread
{
    private final Logger logger_ = LoggerFactory.getLogger(AudioCapture.class);
    private final Client client_;
    private final AudioEncoder encoder_;
    private final AudioInputLine line_;
    /**
     * Volatile so that flag changes made on other threads reach the capture loop without locking.
     */
    private volatile boolean recording_;
    private volatile boolean running_ = true;

    public AudioCapture(Client client) throws AudioSubsystemException {
        super("IVL-AudioCapture");
        client_ = client;
        encoder_ = client.getAudioEncoder();
        line_ = new AudioInputLine(encoder_.getSampleRate());
        line_.open();
    }

    public void shutdown() {
        running_ = false;
        line_.close();
    }

    public void startRecording() throws AudioSubsystemException {
        recording_ = true;
    }

    public void stopRecording() {
        recording_ = false;
    }

    @Override
    public void run() {
        // The size of this buffer sets how much audio each read waits for and how much each packet
        // carries.
        final byte[] buffer = encoder_.allocateDecodedBuffer();

        // Try-with-resources closes the line when the loop ends or an I/O error escapes it.
        try (final AudioInputLine line = line_) {
            while (running_) {
                if (recording_) {
                    synchronized (line) {
                        line.read(buffer);
                    }
                    final byte[] encoded = encoder_.encode(buffer);
                    client_.audio(encoded);
                } else {
                    ThreadUtils.sleep(50L);
                }
            }
        } catch (IOException e) {
            logger_.error("Error while capturing audio: I/O", e);
        }
    }
}
