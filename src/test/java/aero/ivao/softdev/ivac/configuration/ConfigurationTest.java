/*
 * Checks Configuration and FirConfiguration, which keep their settings in static fields. The
 * values come from ivac.conf under the run folder given to setRootRunFolder, and from the files in
 * the chosen FIR's folder. Each test sets the root to its own temporary folder before calling
 * load, because the static state is shared between tests.
 */
package aero.ivao.softdev.ivac.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationTest {

    @TempDir
    Path root;

    @Test
    void savedValueIsReadBackFromIvacConf() throws Exception {
        Configuration.setRootRunFolder(root);
        Configuration.load();
        // The new folder has no ivac.conf, and load still leaves FIR at "ebbu".
        assertEquals("ebbu", Configuration.FIR);

        Configuration.FIR = "lfff";
        Configuration.USER_VID = "123456";
        Configuration.save();
        // The fields are set to other values, so the asserts after the next load can only pass if
        // the saved values were read back from the file.
        Configuration.FIR = "ebbu";
        Configuration.USER_VID = "";

        Configuration.load();
        assertEquals("lfff", Configuration.FIR);
        assertEquals("123456", Configuration.USER_VID);
        // PATH_FIR is derived on load from the root and FIR, giving root/fir/lfff here.
        assertEquals(root.resolve("fir").resolve("lfff"), Configuration.PATH_FIR);
        assertTrue(Files.readAllLines(root.resolve("ivac.conf")).contains("user.vid=123456"));
    }

    @Test
    void firConfigurationAndFirConfAreReadFromTheFirFolder() throws Exception {
        // The sample FIR is copied to fir/ebbu, which is the folder that the FIR value "ebbu"
        // resolves to.
        FileUtils.copyDirectory(new File("stubs/fir/ebbu"), root.resolve("fir").resolve("ebbu").toFile());
        Configuration.setRootRunFolder(root);
        Configuration.load();

        FirConfiguration.load();
        assertNotNull(FirConfiguration.projection);
        assertEquals("EBBR", FirConfiguration.preset);
        assertEquals(120, FirConfiguration.range);
        assertEquals(-1.5, FirConfiguration.magneticVariation);
        assertFalse(FirConfiguration.magvarAuto);
        assertTrue(FirConfiguration.rvsmEnabled);
        // The expected value is a degrees, minutes and seconds value turned into decimal: 50 +
        // 54/60 + 5/3600 = 50 + 0.9 + 0.00139, about 50.9014.
        assertEquals(50 + 54 / 60.0 + 5 / 3600.0, FirConfiguration.originLatitudeRad, 1e-9);

        // Before applyFirConf the trail length is still 5, so the change to 6 shows the value came
        // from the FIR's fir.conf.
        assertEquals(5, Configuration.SDD_TRACK_TRAIL_LENGTH);
        FirConfiguration.applyFirConf();
        assertEquals(6, Configuration.SDD_TRACK_TRAIL_LENGTH);

        // the same setting in a fir.conf saved with Windows line endings
        Files.write(Configuration.PATH_FIR.resolve("fir.conf"), "sdd.trail.length=7\r\n".getBytes(StandardCharsets.UTF_8));
        // The trailing \r\n has to be dropped for the value to be read as the number 7.
        FirConfiguration.applyFirConf();
        assertEquals(7, Configuration.SDD_TRACK_TRAIL_LENGTH);
    }

    @Test
    void ivacConfWithABadVersionLineKeepsTheDefaults() throws Exception {
        // "two" is not a number. The test expects load to keep every default and to ignore the
        // user.vid and fir lines that follow.
        Files.write(root.resolve("ivac.conf"), "@version=two\nuser.vid=42\nfir=lfff\n".getBytes(StandardCharsets.UTF_8));
        Configuration.setRootRunFolder(root);

        Configuration.load();

        assertEquals("", Configuration.USER_VID);
        assertEquals("ebbu", Configuration.FIR);
        assertEquals(Paths.get(root.toString(), "fir", "ebbu"), Configuration.PATH_FIR);
    }
}
