/*
 * Builds a CWP window on the JavaFX thread from the sample FIR, with IVAO disabled in a temporary
 * configuration, and checks that moving a view set to automatic magnetic variation recomputes the
 * variation at the new centre and turns the view by it.
 */
package aero.ivao.softdev.ivac.ui.sddlayers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.tracker.SampleSession;
import aero.ivao.softdev.ivac.ui.CwpWindow;
import aero.ivao.softdev.ivac.ui.FxThread;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SddPaneTest {

    /**
     * An instance field, so each test gets its own directory holding ivac.conf and the FIR files.
     */
    @TempDir
    Path root;

    @Test
    void aViewWithAutomaticMagneticVariationIsTurnedByTheVariationAtItsNewCentre() throws Exception {
        Files.writeString(root.resolve("ivac.conf"), "ivao.enabled=false\n");
        SampleSession.installSampleFir(root);
        FirConfiguration.load();
        DataManager.loadFirData();

        double[] view = FxThread.call(() -> {
            TrafficLayerManager.INSTANCE.initialize();
            CwpWindow window = new CwpWindow();
            window.show();
            SddPane pane = window.getSddPane();
            // Starting from rotation 0 means the final rotation comes only from the variation.
            pane.setRotation(0);
            // magnetic north, no automatic north, the variation computed where the view is centred
            pane.setView(0, 0, 40, "false", "false", "auto");
            double first = pane.getMagVar();
            // Empty strings for the three modes; the assertions need the automatic variation still
            // in force after this call.
            pane.setView(600, 0, 40, "", "", "");
            return new double[] {first, pane.getMagVar(), pane.getRotation()};
        });
        // The variations at the two centres must differ by more than 0.5 degrees, or the test
        // cannot tell that the variation was recomputed.
        assertNotEquals(view[0], view[1], 0.5);
        // The rotation undoes the variation: a variation of 2 gives 358, and -3 gives (360 + 3) %
        // 360 = 3.
        assertEquals((360 - view[1]) % 360, view[2], 1e-6);
    }
}
