/*
 * Declares what a voice client offers: registering a listener, logging in and joining a channel by
 * frequency, removing or banning users by callsign, logging out, keep-alive pings, and sending or
 * playing audio samples.
 */
package aero.ivao.softdev.ivl.internal.generic;

import aero.ivao.softdev.ivl.internal.audio.AudioPlayback;
import aero.ivao.softdev.ivl.internal.audio.encoding.AudioEncoder;

public interface Client {
    void register(ClientListener listener);

    AudioEncoder getAudioEncoder();

    void login(String username, String password, String frequency);

    void joinChannel(String callsign, String frequency);

    void kickFromChannel(String callsign);

    void kickFromServer(String callsign);

    void ban(String callsign);

    void logout();

    void keepAlive();

    void setAudioPlayback(AudioPlayback playback);

    void audio(byte[] samples);
}
