/*
 * Toggles the network session on a background thread. When connected, it drops voice if it is up
 * and disconnects. Otherwise it gathers the callsign, credentials, frequency and position, picks a
 * server, connects and logs in, then publishes position and ATIS, refreshes METARs and may start
 * voice. The first menu button is relabelled between SIGN-IN and SIGN-OUT through setStatus, and
 * the menu is refreshed after either branch.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.common.security.PasswordHexCodec;
import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.Atc;
import aero.ivao.softdev.ivac.security.DataPrepFirs;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.sddwindows.VhfWindow;
import aero.ivao.softdev.ivac.voice.VhfManager;

import java.util.Optional;

import javafx.application.Platform;

import metar.MetarDataService;
import app.dialog.ErrorDialog;
import app.network.Frequency;
import app.evvolia.EvvoLiaModel;
import app.network.NetworkClient;
import servers.VoiceServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SignInFunction extends AbstractAction {

    private static final Logger logger = LoggerFactory.getLogger(SignInFunction.class);

    public SignInFunction(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        // Network and voice work run off the caller's thread, so true means only that the attempt
        // was started.
        new Thread(() -> {
            NetworkClient network = NetworkClient.getInstance();

            if (network.isConnected()) {
                // Voice is dropped before the network, and only for an active controller who is
                // not text-only and whose VHF link is CONNECTED.
                if (Configuration.isActiveController() && !Configuration.USER_TEXT_ONLY && VhfManager.INSTANCE.connectionStateProperty().get() == VhfManager.VhfConnectionState.CONNECTED) {
                    VhfManager.INSTANCE.disconnect(true);
                }

                network.disconnect();

                // The button is relabelled so that the next press signs in again.
                setStatus("SIGN-IN");
            } else {
                try {
                    // Observers sign in with the observer callsign; everyone else uses the ATC
                    // callsign.
                    String callsign = (Configuration.USER_OBSERVER ? Configuration.USER_CALLSIGN_OBS : Configuration.USER_CALLSIGN_ATC);
                    String vid = Configuration.USER_VID;
                    String realname = Configuration.USER_REALNAME;
                    // The stored password goes through PasswordHexCodec.decode before it is used
                    // for login.
                    String password = PasswordHexCodec.decode(Configuration.USER_PASSWORD);

                    // If an ATC entry is stored under this callsign, its frequency, range and
                    // position replace the defaults below.
                    Atc atc = Db.OPS.get(Atc.class, callsign);

                    // The defaults are a frequency of 122.800 and the FIR's configured range and
                    // origin coordinates.
                    String freq = "122.800";
                    int range = FirConfiguration.range;
                    double lat = FirConfiguration.originLatitudeRad;
                    double lon = FirConfiguration.originLongitudeRad;

                    if (atc != null) {
                        freq = atc.getFreq();
                        range = atc.getRange();
                        lat = atc.getLat();
                        lon = atc.getLon();
                    }

                    // The test address and port apply only while FSD_TEST_ENABLED is set.
                    // Otherwise the address comes from findServerAddress and the port is 6809.
                    String networkAddress = Configuration.FSD_TEST_ADDRESS;
                    int networkPort = Configuration.FSD_TEST_PORT;

                    if (!Configuration.FSD_TEST_ENABLED) {
                        networkAddress = this.findServerAddress(network);
                        networkPort = 6809;
                    }

                    // The ATC list listens before the connect, so no controller joining is missed.
                    EvvoLiaModel.getInstance();

                    // A failed connect is only logged; the login below is still attempted.
                    if (!network.connect(networkAddress, networkPort)) {
                        logger.error("Failed to connect to FSD Server");
                    }

                    // On success the button flips to SIGN-OUT and the client is marked connected
                    // before any position is sent.
                    if (network.login(callsign, realname, vid, password, Configuration.USER_HIDE_SUPERVISOR)) {
                        this.setStatus("SIGN-OUT");
                        network.setConnected(true);

                        // Position is reported with 0 as the third argument, the chosen range, and
                        // the frequency wrapped in a Frequency.
                        network.updatePosition(lat, lon, 0, range, new Frequency(freq));

                        ATISManager.INSTANCE.sendAtisToNetwork();

                        MetarDataService.getInstance().refreshMetars();

                    } else {
                        logger.error("Failed to log in to IVAO Network");

                        // The dialog is queued on the JavaFX thread, because this code runs on a
                        // background thread.
                        Platform.runLater(() -> {
                            ErrorDialog.showError("Login Failed", "Failed to log in to IVAO Network. Check your VID/Password in the launcher.");
                        });
                    }

                    // This runs whether or not login succeeded. Voice starts only if the voice
                    // feature is on, native T2 is off, the user is an active controller and not
                    // text-only, and the VHF link is IDLE.
                    if (Configuration.FEATURE_VOICE && !Configuration.VOICE_NATIVE_T2_ENABLED && Configuration.isActiveController() && !Configuration.USER_TEXT_ONLY && VhfManager.INSTANCE.connectionStateProperty().get() == VhfManager.VhfConnectionState.IDLE) {
                        try {
                            // Any exception from this window update is caught, so the connect call
                            // after it still runs.
                            VhfWindow.onAtisChanged();
                        } catch (Exception ex) {
                        }

                        VhfManager.INSTANCE.connect();
                    }

                    // With native T2 voice enabled, the registered VOICE_NATIVE_START function
                    // runs instead of the VHF manager.
                    if (Configuration.FEATURE_VOICE && Configuration.VOICE_NATIVE_T2_ENABLED) {
                        BrokerFunctions.VOICE_NATIVE_START.getFunction().run();
                    }

                } catch (Exception ex) {
                    // Any failure in the sign-in branch lands here and is logged, including the
                    // exception thrown when no server is found.
                    logger.error("Failed to connect to FSD", ex);
                }
            }

            // This runs after both branches, so the menu reflects the new connection state.
            WindowManager.getInstance().getMenu().refresh();
        }).start();

        return true;
    }

    /**
     * Loads the server list and returns the address of the first server whose latency is zero or
     * more, otherwise the first server of any kind. If the list is empty, it queues an error
     * dialog whose handler calls System.exit(0), then throws.
     */
    private String findServerAddress(NetworkClient network) throws Exception {
        network.getTransponder().loadServers();
        // prefer a server that reports a non-negative latency, otherwise take any
        Optional<VoiceServer> server = network.getTransponder().getServers().stream().filter(s -> s.getLatency() >= 0).findFirst();
        if (!server.isPresent()) {
            server = network.getTransponder().getServers().stream().findFirst();
        }

        // The dialog is only queued, so the exception below reaches the caller's catch before the
        // user responds.
        if (!server.isPresent()) {
            Platform.runLater(() -> {
                ErrorDialog.showError("Connection failed", "Could not connect to the network, try again", e -> {
                    System.exit(0);
                });
            });

            throw new Exception("Connection to the network could not be established try again!");
        }

        return server.get().getAddress();
    }

    @Override
    public boolean isAvailable() {
        // With a local FIR definition, sign-in is allowed when observer input is permitted or the
        // user belongs to the configured FIR. Otherwise it depends only on IVAO_ENABLED.
        if (Configuration.LOCAL_FIRDEF) {
            return Configuration.ALLOW_OBS_INPUT || DataPrepFirs.INSTANCE.isMemberOf(Configuration.FIR);
        }

        return Configuration.IVAO_ENABLED;
    }

    /**
     * Relabels the first menu button through Platform.runLater, so it can be called from
     * background threads such as the one in execute.
     */
    public static void setStatus(String text) {
        Platform.runLater(() -> {
            WindowManager.getInstance().getMenu().getButton(0).setText(text);
        });
    }
}
