package servers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import lombok.Getter;

/**
 * A server of the network's server list: its address, load and priority, and the time it took to
 * reach its port 6809 (-1 when it could not be reached).
 */
@Getter
public class VoiceServer {
    private final String address;
    private final int users;
    private final int capacity;
    private final int priority;
    private final int latency;

    /**
     * Takes the fields "address users capacity priority"; missing numbers are 0.
     */
    public VoiceServer(String[] fields) {
        address = fields[0];
        // Fields past the fourth are ignored; a non-numeric number field throws
        // NumberFormatException.
        users = fields.length > 1 ? Integer.parseInt(fields[1]) : 0;
        capacity = fields.length > 2 ? Integer.parseInt(fields[2]) : 0;
        priority = fields.length > 3 ? Integer.parseInt(fields[3]) : 0;
        // Measured here, so each construction can block for up to the 1000 ms connect timeout.
        latency = measureLatency();
    }

    private int measureLatency() {
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, 6809), 1000);
            return (int) (System.currentTimeMillis() - start);
        } catch (IOException e) {
            // Refused, unreachable and timed-out connections all give -1.
            return -1;
        }
    }
}
