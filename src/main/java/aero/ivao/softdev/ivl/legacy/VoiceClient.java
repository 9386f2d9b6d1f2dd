package aero.ivao.softdev.ivl.legacy;

import aero.ivao.softdev.ivl.internal.audio.AudioCapture;
import aero.ivao.softdev.ivl.internal.audio.AudioPlayback;
import aero.ivao.softdev.ivl.internal.audio.exceptions.AudioSubsystemException;
import aero.ivao.softdev.ivl.internal.teamspeak.TeamspeakClient;

import java.io.IOException;

/**
 * Class that implements the whole client used to communicate with the Teamspeak
 * servers and to capture and play back audio.
 *
 * Event notifications are delivered to registered {@link VoiceClientListener}s.
 */
@Deprecated
public final class VoiceClient {

    private final TeamspeakClient client_;

    private final AudioPlayback audioPlayback_;
    private final AudioCapture audioCapture_;

    /**
     * Opens the server connection first, because capture and playback are both built on it;
     * capture is started at once, while playback is only constructed here.
     */
    public VoiceClient(String serverAddress, int serverPort) throws IOException, AudioSubsystemException {
        client_ = new TeamspeakClient(serverAddress, serverPort);
        audioCapture_ = new AudioCapture(client_);
        audioCapture_.start();
        audioPlayback_ = new AudioPlayback(client_);
    }

    public TeamspeakClient getTeamspeakClient() {
        return client_;
    }

    /**
     * Adds a listener that will be notified whenever certain events occur.
     */
    public void addListener(VoiceClientListener listener) {
        client_.register(listener);
    }

    public void login(String vid, String password, String callsign) {
        client_.login(vid, password, callsign);
    }

    public void joinChannel(String position, String frequency) {
        client_.joinChannel(position, frequency);
    }

    /**
     * Capture is shut down before the server logout, so no audio is sent through a connection that
     * is closing.
     */
    public void logout() {
        audioCapture_.shutdown();
        client_.logout();
    }

    /**
     * Broadcasting only records into the capture started in the constructor; it relies on that
     * start having succeeded.
     */
    public void startAudioBroadcast() throws AudioSubsystemException {
        audioCapture_.startRecording();
    }

    public void stopAudioBroadcast() {
        audioCapture_.stopRecording();
    }

}
