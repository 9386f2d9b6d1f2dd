package aero.ivao.softdev.ivac.tracker;

import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.configuration.DefaultContentInstaller;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.database.DatabaseEngine;
import aero.ivao.softdev.ivac.database.OpsImportData;

import java.io.File;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.apache.commons.io.FileUtils;

/**
 * The run folder of a test, with the default content and, where the test needs it, the sample FIR,
 * loaded as the launcher loads it before the services start; and the wait for what the program
 * does on its own threads. Shared by the tests that start the program.
 */
public final class SampleSession {

    private SampleSession() {
    }

    /** A run folder at root, with its ivac.conf if the test wrote one, and the default content installed. */
    public static void installDefaults(Path root) throws Exception {
        // The run folder is set first, so load reads this folder's ivac.conf.
        Configuration.setRootRunFolder(root);
        Configuration.load();
        // The default content is installed after the configuration is loaded from the same run
        // folder.
        DefaultContentInstaller.installAll();
    }

    /** As installDefaults, with the sample FIR installed too. */
    public static void installSampleFir(Path root) throws Exception {
        installDefaults(root);
        // fir/ebbu under the run folder is where the FIR's data is read from and deleted from.
        FileUtils.copyDirectory(new File("stubs/fir/ebbu"), root.resolve("fir").resolve("ebbu").toFile());
    }

    /** The sample FIR's database, FIR configuration, label file, OPS data (SSR code blocks) and static data. */
    public static void load(Path root) throws Exception {
        installSampleFir(root);
        // The database must be running before the OPS data is imported into it.
        assertTrue(DatabaseEngine.start());
        FirConfiguration.load();
        Configuration.resetLabelPath();
        OpsImportData.ImportData();
        DataManager.loadFirData();
    }

    /** The first non-null value the supplier gives within ten seconds. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // The supplier is polled every 50 ms. Null means "not yet", and the deadline is checked
        // only after a call, so one call may run just past ten seconds. An exception from the
        // supplier ends the wait at once.
        for (long end = System.currentTimeMillis() + 10000;; Thread.sleep(50)) {
            T result = value.get();
            if (result != null) {
                return result;
            }
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("timed out");
            }
        }
    }

    /** Waits up to ten seconds for the condition to hold. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // False is mapped to null, so await keeps polling until the condition holds.
        await(() -> condition.getAsBoolean() ? true : null);
    }
}
