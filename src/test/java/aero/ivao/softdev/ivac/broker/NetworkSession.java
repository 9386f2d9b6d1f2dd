package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.common.security.PasswordHexCodec;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.database.DatabaseEngine;
import aero.ivao.softdev.ivac.database.OpsImportData;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.tracker.SampleSession;
import aero.ivao.softdev.ivac.ui.FxThread;

import app.network.NetworkClient;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import menu.MainMenu;

import stubs.fsd.FsdServer;

/**
 * A session of the program against the network stand-in: a run folder with the sample FIR, whose
 * ivac.conf points the network settings at the stand-in, the OPS data imported, FPMS listening,
 * the menu built, and SIGNIN invoked as the menu's first button does.
 */
public final class NetworkSession {

    /**
     * Only one server exists at a time. startServer replaces it, and every new Connection dials
     * the current one.
     */
    public static FsdServer server;

    /** Starts the network stand-in on the port given, 0 for any. */
    public static FsdServer startServer(int port) throws IOException {
        // By default the scenario moves once every 60000 ms, one minute.
        return startServer(port, 60000);
    }

    /** Starts the network stand-in on the port given, 0 for any, its scenario moving every interval milliseconds. */
    public static FsdServer startServer(int port, int interval) throws IOException {
        // Relative paths, resolved against the working directory, so the tests must run from the
        // project root.
        server = new FsdServer(port, Paths.get("stubs/fsd/metar.txt"), Paths.get("stubs/fsd/scenario.txt"), interval);
        return server;
    }

    /**
     * The order matters. ivac.conf and the sample FIR are written before the loads that read them,
     * and the database is started before the OPS import.
     */
    public static void start(Path root) throws Exception {
        // Port 0 lets the system pick a free port, which server.getPort() then reports for
        // ivac.conf.
        startServer(0);
        // voice off, as no voice server runs here; features.voice is read from files of version 3 on
        Files.writeString(root.resolve("ivac.conf"), "@version=3\nfsd.test.enabled=true\nfsd.test.address="
                + InetAddress.getLoopbackAddress().getHostAddress() + "\nfsd.test.port=" + server.getPort()
                + "\nuser.callsign.atc=EBBU_CTR\nuser.vid=100200\nuser.password="
                + PasswordHexCodec.encode("secret") + "\nuser.realname=Eva Controller\nfeatures.voice=false\n");
        SampleSession.installSampleFir(root);
        FirConfiguration.load();
        DatabaseEngine.start();
        OpsImportData.ImportData();
        Fpms.INSTANCE.start();
        onFx(MainMenu::new);
    }

    /** Invokes SIGNIN and waits until the network client's connected state is the one given. */
    public static void signIn(boolean connected) throws Exception {
        // SIGNIN toggles, since the same call also signs out. Callers must pass the opposite of
        // the current state, or the wait never ends.
        BrokerFunctionRegistry.getInstance().invoke("SIGNIN", null, null, null, null);
        SampleSession.waitFor(() -> NetworkClient.getInstance().isConnected() == connected);
    }

    public static <T> T onFx(Callable<T> work) throws Exception {
        return FxThread.call(work, 10);
    }

    /** A pilot on a raw connection to the stand-in. */
    public static Connection pilot(String callsign) throws IOException {
        return new Connection("#AP" + callsign + ":SERVER:100300:x:5:x:1:Piet Pilot");
    }

    /** A raw connection to the stand-in, signed in with the login line given. */
    public static class Connection implements Closeable {
        private final Socket socket;
        private final BufferedReader in;

        public Connection(String login) throws IOException {
            socket = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
            // A 10 s read timeout makes line() fail with an exception instead of blocking forever
            // when the awaited line never arrives.
            socket.setSoTimeout(10000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            send(login);
            // signed in once the server's time comes back: from then on the server relays to this client
            line("!S");
        }

        public void send(String line) throws IOException {
            // Each line is sent in UTF-8 and ended with CR LF.
            socket.getOutputStream().write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        }

        /** The next line received that starts with prefix. */
        public String line(String prefix) throws IOException {
            String line;
            // Lines that do not start with the prefix are read and dropped. A later call cannot
            // see them, so callers must ask for lines in the order they arrive.
            do {
                line = in.readLine();
            } while (!line.startsWith(prefix));
            return line;
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
