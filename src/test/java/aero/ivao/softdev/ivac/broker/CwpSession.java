package aero.ivao.softdev.ivac.broker;

import static aero.ivao.softdev.ivac.tracker.SampleSession.waitFor;

import aero.ivao.softdev.common.security.PasswordHexCodec;
import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.database.DatabaseEngine;
import aero.ivao.softdev.ivac.database.OpsImportData;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.presets.Presets;
import aero.ivao.softdev.ivac.trackcorrelator.TrackCorrelator;
import aero.ivao.softdev.ivac.tracker.SampleSession;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.CwpWindow;
import aero.ivao.softdev.ivac.ui.FxThread;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;
import app.network.NetworkClient;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

/**
 * A controller's working position as the launcher leaves it (sample FIR, services started, CWP
 * window shown), signed in as EBBU_CTR through the SIGNIN function against the network stand-in,
 * with a second controller, EBBR_APP, on a raw connection. Shared by the tests of the broker and
 * application panels.
 */
public class CwpSession implements AutoCloseable {
    /** The second controller's raw connection. */
    public final NetworkSession.Connection other;

    public CwpSession(Path root) throws Exception {
        // Port 0: the server takes a free port, read back below for fsd.test.port.
        NetworkSession.startServer(0, 200);
        // Written before anything loads the configuration; the password is stored
        // PasswordHexCodec-encoded, and voice is turned off.
        Files.write(root.resolve("ivac.conf"), ("user.callsign.atc=EBBU_CTR\nuser.vid=100200\nuser.realname=Eva Controller\n"
                + "user.password=" + PasswordHexCodec.encode("secret") + "\nfsd.test.enabled=true\nfsd.test.address="
                + InetAddress.getLoopbackAddress().getHostAddress() + "\nfsd.test.port=" + NetworkSession.server.getPort()
                + "\nfeatures.voice=false\ntracker.correlation.delay=0\ntracker.correlation.interval=1\nui.evvolia.refresh=1\n")
                .getBytes(StandardCharsets.UTF_8));
        // The sample FIR must be in place before FirConfiguration.load reads it.
        SampleSession.installSampleFir(root);
        // the launcher's start, then the CWP window on the FX thread
        DatabaseEngine.start();
        FirConfiguration.load();
        FirConfiguration.applyFirConf();
        OpsImportData.ImportData();
        DataManager.loadFirData();
        Presets.INSTANCE.initialize();
        Tracker.INSTANCE.start();
        Fpms.INSTANCE.start();
        ATISManager.INSTANCE.start();
        // Creates the client, so it exists before SIGNIN is invoked.
        NetworkClient.getInstance();
        TrackCorrelator.getInstance().startThread();
        onFx(() -> {
            // The traffic layers are set up before the window is created.
            TrafficLayerManager.INSTANCE.initialize();
            new CwpWindow().show();
            return null;
        });
        BrokerFunctionRegistry.getInstance().invoke("SIGNIN", null, null, null, null);
        // The second controller connects only after the sign-in completes.
        waitFor(() -> NetworkClient.getInstance().isConnected());
        // Joins with a raw #AA line, as a controller.
        other = new NetworkSession.Connection("#AAEBBR_APP:SERVER:Otto Other:100300:x:5:C");
    }

    /** Runs the work on the FX thread and returns its result. */
    public static <T> T onFx(Callable<T> work) throws Exception {
        return FxThread.call(work, 20);
    }

    /** The track of a scenario aircraft once its plots have arrived and its flight plan is joined. */
    public Track track(String callsign) throws InterruptedException {
        // Both the track and its joined flight plan must be there before it is returned.
        waitFor(() -> Tracker.INSTANCE.getTrack(callsign) != null && Tracker.INSTANCE.getTrack(callsign).hasFlightPlan());
        return Tracker.INSTANCE.getTrack(callsign);
    }

    @Override
    public void close() throws Exception {
        // The second controller's connection closes before the server.
        other.close();
        NetworkSession.server.close();
    }
}
