/*
 * Decodes hand-built ASTERIX CAT048 and CAT062 data blocks through AsterixFrame, AsterixFileReader
 * and ListAsterixFrame, and re-encodes one block with AsterixFrameBuilder. Most tests pass the
 * shared callback, which turns each record into one text line in decoded, and compare that list
 * with EXPECTED; the others gather single values in their own lambdas. Frames are built with bytes
 * and joined with concat, so a frame is simply blocks laid one after another. decoded is an
 * instance field, and JUnit makes a new instance for each test by default, so it starts empty in
 * every test.
 */
package be.melsadex.sur.jAsterix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.melsadex.sur.jAsterix.category48.Asterix48Item010;
import be.melsadex.sur.jAsterix.category48.Asterix48Item042;
import be.melsadex.sur.jAsterix.category48.Asterix48Item070;
import be.melsadex.sur.jAsterix.category48.Asterix48Item090;
import be.melsadex.sur.jAsterix.category48.Asterix48Item161;
import be.melsadex.sur.jAsterix.category48.Asterix48Item200;
import be.melsadex.sur.jAsterix.category48.Asterix48Item240;
import be.melsadex.sur.jAsterix.category48.Asterix48UAP;
import be.melsadex.sur.jAsterix.category62.Asterix62Item010;
import be.melsadex.sur.jAsterix.category62.Asterix62Item040;
import be.melsadex.sur.jAsterix.category62.Asterix62Item060;
import be.melsadex.sur.jAsterix.category62.Asterix62Item105;
import be.melsadex.sur.jAsterix.category62.Asterix62Item136;
import be.melsadex.sur.jAsterix.category62.Asterix62Item245;
import be.melsadex.sur.jAsterix.category62.Asterix62Item380;
import be.melsadex.sur.jAsterix.category62.Asterix62UAP;
import be.melsadex.sur.jAsterix.io.AsterixFileReader;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AsterixFrameTest {

    /** CAT048, one record: I010, I070, I090, I240, I161, I042. */
    private static final byte[] CAT048 = bytes(
            0x30, 0x00, 0x17,                       // CAT 48, length 23
            0x8D, 0x58,                             // FSPEC: I010 I070 I090 | I240 I161 I042
            0x06, 0x01,                             // I010 SAC 6 SIC 1
            0x0F, 0x11,                             // I070 Mode 3/A 7421
            0x05, 0x78,                             // I090 1400 quarter FL = FL350
            0x2C, 0xC3, 0x71, 0xCB, 0x3D, 0x20,     // I240 "KLM1234"
            0x01, 0x23,                             // I161 track 291
            0x05, 0x40, 0xF5, 0xE0);                // I042 x 10.5 NM, y -20.25 NM

    /** CAT062, one record: I010, I105, I060, I245, I040, I136. */
    private static final byte[] CAT062 = bytes(
            0x3E, 0x00, 0x1D,                       // CAT 62, length 29
            0x89, 0x69, 0x20,                       // FSPEC: I010 I105 | I060 I245 I040 | I136
            0x06, 0x80,                             // I010 SAC 6 SIC 128
            0x00, 0x8F, 0xA4, 0xFA,                 // I105 latitude 50.5
            0xFF, 0xF3, 0xE9, 0x3F,                 //      longitude -4.25
            0x02, 0x9C,                             // I060 Mode 3/A 1234
            0x00, 0x08, 0x53, 0x37, 0x04, 0x28, 0x20, // I245 "BEL7AB"
            0x0A, 0xBC,                             // I040 track 2748
            0x03, 0xD4);                            // I136 980 quarter FL = FL245

    private final List<String> decoded = new ArrayList<>();

    /**
     * Only category 48 takes the first branch; any other category is read as CAT062 items, so only
     * CAT048 and CAT062 records should reach this callback.
     */
    private final AsterixCallbackInterface callback = (category, block, record) -> {
        if (category == 48) {
            decoded.add("48 " + ((Asterix48Item010) block.getItem(Asterix48UAP.I010)).getSic()
                    + " " + ((Asterix48Item070) block.getItem(Asterix48UAP.I070)).mode3A_str()
                    + " " + ((Asterix48Item090) block.getItem(Asterix48UAP.I090)).modeC()
                    + " [" + ((Asterix48Item240) block.getItem(Asterix48UAP.I240)).getAcid() + "]"
                    + " " + ((Asterix48Item161) block.getItem(Asterix48UAP.I161)).getTrackNumber()
                    + " " + ((Asterix48Item042) block.getItem(Asterix48UAP.I042)).getX()
                    + " " + ((Asterix48Item042) block.getItem(Asterix48UAP.I042)).getY());
        } else {
            Asterix62Item105 position = (Asterix62Item105) block.getItem(Asterix62UAP.I105);
            decoded.add(category + " " + ((Asterix62Item010) block.getItem(Asterix62UAP.I010)).getSic()
                    + String.format(" %.5f %.5f", position.getLatitude(), position.getLongitude())
                    + " " + ((Asterix62Item060) block.getItem(Asterix62UAP.I060)).getMode3A_str()
                    + " [" + ((Asterix62Item245) block.getItem(Asterix62UAP.I245)).getTargetIdentification() + "]"
                    + " " + ((Asterix62Item040) block.getItem(Asterix62UAP.I040)).getTrackNumber()
                    + " " + ((Asterix62Item136) block.getItem(Asterix62UAP.I136)).getMeasuredFlightLevel());
        }
    };

    /**
     * In block order: the CAT048 record first, then the CAT062 record.
     */
    private static final List<String> EXPECTED = List.of(
            "48 1 7421 35000 [KLM1234] 291 10.5 -20.25",
            "62 128 50.50000 -4.25000 1234 [BEL7AB] 2748 24500");

    @Test
    void decodesCat048AndCat062BlocksOfOneFrame() {
        byte[] frame = concat(CAT048, CAT062);
        // Decoding happens in the constructor, which calls the callback once for each record.
        new AsterixFrame(frame, frame.length, callback);
        assertEquals(EXPECTED, decoded);
    }

    @Test
    void givesEachRecordItsDataSourceAndTimeOfRecording() {
        List<String> sources = new ArrayList<>();
        // The extra 1234L argument must come back as the record's time of recording, next to the
        // SAC and SIC of I010.
        new AsterixFrame(CAT062, CAT062.length, (category, block, record) ->
                sources.add(block.sac() + "/" + block.sic() + " " + block.timeOfRecording()), 1234L);
        assertEquals(List.of("6/128 1234"), sources);
    }

    @Test
    void skipsBlocksOfCategoriesItDoesNotDecode() {
        // One block the decoder does not handle is put before each known block; the decoded output
        // must still equal EXPECTED.
        byte[] frame = concat(concat(bytes(0x09, 0x00, 0x05, 0xAA, 0xBB), CAT048),
                concat(bytes(0xF0, 0x00, 0x04, 0xCC), CAT062));
        new AsterixFrame(frame, frame.length, callback);
        assertEquals(EXPECTED, decoded);
    }

    @Test
    void readsRawAndGzippedBlockFiles(@TempDir Path dir) throws Exception {
        Path raw = Files.write(dir.resolve("blocks.ast"), concat(CAT048, CAT062));
        new AsterixFileReader().parse(raw.toString(), callback);
        assertEquals(EXPECTED, decoded);

        // decoded has to be cleared here because the same test instance parses a second file.
        decoded.clear();
        Path gz = dir.resolve("blocks.ast.gz");
        // The stream is closed before parsing, which writes the gzip trailer.
        try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(gz))) {
            out.write(concat(CAT048, CAT062));
        }
        // The same reader call takes the gzipped file and must give the same two records.
        new AsterixFileReader().parse(gz.toString(), callback);
        assertEquals(EXPECTED, decoded);
    }

    @Test
    void reencodesADecodedCat048Record() {
        AsterixFrameBuilder builder = new AsterixFrameBuilder();
        builder.open();
        new AsterixFrame(CAT048, CAT048.length, builder::addAsterixRecord);
        builder.close();
        // Only the first getFrameLength() bytes of the builder's frame are compared, and they must
        // equal the input block byte for byte.
        assertArrayEquals(CAT048, Arrays.copyOf(builder.getFrame(), builder.getFrameLength()));
    }

    /** The listing places the I100 origin (absent, so 0/0) at radar 6/128, 620 km from I105. */
    @Test
    void listsOneLinePerRecord() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The listing prints to System.out, so output is captured with autoflush on, and the
        // finally block restores the real stream even when parsing throws.
        System.setOut(new PrintStream(printed, true));
        try {
            byte[] frame = concat(CAT048, CAT062);
            new ListAsterixFrame().parseAsterixFrame(frame, frame.length);
        } finally {
            System.setOut(stdout);
        }
        String[] lines = printed.toString().split("\n");
        // Exactly two lines, one for each record of the two blocks.
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("AST cat=48 SAC=6 SIC=1 ["), lines[0]);
        assertTrue(lines[0].contains(" ACID=[KLM1234] A=7421 C=35000 "), lines[0]);
        assertTrue(lines[1].contains(" TR=2748 ADR= ID=[] A=1234 "), lines[1]);
        Matcher xydiff = Pattern.compile(" xydiff=([0-9.]+) ").matcher(lines[1]);
        assertTrue(xydiff.find(), lines[1]);
        // The distance is checked to within 1000 of 620000, that is 620 km in metres.
        assertEquals(620000, Double.parseDouble(xydiff.group(1)), 1000);
    }

    @Test
    void decodesAWesterlyCat048HeadingAsPositiveDegrees() {
        byte[] frame = bytes(0x30, 0x00, 0x0B, 0x81, 0x04, // FSPEC: I010 | I200
                0x06, 0x01,                                 // I010
                0x04, 0x00, 0xC0, 0x00);                    // I200 225 kt, heading 0xC000
        List<Double> headings = new ArrayList<>();
        new AsterixFrame(frame, frame.length, (category, block, record) -> headings.add(
                ((Asterix48Item200) block.getItem(Asterix48UAP.I200)).getHeading()));
        // The heading must come back as 270.0, a positive angle.
        assertEquals(List.of(270.0), headings);
    }

    @Test
    void readsTheApproachModeFlagOfTheCat062SelectedAltitude() {
        // CAT062: I010, I380 with FSS only: MV 0, AH 0, AM 1, 400 x 25 ft
        byte[] frame = bytes(0x3E, 0x00, 0x0A, 0x81, 0x10, 0x06, 0x80, 0x02, 0x21, 0x90);
        List<String> fss = new ArrayList<>();
        new AsterixFrame(frame, frame.length, (category, block, record) -> {
            Asterix62Item380 i380 = (Asterix62Item380) block.getItem(Asterix62UAP.I380);
            fss.add(i380.getFSS_AM_ApproachModeSet() + " " + i380.getFSS_FinalStateSelectedAltitude());
        });
        // 400 × 25 ft gives the expected selected altitude of 10000.
        assertEquals(List.of("true 10000"), fss);
    }

    @Test
    void readsACat062I510OfTwoPartsAndTheNextRecord() {
        // Two CAT062 records: I010, I040, I510; the first I510 has two parts, FX in the 3rd octet
        byte[] frame = bytes(0x3E, 0x00, 0x1C,
                0x81, 0x09, 0x01, 0x08, 0x06, 0x80, 0x00, 0x07, 0x00, 0x10, 0x03, 0x03, 0x00, 0x04,
                0x81, 0x09, 0x01, 0x08, 0x06, 0x80, 0x00, 0x08, 0x00, 0x11, 0x02);
        List<Integer> tracks = new ArrayList<>();
        new AsterixFrame(frame, frame.length, (category, block, record) -> tracks.add(
                ((Asterix62Item040) block.getItem(Asterix62UAP.I040)).getTrackNumber()));
        // The track numbers 7 and 8 show that both records were read, so decoding went on at the
        // right byte after the two-part I510.
        assertEquals(List.of(7, 8), tracks);
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        // Each int keeps only its low 8 bits as a byte; 0xF5, for example, is stored as -11.
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    /**
     * Returns a new array holding a's bytes followed by b's, leaving both inputs unchanged.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
