package transponder;

import servers.VoiceServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The network's server list, read from the file that the system property ivac.servers names: one
 * server a line, "address users capacity priority"; a line starting with '#' is a comment.
 */
public class Transponder {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Volatile so other threads see a newly loaded list; empty until the first successful load.
     */
    private volatile Collection<VoiceServer> servers = Collections.emptyList();

    public void loadServers() {
        String file = System.getProperty("ivac.servers");
        if (file == null) {
            logger.warn("no server list: the system property ivac.servers is not set");
            // Without the property, the previous list stays in place.
            return;
        }
        try (Stream<String> lines = Files.lines(Paths.get(file))) {
            // Assigned only once all lines are read; each server is probed while the list is
            // built, up to 1 s per unreachable one.
            servers = lines.map(String::trim).filter(line -> !line.isEmpty() && !line.startsWith("#"))
                    .map(line -> new VoiceServer(line.split("\\s+"))).collect(Collectors.toList());
        } catch (IOException e) {
            // On a read error the previous list stays in place.
            logger.error("unable to read the server list {}", file, e);
        }
    }

    public Collection<VoiceServer> getServers() {
        return servers;
    }
}
