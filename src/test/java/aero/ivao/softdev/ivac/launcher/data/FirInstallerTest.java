/*
 * Runs the FIR installer against a local StatusServer that serves the AIRAC file and the sample
 * FIR. ivac.conf points the status URL and the API base at that server. A FIR is downloaded, then
 * deleted, then downloaded again through the updater path. Each time it is read back through
 * DataManager.
 */
package aero.ivao.softdev.ivac.launcher.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.tracker.SampleSession;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import app.startup.StatusDataLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.status.StatusServer;

class FirInstallerTest {

    @TempDir
    Path root;

    @Test
    void aListedFirIsDownloadedWithItsPositionsAndDeleted() throws Exception {
        // Port 0 lets the server pick a free port, which url() then reports.
        StatusServer server = new StatusServer(0, Paths.get("src/main/resources/default/data/airac.db"),
                List.of(Paths.get("stubs/fir/ebbu")));
        try {
            Files.write(root.resolve("ivac.conf"), ("status.url=" + server.url() + "status.xml\napi.base=" + server.url()
                    + "\n").getBytes(StandardCharsets.UTF_8));
            SampleSession.installDefaults(root);
            // The loader's static instance is cleared through reflection, so getInstance builds a
            // new one. That new loader reads this run's ivac.conf instead of an instance left from
            // an earlier test.
            Field instance = StatusDataLoader.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            StatusDataLoader.getInstance();
            DataManager.loadStaticData();
            Fir ebbu = Fir.getFirs().get("EBBU");
            // Before the download the FIR's ICAO does not count as valid.
            assertFalse(Fir.isValidIcao(ebbu.getIcao()));

            assertTrue(FirInstaller.getInstance().download(ebbu));

            assertTrue(Fir.isValidIcao(ebbu.getIcao()));
            assertEquals("EBBU_CTR", DataManager.loadGalteRenFromFile("ebbu").positions.get(0).id);

            assertTrue(FirInstaller.getInstance().delete(ebbu));
            assertFalse(Files.exists(root.resolve("fir/ebbu")));

            // the updater downloads a FIR whose folder is not there
            assertTrue(ebbu.download());
            assertEquals("EBBU_CTR", DataManager.loadGalteRenFromFile("ebbu").positions.get(0).id);
        } finally {
            // The server is stopped in finally, so its port is freed even when an assertion fails.
            server.stop();
        }
    }
}
