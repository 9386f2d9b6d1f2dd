/*
 * Keeps one process-wide VHF voice connection: it picks a voice server from the network
 * transponder's list, logs in through a VoiceClient on a background thread and publishes progress
 * in an observable state. connect() drives a Timer that calls tryConnect() every 9 s and, after
 * five attempts, moves on to the next untried server. Both methods share the chosen address
 * through Configuration.VOICE_SERVER. VoiceClient callbacks finish the login, join the channel and
 * track which callsigns are speaking. A state listener reconnects when a connection that was up
 * drops back to IDLE.
 */
package aero.ivao.softdev.ivac.voice;

import aero.ivao.softdev.common.security.PasswordHexCodec;
import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddwindows.VhfWindow;
import aero.ivao.softdev.ivl.internal.audio.exceptions.AudioSubsystemException;
import aero.ivao.softdev.ivl.legacy.VoiceClient;
import aero.ivao.softdev.ivl.legacy.VoiceClientListener;

import app.network.NetworkClient;
import servers.VoiceServer;
import app.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum VhfManager {
    INSTANCE;

    private Logger log;
    private ObjectProperty<VhfConnectionState> connectionStateProperty;
    private VoiceClient voiceClient;

    public final ObservableList<String> speakingClients = FXCollections.observableArrayList();
    public BooleanProperty transmitting = new SimpleBooleanProperty(false);
    public SimpleStringProperty voiceServer = new SimpleStringProperty();

    /**
     * Addresses already used in the current connect round. determineVoiceServer skips them, and
     * they are cleared on a successful connection or when no server is left.
     */
    private List<String> serversTried = new ArrayList<>();
    /**
     * Set once a login call returns without error and cleared only by a user disconnect. While it
     * is true, a drop to IDLE triggers a reconnect.
     */
    private boolean hasBeenConnected = false;
    private boolean tryingToConnect = false;

    private Timer timer = new Timer();

    VhfManager() {
        log = LoggerFactory.getLogger(VhfManager.class);

        determineVoiceServer();

        this.connectionStateProperty = new SimpleObjectProperty<>(VhfConnectionState.IDLE);

        // Fires on every state change. A drop to IDLE counts as a lost connection only when the
        // previous state was not CONNECTING. A failed login (CONNECTING to IDLE) is left to the
        // retry timer, while a non-user disconnect (DISCONNECTING to IDLE) reconnects.
        this.connectionStateProperty.addListener(new ChangeListener<VhfConnectionState>() {
            @Override
            public void changed(ObservableValue<? extends VhfConnectionState> observable, VhfConnectionState oldValue, VhfConnectionState newValue) {
                // Auto Reconnect if connection loss
                if(VhfManager.this.hasBeenConnected && newValue != null && newValue == VhfConnectionState.IDLE && oldValue != VhfConnectionState.CONNECTING) {
                    speakingClients.clear();
                    VhfManager.INSTANCE.connect();

                    // The listener can fire on the connect, timer or callback threads, so the
                    // window is shown on the JavaFX application thread.
                    Platform.runLater(() -> {
                        if (!VhfWindow.getInstance().isShowing()) {
                            VhfWindow.getInstance().show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Get Voice Service Connection State Property
     * @return state property
     */
    public ObjectProperty<VhfConnectionState> connectionStateProperty() {
        return connectionStateProperty;
    }

    public boolean isTryingConnect() {
        return tryingToConnect;
    }

    public void startTransmit() {
        // Calls with no client, or while already transmitting, do nothing, so the broadcast is
        // started at most once per transmission.
        if (voiceClient != null && !this.transmitting.get()) {
            this.transmitting.set(true);
            try {
                voiceClient.startAudioBroadcast();
            } catch (AudioSubsystemException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopTransmit() {
        if (voiceClient != null && transmitting.get()) {
            this.transmitting.set(false);
            voiceClient.stopAudioBroadcast();
        }
    }

    /*                           CONNECTION                            */
    public synchronized void connect() {
        this.tryingToConnect = true;

        determineVoiceServer();
        // Empty means every listed server has already been tried, or none is listed. The round
        // ends and the tried list is reset for the next connect() call.
        if (Configuration.VOICE_SERVER.isEmpty()) {
            this.tryingToConnect = false;
            serversTried.clear();
            return;
        }
        serversTried.add(Configuration.VOICE_SERVER);

        timer = new Timer();
        timer.schedule(new TimerTask() {

            private int attempts = 0;

            @Override
            public void run() {
                // Each tick calls tryConnect() only from IDLE and counts that call; a tick that
                // finds CONNECTING waits without counting. For example, if each attempt at 0, 9,
                // 18, 27 and 36 s fails back to IDLE, the tick at 45 s cancels this timer and
                // starts a round on the next server.
                if (VhfManager.INSTANCE.connectionStateProperty().get() != VhfConnectionState.CONNECTED && attempts < 5) {

                    if (VhfManager.INSTANCE.connectionStateProperty().get() == VhfConnectionState.CONNECTING) {
                        return;
                    }

                    VhfManager.this.tryingToConnect = true;
                    VhfManager.INSTANCE.tryConnect();
                    attempts++;
                } else {
                    VhfManager.this.tryingToConnect = false;
                    this.cancel();
                    // Success ends the round: the tried list is reset and the ATIS is sent to the
                    // network.
                    if (VhfManager.INSTANCE.connectionStateProperty().get() == VhfConnectionState.CONNECTED){
                        serversTried.clear();
                        ATISManager.INSTANCE.sendAtisToNetwork();
                    } else {
                        // Recursion ends once every server has been tried: determineVoiceServer
                        // then leaves VOICE_SERVER empty and connect() starts no new round.
                        connect();
                    }
                }
            }
        }, 0, 9000);
    }

    /**
     * Connect To VHF
     */
    protected synchronized void tryConnect() {
        // Only starts from IDLE, so a second call while a login is under way does nothing.
        if (this.connectionStateProperty.get() != VhfConnectionState.IDLE) return;

        new Thread(() -> {

            try {
                log.info("Connecting to Voice Server {}", Configuration.VOICE_SERVER);

                // The state becomes CONNECTING before the client is built. It turns CONNECTED only
                // in loginSuccess, after the channel join.
                this.connectionStateProperty.set(VhfConnectionState.CONNECTING);
                this.voiceClient = new VoiceClient(Configuration.VOICE_SERVER, 8767);
                this.voiceClient.addListener(new VoiceClientEventListener());
                this.voiceClient.login(Configuration.USER_VID, PasswordHexCodec.decode(Configuration.USER_PASSWORD), Configuration.callsign());

                this.tryingToConnect = false;
                this.hasBeenConnected = true;
            } catch (Exception ex) {
                log.error("Failed to initialize VHF Manager !", ex);
                this.voiceClient = null;
                this.connectionStateProperty.set(VhfConnectionState.IDLE);
            }

        }, "IVL-CONNECT").start();
    }

    private void determineVoiceServer() {
        String currentVoiceServer = Configuration.VOICE_SERVER;
        // Cleared first so the fallbacks below can tell whether an earlier step found a server. It
        // stays empty when no untried server remains.
        Configuration.VOICE_SERVER = "";

        NetworkClient network = NetworkClient.getInstance();
        network.getTransponder().loadServers();

        Collection<VoiceServer> servers = network.getTransponder().getServers();
        servers = servers.stream().filter(s -> !serversTried.contains(s.getAddress())).collect(Collectors.toList());
        // The first choice is the lowest positive priority. With untried servers of priority 0, 2
        // and 1, the priority 1 server wins; priority 0 servers are skipped here.
        servers.stream()
                .sorted(Comparator.comparingInt(VoiceServer::getPriority))
                .filter(s -> s.getPriority() > 0)
                .findFirst().ifPresent(server -> Configuration.VOICE_SERVER = server.getAddress());

        // Fall back to the least used server that still has free slots
        if (Configuration.VOICE_SERVER.isEmpty()) {
            servers.stream()
                    .sorted(Comparator.comparingInt(VoiceServer::getUsers))
                    .filter(s -> s.getUsers() > 0 && s.getUsers() < s.getCapacity())
                    .findFirst().ifPresent(voiceServer -> Configuration.VOICE_SERVER = voiceServer.getAddress());
        }

        if (Configuration.VOICE_SERVER.isEmpty()) {
            servers.stream()
                    .findFirst().ifPresent(voiceServer -> Configuration.VOICE_SERVER = voiceServer.getAddress());
        }

        if (!currentVoiceServer.equals(Configuration.VOICE_SERVER)) {
            this.voiceServer.set(Configuration.VOICE_SERVER);
        }
    }

    public synchronized void disconnect() {
        this.disconnect(false);
    }

    public synchronized void disconnect(boolean byUser) {
        if(this.connectionStateProperty.get() == VhfConnectionState.CONNECTED) {

            this.connectionStateProperty.set(VhfConnectionState.DISCONNECTING);

            this.voiceClient.logout();
            this.voiceClient = null;
            // Only a user disconnect clears hasBeenConnected and stops the retry timer. Otherwise
            // the change to IDLE below makes the state listener reconnect.
            if (byUser) {
                this.hasBeenConnected = false;
                this.timer.cancel();
            }

            this.tryingToConnect = false;
            this.connectionStateProperty.set(VhfConnectionState.IDLE);
        }

    }

    public enum VhfConnectionState {
        IDLE,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public VoiceClient getClient() {
        return voiceClient;
    }

    private class VoiceClientEventListener implements VoiceClientListener {

        @Override
        public void transmitStarted(String callsign) {
            // Synchronized on the list itself. A callsign is stored at most once, so a single
            // transmitEnded removes it.
            synchronized (speakingClients) {
                if (!speakingClients.contains(callsign)) {
                    speakingClients.add(callsign);
                }
            }
        }

        @Override
        public void transmitEnded(String callsign) {
            synchronized (speakingClients) {
                speakingClients.remove(callsign);
            }
        }

        @Override
        public void loginSuccess() {
            // A new thread lets the callback return at once while this waits 2.5 s before joining
            // the channel. The null check skips the join if the client was dropped in the
            // meantime.
            new Thread(() -> {
                ThreadUtils.sleep(2500L);

                if (voiceClient != null) {
                    voiceClient.joinChannel(Configuration.VOICE_CHANNEL, Configuration.ACTIVE_FREQUENCY);
                    tryingToConnect = false;
                    connectionStateProperty.set(VhfConnectionState.CONNECTED);
                }
            }).start();
        }

        @Override
        public void loginFailed(String error) {
            // The state goes back to IDLE from CONNECTING, so there is no auto reconnect; the
            // retry timer makes the next attempt.
            voiceClient.logout();
            voiceClient = null;
            connectionStateProperty.set(VhfConnectionState.IDLE);

            LoggerFactory.getLogger(VhfManager.class).error(error);
        }
    }
}
