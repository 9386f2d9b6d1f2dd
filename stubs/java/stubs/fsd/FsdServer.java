// Stand-in for the network server, for tests and local runs: a small server on loopback speaking the
// line protocol (one packet a line, CR LF). It answers the login handshake, relays packets between its
// clients (track owner and property packets to the sender too), answers flight-plan, pilot-detail and
// METAR requests from what pilots sent and from a METAR file, and feeds the traffic of a scenario file,
// moving each aircraft along its heading.
package stubs.fsd;

import ivao.codec.PitchBankHeading;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FsdServer implements Closeable {
    private final ServerSocket listening;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final Map<String, String> metars = new ConcurrentHashMap<>();
    private final Map<String, String> flightPlans = new ConcurrentHashMap<>();
    private final Map<String, String[]> pilots = new ConcurrentHashMap<>();
    private final List<Aircraft> traffic = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();

    /**
     * METAR file: one report a line, starting with the station. Scenario file: lines "callsign squawk
     * latitude longitude altitude groundspeed heading", and $FP and #AP packets of those pilots; ';'
     * starts a comment. Every tickMillis the aircraft move on and their positions are sent.
     */
    public FsdServer(int port, Path metarFile, Path scenarioFile, long tickMillis) throws IOException {
        for (String line : Files.readAllLines(metarFile)) {
            if (!line.isBlank()) {
                metars.put(line.trim().split(" ")[0], line.trim());
            }
        }
        for (String line : Files.readAllLines(scenarioFile)) {
            if (line.startsWith("$FP") || line.startsWith("#AP")) {
                store(line, line.split(":", -1));
            } else if (!line.isBlank() && !line.startsWith(";")) {
                traffic.add(new Aircraft(line.trim().split("\\s+")));
            }
        }
        listening = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "fsd-stand-in");
        accept.setDaemon(true);
        accept.start();
        ticker.scheduleAtFixedRate(() -> tick(tickMillis / 1000.0), tickMillis, tickMillis, TimeUnit.MILLISECONDS);
    }

    public int getPort() {
        return listening.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        ticker.shutdownNow();
        listening.close();
        for (Client client : clients) {
            client.socket.close();
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = listening.accept();
                Thread thread = new Thread(() -> serve(new Client(socket)), "fsd-stand-in-client");
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Client client) {
        clients.add(client);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(client.socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                handle(client, line);
            }
        } catch (IOException e) {
            // the client has gone
        }
        clients.remove(client);
        if (client.callsign != null) {
            relay(client, (client.pilot ? "#DP" : "#DA") + client.callsign, null);
        }
    }

    private void handle(Client client, String line) {
        String[] f = line.split(":", -1);
        String cs = client.callsign;
        if (line.startsWith("#AA") || line.startsWith("#AP")) {
            client.callsign = f[0].substring(3);
            client.pilot = line.startsWith("#AP");
            store(line, f);
            client.send("!SSERVER:" + client.callsign + ":" + clients.indexOf(client) + ":" + System.currentTimeMillis() / 1000);
            relay(client, line, null);
        } else if (line.startsWith("!C")) {
            client.send("!RSERVER:" + cs + ":" + clients.indexOf(client) + ":" + System.currentTimeMillis() / 1000 + ":2:2:Welcome");
            flightPlans.values().forEach(client::send);
        } else if (line.startsWith("$FP")) {
            store(line, f);
            relay(client, line, null);
        } else if (line.startsWith("&D") && f.length > 3) {
            String report = metars.get(f[3]);
            client.send(report != null ? "&DSERVER:" + cs + ":" + f[2] + ":" + report.replace("$", "$$").replace(":", "$C")
                    : "$ERSERVER:" + cs + ":9:" + f[3] + ":No weather profile");
        } else if (line.startsWith("$CQ") && f.length > 3 && f[2].equals("FP")) {
            String plan = flightPlans.get(f[3]);
            client.send(plan != null ? plan : "$ERSERVER:" + cs + ":8:" + f[3] + ":No flightplan");
        } else if (line.startsWith("$CQ") && f.length > 2 && f[2].matches("RN|RV") && pilots.containsKey(f[1])) {
            String[] pilot = pilots.get(f[1]);
            client.send("$CR" + f[1] + ":" + cs + ":" + f[2] + ":" + (f[2].equals("RN") ? pilot[7] + "::" + pilot[4] : pilot[2]));
        } else if (line.startsWith("=")) {
            // a track's owner and properties: every client, the sender too, is told the new state
            relay(null, line, null);
        } else {
            relay(client, line, f.length > 1 ? f[1] : null);
        }
    }

    private void store(String line, String[] f) {
        if (line.startsWith("$FP")) {
            flightPlans.put(f[0].substring(3), line);
        } else if (line.startsWith("#AP") && f.length > 7) {
            pilots.put(f[0].substring(3), f);
        }
    }

    /**
     * Sends the line to the client it names, or to all others when it names none of them.
     */
    private void relay(Client from, String line, String target) {
        boolean direct = clients.stream().anyMatch(c -> c != from && c.callsign != null && c.callsign.equals(target));
        for (Client client : clients) {
            if (client != from && client.callsign != null && (!direct || client.callsign.equals(target))) {
                client.send(line);
            }
        }
    }

    private void tick(double seconds) {
        for (Aircraft aircraft : traffic) {
            aircraft.move(seconds);
            relay(null, aircraft.position(), null);
        }
    }

    private static final class Client {
        private final Socket socket;
        private volatile String callsign;
        private volatile boolean pilot;

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String line) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                // the reader sees the client go
            }
        }
    }

    private static final class Aircraft {
        private final String callsign;
        private final String squawk;
        private double latitude;
        private double longitude;
        private final double altitude;
        private final double groundSpeed;
        private final double heading;

        Aircraft(String[] f) {
            callsign = f[0];
            squawk = f[1];
            latitude = Double.parseDouble(f[2]);
            longitude = Double.parseDouble(f[3]);
            altitude = Double.parseDouble(f[4]);
            groundSpeed = Double.parseDouble(f[5]);
            heading = Double.parseDouble(f[6]);
        }

        void move(double seconds) {
            double nm = groundSpeed * seconds / 3600;
            latitude += nm * Math.cos(Math.toRadians(heading)) / 60;
            longitude += nm * Math.sin(Math.toRadians(heading)) / (60 * Math.cos(Math.toRadians(latitude)));
        }

        String position() {
            return String.format(Locale.ROOT, "@N:%s:%s:1:%.7f:%.7f:%.0f:%.0f:%d:0", callsign, squawk, latitude, longitude,
                    altitude, groundSpeed, new PitchBankHeading(0, 0, heading, false).getPbh());
        }
    }

    public static void main(String[] args) throws IOException {
        FsdServer server = new FsdServer(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]), 5000);
        System.out.println("network server stand-in listening on " + server.listening.getLocalSocketAddress());
    }
}
