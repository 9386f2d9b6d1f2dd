/*
 * Opens the CWP window offline on the sample FIR. It checks that invoking the MAPS and CLOCK
 * broker functions opens their windows, and that a second MAPS invocation closes its window while
 * CLOCK stays open. Setup loads the FIR configuration and FIR data as SampleSession.load does,
 * without the database or OPS data. All window work runs through FxThread.call.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.tracker.SampleSession;
import aero.ivao.softdev.ivac.ui.CwpWindow;
import aero.ivao.softdev.ivac.ui.FxThread;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SddWindowLauncherTest {

    @TempDir
    Path root;

    @Test
    void mapsAndClockOpenFromTheirFunctionsOnTheCwpWindowAndMapsClosesAgain() throws Exception {
        // a run folder with the sample FIR installed, outside the network
        Files.writeString(root.resolve("ivac.conf"), "ivao.enabled=false\n");
        // The conf is written before this call, whose Configuration.load reads it, so the network
        // stays disabled for the session.
        SampleSession.installSampleFir(root);
        FirConfiguration.load();
        DataManager.loadFirData();

        FxThread.call(() -> {
            // The traffic layers are initialised before the CWP window is built.
            TrafficLayerManager.INSTANCE.initialize();
            new CwpWindow().show();
            BrokerFunctionRegistry.getInstance().invokeDefault("MAPS");
            BrokerFunctionRegistry.getInstance().invokeDefault("CLOCK");
            return null;
        });

        assertTrue(FxThread.call(() -> SddWindowLauncher.isWindowShowing("MAPS")));
        assertTrue(FxThread.call(() -> SddWindowLauncher.isWindowShowing("CLOCK")));
        // MAPS is opened as a MapsWindow instance.
        assertEquals(MapsWindow.class, SddWindowLauncher.getWindow("MAPS").getClass());
        // While its window is open, the broker reports the MAPS function as active.
        assertTrue(FxThread.call(() -> BrokerFunctionRegistry.getInstance().isActive("MAPS", null)));

        FxThread.call(() -> {
            // A second default invocation toggles MAPS off.
            BrokerFunctionRegistry.getInstance().invokeDefault("MAPS");
            return null;
        });
        assertFalse(FxThread.call(() -> SddWindowLauncher.isWindowShowing("MAPS")));
        assertTrue(FxThread.call(() -> SddWindowLauncher.isWindowShowing("CLOCK")));
    }
}
