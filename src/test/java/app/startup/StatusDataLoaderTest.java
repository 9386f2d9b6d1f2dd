/*
 * Checks StatusDataLoader and the updaters that follow it, once against a local StatusServer on a
 * free port and twice against an address where nothing listens. startWith writes an ivac.conf
 * whose status, update and API settings all derive from one base URL, installs the sample
 * defaults, and clears the loader's cached instance so getInstance reads status data again. The
 * online test then runs DataUpdater to install the AIRAC data and replace an older EBBU FIR,
 * deletes that FIR and passes the security check. The offline tests expect the local status file's
 * values, and they expect the update and security checks to fail.
 */
package app.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.launcher.data.AiracData;
import aero.ivao.softdev.ivac.launcher.data.CheckForUpdates;
import aero.ivao.softdev.ivac.launcher.data.DataUpdater;
import aero.ivao.softdev.ivac.launcher.data.Fir;
import aero.ivao.softdev.ivac.security.ClientSecurityCheck;
import aero.ivao.softdev.ivac.security.ClientSecurityException;
import aero.ivao.softdev.ivac.security.DataPrepFirs;
import aero.ivao.softdev.ivac.security.Device;
import aero.ivao.softdev.ivac.tracker.SampleSession;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.status.StatusServer;

class StatusDataLoaderTest {

    @TempDir
    Path root;

    /** Run folder with ivac.conf pointing the status and API settings at the given base URL. */
    private void startWith(String baseUrl) throws Exception {
        // The base URL is joined directly to file and path names, so it must end with a slash, as
        // the data location asserted for server.url() shows it does.
        Files.write(root.resolve("ivac.conf"), ("status.url=" + baseUrl + "status.xml\nupdate.url=" + baseUrl
                + "v1/updates/ivac\napi.base=" + baseUrl + "\nuser.vid=123456\nfir.dataprep=" + root.resolve("dataprep")
                + "\n").getBytes(StandardCharsets.UTF_8));
        // The defaults include data/status.xml, which the third test edits right after this call.
        SampleSession.installDefaults(root);
        // getInstance keeps the first loader; each start here reads status data anew
        Field instance = StatusDataLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    void statusIsLoadedAndAiracAndFirDataAreInstalledFromTheServer() throws Throwable {
        // Port 0 lets the server take a free port. It serves the main AIRAC database and the EBBU
        // folder from the stubs tree.
        StatusServer server = new StatusServer(0, Paths.get("src/main/resources/default/data/airac.db"),
                List.of(Paths.get("stubs/fir/ebbu")));
        try {
            startWith(server.url());
            // an older EBBU (revision 0) is installed, and a data preparation copy lies in fir.dataprep
            Path config = root.resolve("fir/ebbu/config.fir");
            Files.createDirectories(config.getParent());
            // Lowering the revision from 1 to 0 makes the installed FIR older than the one on the
            // server, so the updater has to replace it.
            Files.writeString(config, Files.readString(Paths.get("stubs/fir/ebbu/config.fir")).replace("revision=\"1\"", "revision=\"0\""));
            FileUtils.copyDirectory(new File("stubs/fir/ebbu"), root.resolve("dataprep/ebbu").toFile());

            StatusDataLoader loader = StatusDataLoader.getInstance();

            assertEquals(server.url() + "data", loader.pickDownloadLocation());
            assertEquals(25011, AiracData.getInstance().revision);
            Fir ebbu = Fir.getFirs().get("EBBU");
            assertEquals(202501011L, ebbu.getOnlineVersion());
            // A data preparation copy exists in fir.dataprep, yet the user is not a data-prep
            // member and no separate EBBU* entry appears.
            assertFalse(DataPrepFirs.INSTANCE.isDataPrepMember());
            assertFalse(Fir.getFirs().containsKey("EBBU*"));

            DataUpdater.getInstance().run();

            assertTrue(Files.readString(root.resolve("data/airac.xml")).contains("date=\"2501\""));
            assertTrue(Files.exists(root.resolve("data/airac.db")));
            // After the update, config.fir matches the server copy again at revision 1, and the
            // downloaded zip is gone once extracted.
            assertEquals(Files.readString(Paths.get("stubs/fir/ebbu/config.fir")), Files.readString(config));
            assertTrue(Files.exists(root.resolve("fir/ebbu/atc.xml")));
            assertFalse(Files.exists(root.resolve("fir/ebbu.zip")));
            assertTrue(ebbu.isInstalled());

            assertTrue(ebbu.delete());
            assertFalse(Files.exists(root.resolve("fir/ebbu")));

            assertTrue(ClientSecurityCheck.INSTANCE.check(Configuration.USER_VID, Device.INSTANCE.toString()));
        } finally {
            server.stop();
        }
    }

    @Test
    void withTheServerDownTheLocalStatusFileIsUsed() throws Exception {
        // Port 1 on loopback is expected to refuse the connection. The status then comes from the
        // local file, whose download location is localhost:8000.
        startWith("http://127.0.0.1:1/");

        StatusDataLoader loader = StatusDataLoader.getInstance();

        assertEquals("http://localhost:8000/data", loader.pickDownloadLocation());
        assertEquals(202501011L, Fir.getFirs().get("EBBU").getOnlineVersion());
        // Without the server, the update check fails with IOException and the security check fails
        // with ClientSecurityException.
        assertThrows(IOException.class, CheckForUpdates.INSTANCE::check);
        assertThrows(ClientSecurityException.class, () -> ClientSecurityCheck.INSTANCE.check("123456", "device"));
    }

    @Test
    void aStatusFileWithAnUnreadableTimestampStillLoads() throws Exception {
        startWith("http://127.0.0.1:1/");
        Path status = root.resolve("data/status.xml");
        // Only the timestamp is made unreadable, and the rest of the local file still gives the
        // same download location.
        Files.writeString(status, Files.readString(status).replace("<timestamp>20250101000000</timestamp>", "<timestamp>unknown</timestamp>"));

        StatusDataLoader loader = StatusDataLoader.getInstance();

        assertEquals("http://localhost:8000/data", loader.pickDownloadLocation());
    }
}
