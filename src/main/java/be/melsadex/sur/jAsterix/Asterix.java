/*
 * Standalone demo. main turns on debug output in the shared AsterixConfig, then feeds two fixed
 * hex-encoded frames through ListAsterixFrame parsers, printing each frame's byte length and hex
 * dump before parsing it.
 */
package be.melsadex.sur.jAsterix;

public class Asterix {

    /**
     * Main method used as a standalone application (for testing and demo).
     */
    public static void main(String[] args) {

        launchDemo();
    }

    /**
     * The flags are set before any parser is built or run.
     */
    private final static void launchDemo() {
        // INSTANCE is the only constant of the AsterixConfig enum, so these flags reach every
        // parser in the process, not just this demo.
        AsterixConfig.INSTANCE.debug        = true;
        AsterixConfig.INSTANCE.verbose      = false;
        AsterixConfig.INSTANCE.veryverbose  = false;

        @SuppressWarnings("unused")
        ListAsterixFrame xxx = new ListAsterixFrame();

        test();
    }

    private final static void test() {
        testFrame("3e 00 f3 bf 5f e7 03 04 04 fa 01 32 f9 62 00 93 2c 24 00 0f 97 21 fa b0 c0 02 9a d2 03 57 fe 1d 09 d7 eb 25 f1 0c ae 10 b7 48 32 35 d3 58 20 57 c0 01 ac 04 38 20 b6 ff 61 ff cb 00 00 53 80 08 6d 01 07 00 5c 0a 54 0d 13 01 08 70 08 08 08 08 93 55 5f 01 c0 08 08 08 08 08 08 08 08 08 08 08 08 08 05 14 ff 63 5f b0 52 43 48 35 34 35 20 a0 43 31 37 20 48 4b 57 52 49 45 54 41 52 04 38 00 b4 dc 04 b9 0b 19 d5 cc 05 14 09 d7 e0 06 20 03 57 fe 1d bf 5f e7 03 04 04 fa 01 32 f9 62 00 92 bd ad 00 06 a1 2e f4 04 5b 02 76 23 fe dd 00 90 0e 62 c9 25 01 0c 44 d9 62 3c f5 8b 0a 08 20 00 a6 20 e0 00 00 00 a0 00 20 08 63 0d 03 01 08 70 1d 14 14 00 91 45 41 01 c0 14 14 14 14 14 14 14 00 70 00 00 10 20 98 04 be 00 70 2e 62 06 20 fe dd 00 90");
        testFrame("3e 00 f1 bf 5f e7 03 04 04 fa 01 32 f8 a2 00 8d 46 5b 00 0a b9 e7 f6 af 65 fb bd 42 fe ae fd 4f 01 da eb 25 f1 0c 47 83 20 4c 14 f5 df 38 20 95 c0 01 8c 02 58 20 f5 ff 0f 00 12 00 00 90 20 06 79 01 2c 00 4f 0e 86 0d 03 01 08 70 23 08 08 08 93 55 5f 01 c0 0b 08 08 08 08 08 08 08 08 08 08 08 08 02 e5 ff 14 10 20 dc 06 0a 4e a5 8f 1f 02 e4 01 da a0 06 20 fe ae fd 4f bf 5f e7 03 04 04 fa 01 32 f8 a2 00 8d 1b 55 00 09 0d 67 f5 60 8e fb 9e 29 fe 98 fd 18 04 72 eb 25 f1 0c 48 4f 01 50 63 35 e3 38 20 95 c0 01 c2 05 c8 20 f6 00 05 00 00 00 00 8f c0 07 26 00 fc 00 62 00 48 0d 03 01 08 70 21 07 07 00 93 55 5f 01 c0 09 07 07 07 07 07 07 07 07 07 07 07 07 05 c8 00 00 10 20 dc 08 01 70 23 dc 08 05 c8 04 72 a0 06 20 fe 98 fd 18");
    }

    private final static void testFrame(String inputString) {
        // Turns the space-separated hex text into raw bytes; the printed length is the byte count,
        // not the string length.
        byte[] inputFrame = AsterixUtils.hexStringToByteArray(inputString);
        System.out.println(String.format("DUMMY len=%-3d > %s", inputFrame.length, AsterixUtils.hexDump(inputFrame, 0, inputFrame.length)));

        // A fresh parser is built for each frame, so nothing from the first test frame carries
        // into the second; the whole array length is passed as the frame size.
        ListAsterixFrame dummyLAF = new ListAsterixFrame(false);
        dummyLAF.parseAsterixFrame(inputFrame, inputFrame.length);
    }
}
