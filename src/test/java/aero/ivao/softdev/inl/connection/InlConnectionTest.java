/*
 * Runs InlConnection against an FsdServer stub on the loopback address. A controller signs in, a
 * pilot on a raw socket sends add, position and flight plan lines, and the test checks what the
 * controller's listener receives and what the pilot's socket reads back. Because next drops every
 * message it passes over, the next calls must follow the order in which the server sends. A second
 * test closes the server and checks that the loss reaches both the listener and the state.
 */
package aero.ivao.softdev.inl.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.inl.enums.InformationType;
import aero.ivao.softdev.inl.enums.ProtocolErrorType;
import aero.ivao.softdev.inl.enums.ProtocolRevision;
import aero.ivao.softdev.inl.enums.TextMessageType;
import aero.ivao.softdev.inl.enums.WeatherType;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import ivao.messages.common.ClientMessage;
import ivao.messages.common.FlightPlanMessage;
import ivao.messages.incoming.ClientRatingMessage;
import ivao.messages.incoming.InformationDataMessage;
import ivao.messages.incoming.InformationMessage;
import ivao.messages.incoming.ProtocolErrorMessage;
import ivao.messages.incoming.TextMessage;
import ivao.messages.outgoing.LoginMessage;
import ivao.messages.outgoing.PositionMessage;
import ivao.messages.weather.WeatherMessage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import org.junit.jupiter.api.Test;
import stubs.fsd.FsdServer;

class InlConnectionTest {

    /** Collects what the connection hands on, as NetworkClient receives it. */
    static class Listener implements ConnectionListener2 {
        /**
         * Filled by onMessage and drained by next, which may run on different threads, so a
         * blocking queue with a timed poll is used.
         */
        final BlockingQueue<AbstractMessage> messages = new LinkedBlockingQueue<>();
        /**
         * Counted down by onDisconnected. The tests either check its count straight after shutdown
         * or wait on it.
         */
        final CountDownLatch disconnected = new CountDownLatch(1);

        @Override
        public void onMessage(AbstractMessage message) {
            messages.add(message);
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
            disconnected.countDown();
        }

        <T> T next(Class<T> type, Predicate<T> match) throws InterruptedException {
            // A single 10-second deadline covers the whole search, so each poll waits only for the
            // time left. Once the deadline has passed, poll returns null at once on an empty queue
            // and the search fails.
            long end = System.currentTimeMillis() + 10000;
            for (AbstractMessage m; (m = messages.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
                // A message of another type, or one that fails the match, is taken off the queue
                // and lost, so a later next call cannot see it.
                if (type.isInstance(m) && match.test(type.cast(m))) {
                    return type.cast(m);
                }
            }
            throw new AssertionError("no " + type.getSimpleName());
        }

        <T> T next(Class<T> type) throws InterruptedException {
            return next(type, m -> true);
        }
    }

    static FsdServer server() throws Exception {
        // Port 0 lets the stub take a free port, read later with getPort; the METAR file and
        // scenario supply the weather and traffic the tests expect.
        return new FsdServer(0, Paths.get("stubs/fsd/metar.txt"), Paths.get("stubs/fsd/scenario.txt"), 200);
    }

    /** Connects and logs in as NetworkClient.connect and login do. */
    static InlConnection signIn(FsdServer server, Listener listener) throws Exception {
        InlConnection connection = new InlConnection(InetAddress.getLoopbackAddress().getHostAddress(), server.getPort(), listener, "IvAc", "2.0.5", "KEY");
        // The connection must be open before the login is sent, and send has to return true for
        // the login.
        connection.connectDefault();
        LoginMessage login = new LoginMessage();
        login.callsign = "EBBU_CTR";
        login.clientName = "100200";
        login.clientVersion = "secret";
        login.password = "Eva Controller";
        login.protocolRevision = ProtocolRevision.C;
        assertTrue(connection.send(login));
        return connection;
    }

    static void send(OutputStream out, String line) throws Exception {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
    }

    /** The next line the pilot receives that starts with prefix. */
    static String line(BufferedReader in, String prefix) throws Exception {
        String line;
        do {
            // Lines without the prefix are read and dropped; the loop ends only when a matching
            // line arrives.
            line = in.readLine();
        } while (!line.startsWith(prefix));
        return line;
    }

