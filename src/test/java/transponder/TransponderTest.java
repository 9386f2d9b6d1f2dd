package transponder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import servers.VoiceServer;

class TransponderTest {

    @Test
    void loadsTheServerListTheSettingNames() {
        System.setProperty("ivac.servers", "stubs/fsd/servers.txt");
        Transponder transponder = new Transponder();
        transponder.loadServers();
        List<VoiceServer> servers = transponder.getServers().stream().collect(Collectors.toList());
        assertEquals(1, servers.size());
        assertEquals("localhost", servers.get(0).getAddress());
        assertEquals(100, servers.get(0).getCapacity());
        assertEquals(1, servers.get(0).getPriority());
        System.clearProperty("ivac.servers");
    }
}
