/*
 * Round-trips four kinds of voice protocol packets through the Codecs registry. Each packet is
 * encoded by the codec for its class and its byte length is checked. The class is then looked up
 * again from the type and function ids at the head of the bytes, and that class's codec decodes
 * it. The tests compare the decoded fields with those they set. They also check fields the test
 * never sets, which must come back as the packet classes fill them.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.audio.OutgoingAudio;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.KeepAlive;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.LoginRequest;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelFlag;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.CreateChannel;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class CodecsTest {

    /**
     * One registry serves both lookups: by packet class for encoding and decoding, and by type and
     * function id for the bytes read.
     */
    private final Codecs codecs = new Codecs();

    /**
     * Encodes the packet with the codec of its class, then decodes the bytes with the class the
     * type and function ids in them select, as the connection does.
     */
    @SuppressWarnings("unchecked")
    private <P extends Packet> P roundTrip(P packet, int expectedSize) throws BinaryEncodingException {
        // The unchecked cast ties the codec to the packet's own class, so the decoded value can be
        // returned as P.
        ByteBuffer bytes = codecs.get((Class<P>) packet.getClass()).encode(packet);
        assertEquals(expectedSize, bytes.remaining());

        // The first two shorts of the encoding are the packet type id, then the function id.
        short packetTypeId = bytes.getShort();
        short functionId = bytes.getShort();
        // Rewinds so the decoder reads from the start, header included. Without it, decoding would
        // begin four bytes in.
        bytes.rewind();
        Class<? extends Packet> packetClass = codecs.get(packetTypeId, functionId);
        assertEquals(packet.getClass(), packetClass);
        // Decodes with the class found from the ids, which the line above has shown equals the
        // original class.
        return (P) codecs.get(packetClass).decode(bytes);
    }

    @Test
    void roundTripsALoginRequest() throws BinaryEncodingException {
        LoginRequest login = new LoginRequest();
        login.clientName = "IVAO Voice Library";
        login.osName = "Linux 6.1 amd64";
        login.login = "123456";
        login.password = "secret";
        login.nickname = "LFPG_TWR";

        LoginRequest decoded = roundTrip(login, 180);

        assertEquals(Function.LOGIN_REQUEST, decoded.getHeader().getFunction());
        assertEquals("IVAO Voice Library", decoded.clientName);
        assertEquals("Linux 6.1 amd64", decoded.osName);
        assertArrayEquals(login.reserved, decoded.reserved);
        // registeredNick is never set in this test, so 0x02 is the value a login request carries
        // unset.
        assertEquals(0x02, decoded.registeredNick);
        assertEquals("123456", decoded.login);
        assertEquals("secret", decoded.password);
        assertEquals("LFPG_TWR", decoded.nickname);
    }

    @Test
    void roundTripsAKeepAlive() throws BinaryEncodingException {
        KeepAlive keepAlive = new KeepAlive();
        keepAlive.header.setPrivateClientId(0x1234_5678);
        keepAlive.header.setPublicClientId(42);
        keepAlive.header.setSequenceNumber(7);
        keepAlive.header.setChecksum(0xCAFE_BABE);

        KeepAlive decoded = roundTrip(keepAlive, 20);

        // The packet type is not set by the test; it comes from the KeepAlive class.
        assertEquals(PacketType.CONNECT, decoded.getHeader().getPacketType());
        assertEquals(Function.KEEPALIVE, decoded.getHeader().getFunction());
        assertEquals(0x1234_5678, decoded.getHeader().getPrivateClientId());
        assertEquals(42, decoded.getHeader().getPublicClientId());
        assertEquals(7, decoded.getHeader().getSequenceNumber());
        assertEquals(0xCAFE_BABE, decoded.getHeader().getChecksum());
    }

    @Test
    void roundTripsAnAudioPacket() throws BinaryEncodingException {
        OutgoingAudio audio = new OutgoingAudio();
        audio.header.setPrivateClientId(11);
        audio.header.setPublicClientId(12);
        audio.conversionCounter = 3;
        audio.conversationNumber = 4;
        audio.audio = new byte[100];
        for (int i = 0; i < audio.audio.length; i++) {
            audio.audio[i] = (byte) (i * 7);
        }

        OutgoingAudio decoded = roundTrip(audio, 117);

        assertEquals(PacketType.SEND_AUDIO, decoded.getHeader().getPacketType());
        assertEquals(audio.header.codec, decoded.header.codec);
        assertEquals(11, decoded.getHeader().getPrivateClientId());
        assertEquals(12, decoded.getHeader().getPublicClientId());
        assertEquals(3, decoded.conversionCounter);
        assertEquals(4, decoded.conversationNumber);
        // reserved2 is left unset, so its value comes from the packet class through encode and
        // decode.
        assertEquals(0x05, decoded.reserved2);
        assertArrayEquals(audio.audio, decoded.audio);
    }

    @Test
    void roundTripsChannelFlagsAndZeroTerminatedStrings() throws BinaryEncodingException {
        CreateChannel create = new CreateChannel();
        create.channel.name = "LFPG_TWR";
        create.channel.flags.a(ChannelFlag.UNREGISTERED);
        create.channel.flags.a(ChannelFlag.MODERATED);
        create.channel.topic = "ATC Voice Frequency";
        create.channel.description = "Frequency: 118.700";

        // Header 24, fixed channel fields 16, then each string and the unset password end at a zero
        // byte.
        CreateChannel decoded = roundTrip(create, 24 + 16 + 9 + 20 + 19 + 1);

        // Worked sizes: LFPG_TWR has 8 characters plus its zero byte, giving 9. ATC Voice
        // Frequency has 19 plus zero, giving 20. Frequency: 118.700 has 18 plus zero, giving 19.
        // The empty password is the lone zero byte. The two flags set come back together as the
        // value 0x3.
        assertEquals(0x3, decoded.channel.flags.longValue());
        // parentId is never set here, so -1 is the channel's unset value.
        assertEquals(-1, decoded.channel.parentId);
        assertEquals("LFPG_TWR", decoded.channel.name);
        assertEquals("ATC Voice Frequency", decoded.channel.topic);
        assertEquals("Frequency: 118.700", decoded.channel.description);
        // The unset password decodes as an empty string.
        assertEquals("", decoded.password);
    }
}