    @Test
    void signsInExchangesTrafficAndSignsOut() throws Exception {
        Listener listener = new Listener();
        try (FsdServer server = server(); Socket pilot = new Socket(InetAddress.getLoopbackAddress(), server.getPort())) {
            InlConnection connection = signIn(server, listener);
            assertEquals(ConnectionState.CONNECTED, connection.getState());
            // the server's time is answered with the seed, and the rating follows
            assertNotNull(listener.next(ClientRatingMessage.class).rating);
            // the flight plans of the traffic follow
            listener.next(FlightPlanMessage.class, m -> m.callsign.equals("BEL123"));

            OutputStream out = pilot.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(pilot.getInputStream(), StandardCharsets.UTF_8));
            send(out, "#APPIL1:SERVER:100300:x:5:x:1:Piet Pilot");
            send(out, "@N:PIL1:1200:1:50.95:4.45:5000:200:0:0");
            send(out, "$FPPIL1:SERVER:V:C172/L-V/C:100:EBAW:1300:0:A050:EBLG:1:00:3:00:EBBR:RMK/TRAINING:DCT:G:2");
            // 50.95 is the fifth field of the @N line sent for PIL1.
            assertEquals(50.95, listener.next(ClientMessage.class, m -> m.callsign.equals("PIL1")).latitude, 1e-9);
            // the pilot's flight plan is relayed as it is sent, and kept for requests
            listener.next(FlightPlanMessage.class, m -> m.callsign.equals("PIL1"));
            PositionMessage position = new PositionMessage();
            position.latitude = 50.9;
            position.longitude = 4.5;
            position.speed = 150;
            // The 122800 set here appears as 22800 in the % line read below, and the same number
            // used as the text priority appears as @22800 in the #TM line.
            position.altitude = 122800;
            assertTrue(connection.send(position));
            TextMessage text = new TextMessage();
            text.textType = TextMessageType.FREQUENCY;
            text.callsign = "EBBU_CTR";
            text.text = "PIL1";
            text.priority = 122800;
            text.target = "PIL1, climb FL100";
            assertTrue(connection.send(text));

            // line skips lines with other prefixes, so the % line has to arrive before the #TM
            // line for both reads to succeed.
            assertEquals("%EBBU_CTR:22800::150::50.9:4.5:0", line(in, "%"));
            assertEquals("#TMEBBU_CTR:@22800:PIL1, climb FL100", line(in, "#TM"));

            InformationDataMessage request = new InformationDataMessage();
            request.informationType = InformationType.FLIGHTPLAN;
            request.text = "PIL1";
            // The flight plan request for PIL1 is answered from the plan the pilot filed above,
            // whose destination field is EBLG.
            connection.send(request);
            assertEquals("EBLG", listener.next(FlightPlanMessage.class, m -> m.callsign.equals("PIL1")).destination);
            request.informationType = InformationType.FULLNAME;
            connection.send(request);
            // The full name and then the rating arrive as two InformationMessages, and next takes
            // them in that order.
            assertEquals("Piet Pilot", listener.next(InformationMessage.class).text);
            // the pilot is in the client list, so its rating is read too
            assertEquals("PP", listener.next(InformationMessage.class).text);

            WeatherMessage metar = new WeatherMessage();
            metar.weatherType = WeatherType.METAR;
            metar.station = "EBBR";
            connection.send(metar);
            // The EBBR report comes from the stub's METAR file; for ZZZZ the expected answer is a
            // NO_WEATHER protocol error instead of a report.
            assertTrue(listener.next(WeatherMessage.class).report.startsWith("EBBR 121150Z"));
            metar.station = "ZZZZ";
            connection.send(metar);
            assertEquals(ProtocolErrorType.NO_WEATHER, listener.next(ProtocolErrorMessage.class).errorType);

            // a line with too few fields is dropped, and the next one still arrives
            send(out, "#TMPIL1");
            send(out, "#TMPIL1:EBBU_CTR:hello");
            assertEquals("hello", listener.next(TextMessage.class).target);

            connection.shutdown();
            // When shutdown returns, onDisconnected has already run, since the latch count is
            // checked here without waiting.
            assertEquals(ConnectionState.DISCONNECTED, connection.getState());
            assertEquals(0, listener.disconnected.getCount());
            assertEquals("#DAEBBU_CTR", line(in, "#DA"));
        }
    }

    @Test
    void serverLossReachesTheListener() throws Exception {
        Listener listener = new Listener();
        InlConnection connection;
        try (FsdServer server = server()) {
            connection = signIn(server, listener);
            listener.next(ClientRatingMessage.class);
        }
        // The server is closed when the try block ends, and the latch gives the connection up to
        // 10 seconds to notice.
        assertTrue(listener.disconnected.await(10, TimeUnit.SECONDS));
        // the listener is told just before the state is set
        for (int i = 0; i < 50 && connection.getState() != ConnectionState.DISCONNECTED; i++) {
            Thread.sleep(20);
        }
        assertEquals(ConnectionState.DISCONNECTED, connection.getState());
        connection.shutdown();
    }
}
