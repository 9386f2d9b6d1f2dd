/*
 * Walks a raw Asterix frame block by block, with all the parsing done inside the constructor. For
 * each data block it reads the 1-byte category and 2-byte length and checks the length against
 * what is left of the frame. It then hands the stream to the matching category parser until the
 * block's bytes are used up, calling the callback after each decoded record. Categories without a
 * parser have their body skipped in one step. Positions are absolute offsets in the frame, so the
 * counters and the stream must stay in step.
 */
package be.melsadex.sur.jAsterix;

import be.melsadex.sur.jAsterix.category01.Asterix01;
import be.melsadex.sur.jAsterix.category02.Asterix02;
import be.melsadex.sur.jAsterix.category08.Asterix08;
import be.melsadex.sur.jAsterix.category34.Asterix34;
import be.melsadex.sur.jAsterix.category48.Asterix48;
import be.melsadex.sur.jAsterix.category62.Asterix62;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Class to parse an Asterix frame. An Asterix frame contains a concatenation
 * of Asterix data blocks, each one of a one single category:
 *
 *          --------------------------------------------------------------
 *          |   CAT   |          LENGTH           |          FSPEC         <-- Data block #1
 *          --------------------------------------------------------------
 *          |   CAT   |  LENGTH   |         FSPEC             |  ...      <-- Data block #2
 *          --------------------------------------------------------------
 *          |
 *
 */
public class AsterixFrame {

    /**
     * Constructor of the AsterixFrame object
     *
     * @param asterixFrame  Byte array containing the Asterix frame bytes
     * @param nbrOfBytes    Number of bytes in the Asterix frame
     */
    public AsterixFrame(byte[] asterixFrame, int nbrOfBytes, AsterixCallbackInterface callback) {
        // Delegates with a time of recording of 0, which is then passed to every category parser.
        this(asterixFrame, nbrOfBytes, callback, 0);
    }

