package aero.ivao.softdev.ivl.legacy;

import static aero.ivao.softdev.ivac.tracker.SampleSession.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.common.security.PasswordHexCodec;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivl.internal.teamspeak.TeamspeakBookkeeper;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.ErrorCode;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.sound.SoundCard;
import stubs.voice.LoopbackVoiceServer;

/**
 * Voice clients on the voice server stand-in, with the sound card stand-in for their lines.
 */
class VoiceClientTest {

    /**
     * 440 Hz at 8000 samples a second, the rate strength assumes for both the tone and the played
     * audio.
     */
    private static final double TONE_HZ = 440;
    private static final int RATE = 8000;

    /**
     * Created and started afresh before each test and closed after it, so no login carries over
     * from one test to the next.
     */
    private LoopbackVoiceServer server;

    /** Records the client's events in the order they come. */
    private static class Events implements VoiceClientListener {
        /**
         * Events arrive on client threads. The blocking queue lets the test thread take them one
         * by one in arrival order.
         */
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();

        public void loginSuccess() {
            events.add("login");
        }

        public void loginFailed(String reason) {
            events.add("failed: " + reason);
        }

        public void transmitStarted(String callsign) {
            events.add("started: " + callsign);
        }

        public void transmitEnded(String callsign) {
            events.add("ended: " + callsign);
        }

        String next() throws InterruptedException {
            // Waits up to 15 seconds and returns null if nothing came, so a missing event fails
            // the assertion instead of hanging.
            return events.poll(15, TimeUnit.SECONDS);
        }
    }

    @BeforeEach
    void startServer() throws Exception {
        // Port 0 gives a free port, which connect reads back through getPort.
        server = new LoopbackVoiceServer(0);
        server.start();
        // As the server list would give it: the host of the voice server, here this machine.
        Configuration.VOICE_SERVER = "localhost";
        Configuration.USER_CALLSIGN_ATC = "LFPG_TWR";
        Configuration.VOICE_CHANNEL = "LFPG_TWR";
        Configuration.ACTIVE_FREQUENCY = "118.700";
        Configuration.USER_VID = "123456";
        // The password is stored encoded, and connect decodes it again before login.
        Configuration.USER_PASSWORD = PasswordHexCodec.encode("secret");
    }

    @AfterEach
    void stopServer() {
        server.close();
    }

    /** Connects and logs in as VhfManager.tryConnect does. */
    private VoiceClient connect(String callsign, Events events) throws Exception {
        VoiceClient client = new VoiceClient(Configuration.VOICE_SERVER, server.getPort());
        client.addListener(events);
        client.login(Configuration.USER_VID, PasswordHexCodec.decode(Configuration.USER_PASSWORD), callsign);
        return client;
    }

    /** Strength of one frequency in 16-bit little-endian samples, whatever its phase. */
    private static double strength(byte[] pcm, double hz) {
        // The same one-bin, phase-independent measure as the encoder test, on signed little-endian
        // samples at the fixed RATE.
        double sin = 0;
        double cos = 0;
        for (int i = 0; i < pcm.length / 2; i++) {
            double value = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
            sin += value * Math.sin(2 * Math.PI * hz * i / RATE);
            cos += value * Math.cos(2 * Math.PI * hz * i / RATE);
        }
        return Math.hypot(sin, cos);
    }

    @Test
    void transmitsAToneToTheOtherClientOfTheChannel() throws Exception {
        Events towerEvents = new Events();
        // Logs in under Configuration.callsign(), which the transmit events below show as
        // LFPG_TWR. The pilot joins only after the tower's bookkeeper knows the channel.
        VoiceClient tower = connect(Configuration.callsign(), towerEvents);
        assertEquals("login", towerEvents.next());
        tower.joinChannel(Configuration.VOICE_CHANNEL, Configuration.ACTIVE_FREQUENCY);
        TeamspeakBookkeeper towerBook = tower.getTeamspeakClient().getBookkeeper();
        waitFor(() -> towerBook.getChannelId("LFPG_TWR") != null);

        Events pilotEvents = new Events();
        VoiceClient pilot = connect("AFR123", pilotEvents);
        assertEquals("login", pilotEvents.next());
        pilot.joinChannel(Configuration.VOICE_CHANNEL, Configuration.ACTIVE_FREQUENCY);
        // The tone is sent only once the tower sees the pilot in the channel, so the pilot is
        // present for the whole transmission.
        waitFor(() -> towerBook.getChannelUsers().get(towerBook.getChannelId("LFPG_TWR")).containsValue("AFR123"));

        // Half a second of tone, five packets, then silence.
        byte[] tone = new byte[RATE];
        for (int i = 0; i < tone.length / 2; i++) {
            short value = (short) (8000 * Math.sin(2 * Math.PI * TONE_HZ * i / RATE));
            tone[2 * i] = (byte) value;
            tone[2 * i + 1] = (byte) (value >> 8);
        }
        // Playback is measured only from this point, so sound played earlier is left out.
        int playedBefore = SoundCard.played().length;
        SoundCard.capture(tone);
        tower.startAudioBroadcast();
        // 800 ms covers the 500 ms of tone plus time for the packets to arrive before the
        // broadcast stops.
        Thread.sleep(800);
        tower.stopAudioBroadcast();

        assertEquals("started: LFPG_TWR", pilotEvents.next());
        assertEquals("ended: LFPG_TWR", pilotEvents.next());
        // Takes only the bytes played since playedBefore. At least the tone's 8000 bytes must have
        // played.
        byte[] played = Arrays.copyOfRange(SoundCard.played(), playedBefore, SoundCard.played().length);
        assertTrue(played.length >= tone.length, "played " + played.length + " bytes");
        // The tone must come through at 70 to 130 percent of its strength, with its second
        // harmonic under a tenth of it.
        double ratio = strength(played, TONE_HZ) / strength(tone, TONE_HZ);
        assertTrue(ratio > 0.7 && ratio < 1.3, "tone kept at " + ratio);
        assertTrue(strength(played, 2 * TONE_HZ) < 0.1 * strength(played, TONE_HZ));
        // The tower must get no transmit event for its own broadcast.
        assertTrue(towerEvents.events.isEmpty(), "the speaker hears nothing back: " + towerEvents.events);

        tower.logout();
        TeamspeakBookkeeper pilotBook = pilot.getTeamspeakClient().getBookkeeper();
        // The pilot logs out only after its bookkeeper has dropped the tower, which shows the
        // tower's logout reached the other client.
        waitFor(() -> pilotBook.getUserId("LFPG_TWR") == null);
        pilot.logout();
    }

    @Test
    void refusesASecondLoginUnderTheSameCallsign() throws Exception {
        Events firstEvents = new Events();
        VoiceClient first = connect("AFR123", firstEvents);
        assertEquals("login", firstEvents.next());

        Events secondEvents = new Events();
        VoiceClient second = connect("AFR123", secondEvents);
        // A second login under the same callsign, while the first is logged in, brings loginFailed
        // with the REFUSED message.
        assertEquals("failed: " + ErrorCode.REFUSED.getMessage(), secondEvents.next());
        // As VhfManager.loginFailed does.
        second.logout();

        // The first login is unaffected and is closed last.
        first.logout();
    }
}