    /**
     * nbrOfBytes bounds the parse, so a buffer larger than the frame can be passed. callback must
     * not be null when the frame holds a block of category 1, 2, 8, 34, 48 or 62.
     */
    public AsterixFrame(byte[] asterixFrame, int nbrOfBytes, AsterixCallbackInterface callback, long timeOfRecording) {
        int dataBlockCategory = 0;              // Data block category #
        int dataBlockTotalLength = 0;           // Data block length

        // Counts the bytes consumed from inputStream so far. Skip branches add the count skipBytes
        // reports; parser branches replace it with the parser's return value.
        int dataBlockTotalPosition = 0;         // Position of the data block in the frame
        // Offset inside the current block, including its 3 header bytes; it is compared with the
        // block's declared length.
        int dataBlockRecordPosition = 0;        // Position of the current record in the data block

        // Create a data input stream from a byte buffer
        DataInputStream inputStream = new DataInputStream(
                new ByteArrayInputStream(asterixFrame, 0, nbrOfBytes));

        try {
            // One data block per pass; blocks follow each other with no padding.
            while (dataBlockTotalPosition < nbrOfBytes) {

                // Data Block Header - Category
                dataBlockCategory = inputStream.readUnsignedByte();

                // Data Block Header - Length
                dataBlockTotalLength = inputStream.readUnsignedShort();
                // Accounts for the category byte plus the two length bytes, which
                // readUnsignedShort reads big-endian.
                dataBlockTotalPosition += 3;

                // The length covers the 3 header bytes and must fit in the rest of the frame
                if (dataBlockTotalLength < 3 || dataBlockTotalLength - 3 > nbrOfBytes - dataBlockTotalPosition) {
                    // Example: a 10-byte frame whose first block declares length 12 has 12 - 3 = 9
                    // body bytes against 10 - 3 = 7 remaining. Parsing stops here; records from
                    // earlier blocks have already reached the callback.
                    System.err.println("Warning: invalid length cat=" + dataBlockCategory + " at position=" + dataBlockTotalPosition + " length=" + dataBlockTotalLength + " frameLen=" + nbrOfBytes);
                    // break leaves the outer loop, so the stream is still closed below.
                    break;
                }

                int nbrOfRecords = 0;
                // Absolute offset of the block's first record byte, fixed for the whole block so
                // that progress can be derived from each returned position.
                int dataBlockRecordStart = dataBlockTotalPosition;
                dataBlockRecordPosition = 3;    // 3 bytes used to for the data block header (CAT+LEN)

                if (AsterixConfig.INSTANCE.veryverbose) {
                    System.out.println("===================================================================");
                    System.out.println("RX NEW cat=" + dataBlockCategory + " position=" + dataBlockTotalPosition + " length=" + dataBlockTotalLength);
                    System.out.println("FRAME START pos=" + dataBlockTotalPosition + "   len=" + dataBlockTotalLength + "  recStart=" + dataBlockRecordStart + "  recPosition=" + dataBlockRecordPosition + "   frameLen=" + nbrOfBytes);
                }

                // Iterate through all the category records
                while (dataBlockRecordPosition < dataBlockTotalLength) {

                    // Record numbers restart at 1 in every block, and AsterixFrameBuilder uses
                    // record 1 as its signal to start a new data block.
                    nbrOfRecords++;
                    if (AsterixConfig.INSTANCE.veryverbose)
                        System.out.println("REC #" + nbrOfRecords + " cat=" + dataBlockCategory + " framePosition=" + dataBlockTotalPosition + " length=" + dataBlockTotalLength);

                    // Each branch must move dataBlockRecordPosition forward, or the record loop
                    // would not end.
                    switch (dataBlockCategory) {

                        case 1: // Asterix category 1 (Monosensor SSR Plots)
                            // The parser's return value becomes the absolute frame position after
                            // this record.
                            dataBlockTotalPosition = Asterix01.getInstance().parseFrame(inputStream, dataBlockTotalPosition, dataBlockTotalLength, timeOfRecording);
                            // Example: a block at frame offset 0 with length 20 has recordStart 3.
                            // If the parser returns 10, this gives 10 - 3 + 3 = 10, which is below
                            // 20, so another record is parsed.
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            // The callback gets the object returned by getInstance right after
                            // this record is parsed, together with the record's number in the
                            // block.
                            callback.asterixCallback(dataBlockCategory, Asterix01.getInstance(), nbrOfRecords);
                            break;

                        case 2: // Asterix category 2 (North marker)
                            dataBlockTotalPosition = Asterix02.getInstance().parseFrame(inputStream, dataBlockTotalPosition, dataBlockTotalLength, timeOfRecording);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            callback.asterixCallback(dataBlockCategory, Asterix02.getInstance(), nbrOfRecords);
                            break;

                        case 8: // Asterix category 8 (Monoradar Derived Weather)
                            dataBlockTotalPosition = Asterix08.getInstance().parseFrame(inputStream, dataBlockTotalPosition, dataBlockTotalLength, timeOfRecording);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            callback.asterixCallback(dataBlockCategory, Asterix08.getInstance(), nbrOfRecords);
                            break;

                        case 9:
                            System.err.println("Warning: cat=" + dataBlockCategory + " at position=" + dataBlockTotalPosition + " length=" + dataBlockTotalLength);
                            // Categories 9 and 30 are only reported, and their body is skipped.
                            dataBlockTotalPosition += inputStream.skipBytes(dataBlockTotalLength - 3);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            break;

                        case 10:
                            // Categories 10, 11, 21, 63, 65 and 242 to 245 are skipped without a
                            // message. The whole body goes in one skip: for length 20 at offset 0
                            // the position becomes 3 + 17 = 20, the record position 20 - 3 + 3 =
                            // 20, and the record loop ends.
                            dataBlockTotalPosition += inputStream.skipBytes(dataBlockTotalLength - 3);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            break;

                        case 11:
                            dataBlockTotalPosition += inputStream.skipBytes(dataBlockTotalLength - 3);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            break;

                        case 21:
                            dataBlockTotalPosition += inputStream.skipBytes(dataBlockTotalLength - 3);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            break;

                        case 30:
                            System.err.println("Warning: cat=" + dataBlockCategory + " at position=" + dataBlockTotalPosition + " length=" + dataBlockTotalLength);
                            dataBlockTotalPosition += inputStream.skipBytes(dataBlockTotalLength - 3);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            break;

                        case 34: // Asterix category 34 (Monoradar Service Messages)
                            dataBlockTotalPosition = Asterix34.getInstance().parseFrame(inputStream, dataBlockTotalPosition, dataBlockTotalLength, timeOfRecording);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            callback.asterixCallback(dataBlockCategory, Asterix34.getInstance(), nbrOfRecords);
                            break;

                        case 48: // Asterix category 48 (Monosensor SSR/Mode S Target Reports)
                            dataBlockTotalPosition = Asterix48.getInstance().parseFrame(inputStream, dataBlockTotalPosition, dataBlockTotalLength, timeOfRecording);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            callback.asterixCallback(dataBlockCategory, Asterix48.getInstance(), nbrOfRecords);
                            break;

                        case 62: // Asterix category 62
                            // Same pattern as the other parsed categories: parse one record,
                            // derive the block offset, then report the record.
                            dataBlockTotalPosition = Asterix62.getInstance().parseFrame(inputStream, dataBlockTotalPosition, dataBlockTotalLength, timeOfRecording);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            callback.asterixCallback(dataBlockCategory, Asterix62.getInstance(), nbrOfRecords);
                            break;

                        case 63:
                            dataBlockTotalPosition += inputStream.skipBytes(dataBlockTotalLength - 3);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            break;

                        case 65:
                            dataBlockTotalPosition += inputStream.skipBytes(dataBlockTotalLength - 3);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            break;

                        case 242:
                            dataBlockTotalPosition += inputStream.skipBytes(dataBlockTotalLength - 3);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            break;

                        case 243:
                            dataBlockTotalPosition += inputStream.skipBytes(dataBlockTotalLength - 3);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            break;

                        case 244:
                            dataBlockTotalPosition += inputStream.skipBytes(dataBlockTotalLength - 3);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            break;

                        case 245:
                            dataBlockTotalPosition += inputStream.skipBytes(dataBlockTotalLength - 3);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            break;

                        // Unknown categories are reported, and their body is skipped so the
                        // record loop ends.
                        default: // Unsupported Asterix category
                            System.err.println("Warning: unknown cat=" + dataBlockCategory + " at position=" + dataBlockTotalPosition + " length=" + dataBlockTotalLength);
                            // For example, a block of length 3 skips nothing and gives a record
                            // position of 3, which ends the record loop at once.
                            dataBlockTotalPosition += inputStream.skipBytes(dataBlockTotalLength - 3);
                            dataBlockRecordPosition = dataBlockTotalPosition - dataBlockRecordStart + 3;
                            break;

                    } // switch ( dataBlockCategory )

                } // while ( dataBlockRecordPosition < dataBlockTotalLength )

            } // while ( dataBlockTotalPosition < nbrOfBytes )

            inputStream.close();

        } catch (IOException e) {
            // Any IOException ends parsing here, such as the EOFException readUnsignedShort throws
            // when only one or two header bytes remain. Records already handed to the callback
            // stay delivered.
            e.printStackTrace();
        }
    }
}
