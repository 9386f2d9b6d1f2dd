/*
 * Checks PacketParser and PacketWriter against literal protocol lines. Parse tests turn one line
 * into messages and inspect their fields. Write tests go through roundTrip, which compares the
 * writer's bytes with the expected line plus CR LF and then parses that line back. One static
 * Session2 serves both directions, and its own client EDDF_TWR supplies the sender of every
 * written line, so only the login message sets a callsign. Escaper is checked on its own at the
 * end.
 */
package app.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.inl.enums.ATCRating;
import aero.ivao.softdev.inl.enums.AdminRating;
import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.inl.enums.ConnectionType;
import aero.ivao.softdev.inl.enums.InformationType;
import aero.ivao.softdev.inl.enums.TextMessageType;
import aero.ivao.softdev.inl.enums.TransferType;
import aero.ivao.softdev.inl.enums.TransponderMode;
import aero.ivao.softdev.inl.enums.WeatherType;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import client.Client2;
import client.Session2;
import ivao.codec.PitchBankHeading;
import ivao.messages.common.ClientMessage;
import ivao.messages.common.FlightPlanMessage;
import ivao.messages.common.TransponderMessage;
import ivao.messages.incoming.ClientPropertiesMessage;
import ivao.messages.incoming.ClientRatingMessage;
import ivao.messages.incoming.InformationDataMessage;
import ivao.messages.incoming.TextMessage;
import ivao.messages.incoming.TimestampMessage;
import ivao.messages.outgoing.AtisMessage;
import ivao.messages.outgoing.LoginMessage;
import ivao.messages.outgoing.PositionMessage;
import ivao.messages.outgoing.TransferMessage;
import ivao.messages.weather.WeatherMessage;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class PacketCodecTest {

    private static final Session2 session = new Session2();

    static {
        // The own client never reports a timeout and always reports an ATC connection, whatever
        // Client2 itself would answer.
        session.setOwnClient(new Client2("EDDF_TWR") {
            @Override
            public boolean isTimedOut() {
                return false;
            }

            @Override
            public ConnectionType getConnectionType() {
                return ConnectionType.ATC;
            }
        });
    }

    @AfterAll
    static void shutdown() {
        // The session is static and shared by every test, so it is shut down once after the last
        // test rather than after each one.
        session.shutdown();
    }

    private static List<AbstractMessage> parse(String line) {
        // One line can give several messages, as the @Y position line does. A line the parser
        // rejects gives an empty list rather than an exception.
        return new PacketParser(line, session).parse();
    }

    @SuppressWarnings("unchecked")
    private static <T extends AbstractMessage> T parseOne(String line) {
        List<AbstractMessage> messages = parse(line);
        // The input line is the failure message, so a rejected parse shows which line it was.
        assertTrue(!messages.isEmpty(), line);
        return (T) messages.get(0);
    }

    /** Writes the message and parses the line back, checking the exact line on the way. */
    private static <T extends AbstractMessage> T roundTrip(AbstractMessage message, String line) {
        String written = new String(new PacketWriter(message, session).toBytes(), StandardCharsets.UTF_8);
        // Any difference in field order, escaping or line ending fails here, before the parse side
        // is tried.
        assertEquals(line + "\r\n", written);
        return parseOne(line);
    }

    @Test
    void parsesAPilotPositionWithItsTransponder() {
        // Heading 90 with zero pitch and bank, packed into the single number that the position
        // line carries.
        long pbh = new PitchBankHeading(0, 0, 90, false).getPbh();
        // The value after the packed heading is added to the altitude field: 35000 plus -120 gives
        // the pressure altitude of 34880 asserted below.
        List<AbstractMessage> messages = parse("@Y:AFR12:7001:1:48.5:2.25:35000:450:" + pbh + ":-120");
        ClientMessage position = (ClientMessage) messages.get(0);
        assertEquals("AFR12", position.callsign);
        assertEquals(48.5, position.latitude);
        assertEquals(2.25, position.longitude);
        assertEquals(450.0, position.groundSpeed);
        assertEquals(34880.0, position.pressureAltitude);
        // The delta of 1 degree allows for the heading not coming back exactly from the packed
        // value.
        assertEquals(90.0, position.heading, 1.0);
        // The transponder state comes from the same line as a second message, so the order of the
        // list matters.
        TransponderMessage transponder = (TransponderMessage) messages.get(1);
        assertEquals(7001, transponder.squawk);
        assertTrue(transponder.ident);
        assertEquals(TransponderMode.UNKNOWN, transponder.mode);
    }

    @Test
    void parsesAFlightPlan() {
        // Hours and minutes of a duration sit in separate fields and are joined as one number: 1
        // and 05 give 105, and 3 and 10 give 310.
        FlightPlanMessage plan = parseOne("$FPAFR12:*A:I:A320/M-SDFGW/C:N0450:LFPG:1200:1205:F350:EDDF:1:05:3:10"
                + ":LFPO:PBN/A1B1:DCT ROUTE:S:150:EDDK");
        // Slashes inside a field are kept, because only colons separate fields.
        assertEquals("A320/M-SDFGW/C", plan.item9);
        assertEquals("N0450", plan.speed);
        assertEquals("F350", plan.level);
        assertEquals(1205, plan.actualTakeOffTime);
        assertEquals(105, plan.estimatedElapsedTime);
        assertEquals(310, plan.enduranceTime);
        assertEquals("PBN/A1B1", plan.item18);
        assertEquals("DCT ROUTE", plan.route);
        assertEquals(150, plan.personsOnBoard);
        assertEquals("EDDK", plan.secondAlternate);
    }

    @Test
    void parsesTextByDestination() {
        // For this message type, text carries the destination callsign and target carries the
        // message body.
        TextMessage unicast = parseOne("#TMAFR12:EDDF_TWR:request taxi");
        assertEquals("AFR12", unicast.callsign);
        assertEquals("EDDF_TWR", unicast.text);
        assertEquals("request taxi", unicast.target);
        assertEquals(TextMessageType.UNICAST, unicast.textType);
        // The destination *A gives a broadcast to ATC rather than a unicast.
        assertEquals(TextMessageType.BROADCAST_ATC, ((TextMessage) parseOne("#TMEDDF_TWR:*A:hi")).textType);
        TextMessage onFrequency = parseOne("#TMAFR12:@19900:ready");
        assertEquals(TextMessageType.FREQUENCY, onFrequency.textType);
        // A destination starting with @ is a frequency whose digits come back with 100000 added,
        // so 19900 gives 119900.
        assertEquals(119900, onFrequency.priority);
    }

    @Test
    void parsesATransferWithTheAircraftAsReason() {
        // $HA gives APPROVE, and the third field, the aircraft callsign, lands in reason.
        TransferMessage transfer = parseOne("$HAEDDF_APP:EDDF_TWR:AFR12");
        assertEquals(TransferType.APPROVE, transfer.transferType);
        assertEquals("EDDF_APP", transfer.callsign);
        assertEquals("EDDF_TWR", transfer.target);
        assertEquals("AFR12", transfer.reason);
    }

    @Test
    void parsesGroupedAndOwnerProperties() {
        // One =D line carries several properties of one track, and exactly two are expected here.
        ClientPropertiesMessage group = parseOne("=DEDDF_APP:AFR12:2:9:F350:F240");
        assertEquals("AFR12", group.callsign);
        assertEquals("F350", group.getProperties().get(ClientPropertyType.CFL2));
        assertEquals("F240", group.getProperties().get(ClientPropertyType.XFL));
        assertEquals(2, group.getProperties().size());
        // =B has no value field, so the OWNER property takes the sender's callsign.
        ClientPropertiesMessage forced = parseOne("=BEDDF_APP:AFR12");
        assertEquals("AFR12", forced.callsign);
        assertEquals("EDDF_APP", forced.getProperties().get(ClientPropertyType.OWNER));
    }

    @Test
    void parsesAMetarReply() {
        // The report is taken whole from the last field and keeps its spaces.
        WeatherMessage metar = parseOne("&DSERVER:EDDF_TWR:0:EDDF 121250Z 25010KT 9999 FEW030 12/05 Q1015");
        assertEquals(WeatherType.METAR, metar.weatherType);
        assertEquals("EDDF 121250Z 25010KT 9999 FEW030 12/05 Q1015", metar.report);
    }

    @Test
    void parsesTheHandshake() {
        TimestampMessage time = parseOne("!SSERVER:EDDF_TWR:4711:1700000000");
        assertEquals(4711, time.clientId);
        // The timestamp is read as a long.
        assertEquals(1700000000L, time.timestamp);
        ClientRatingMessage rating = parseOne("!RSERVER:EDDF_TWR:4711:1700000001:5:2:welcome");
        assertEquals(ATCRating.ADC, rating.rating);
        assertEquals(AdminRating.USER, rating.adminRating);
        assertEquals("welcome", rating.text);
    }

    @Test
    void rejectsMalformedLines() {
        // Each of these lines gives an empty list: a flight plan cut short after the aircraft
        // type, a squawk that is not a number, and a rating field of 99 that the parser does not
        // map.
        assertTrue(parse("$FPAFR12:*A:I:A320").isEmpty());
        assertTrue(parse("@N:AFR12:abcd:1:48.5:2.25:35000:450:0").isEmpty());
        assertTrue(parse("!RSERVER:EDDF_TWR:4711:1700000001:99:2:welcome").isEmpty());
    }

    @Test
    void writesTheLoginLine() {
        LoginMessage login = new LoginMessage();
        login.callsign = "EDDF_TWR";
        login.password = "Jane Doe";
        login.clientName = "123456";
        login.clientVersion = "secret";
        login.isAtc = true;
        // The read-back clientType is OBS for this line, although the written message set isAtc.
        LoginMessage read = roundTrip(login, "#AAEDDF_TWR:SERVER:Jane Doe:123456:secret:1:1");
        assertEquals("EDDF_TWR", read.callsign);
        assertEquals("123456", read.clientName);
        assertEquals(ATCRating.OBS, read.clientType);
    }

    @Test
    void writesThePositionLine() {
        PositionMessage position = new PositionMessage();
        // The altitude is written with the same 100000 offset as a frequency destination. 119900
        // becomes 19900 and comes back as 119900.
        position.altitude = 119900;
        position.speed = 50;
        position.latitude = 50.0333;
        position.longitude = 8.5706;
        position.heading = 364.0;
        // Heading 364.0 is written without decimals and is not wrapped to 4.
        PositionMessage read = roundTrip(position, "%EDDF_TWR:19900::50::50.0333:8.5706:364");
        assertEquals(119900, read.altitude);
        assertEquals(50, read.speed);
        assertEquals(8.5706, read.longitude);
    }

    @Test
    void writesTextWithEscapedSeparators() {
        TextMessage text = new TextMessage();
        text.textType = TextMessageType.FREQUENCY;
        text.priority = 119900;
        text.target = "AFR12, QNH 1015: cost $C";
        // A colon becomes $C and each literal $ becomes $$, so the typed $C in the body is written
        // $$C and does not read back as a colon.
        TextMessage read = roundTrip(text, "#TMEDDF_TWR:@19900:AFR12, QNH 1015$C cost $$C");
        assertEquals("AFR12, QNH 1015: cost $C", read.target);
        assertEquals(TextMessageType.FREQUENCY, read.textType);
    }

    @Test
    void writesAnAtisLine() {
        AtisMessage atis = new AtisMessage();
        atis.text = "K";
        atis.reference = "EDDF INFORMATION K";
        // The station of the read-back message is the sender of the line, which is the own
        // client's callsign.
        AtisMessage read = roundTrip(atis, "#ATEDDF_TWR:SERVER:K:EDDF INFORMATION K");
        assertEquals("EDDF_TWR", read.station);
        assertEquals("K", read.text);
        assertEquals("EDDF INFORMATION K", read.reference);
    }

    @Test
    void writesATransfer() {
        TransferMessage transfer = new TransferMessage();
        transfer.transferType = TransferType.REQUEST;
        transfer.target = "EDDF_APP";
        transfer.reason = "AFR12";
        // $HO is written for REQUEST, against $HA for APPROVE above.
        TransferMessage read = roundTrip(transfer, "$HOEDDF_TWR:EDDF_APP:AFR12");
        assertEquals(TransferType.REQUEST, read.transferType);
        assertEquals("AFR12", read.reason);
    }

    @Test
    void writesTheMetarAndFlightPlanRequests() {
        WeatherMessage metar = new WeatherMessage();
        metar.weatherType = WeatherType.METAR;
        metar.station = "EDDK";
        // The request has the same &D form as a METAR reply, so the requested station reads back
        // in report.
        assertEquals("EDDK", ((WeatherMessage) roundTrip(metar, "&DEDDF_TWR:SERVER:0:EDDK")).report);
        InformationDataMessage request = new InformationDataMessage();
        request.informationType = InformationType.FLIGHTPLAN;
        request.text = "AFR12";
        // FLIGHTPLAN is written as FP, between the destination and the callsign asked for.
        InformationDataMessage read = roundTrip(request, "$CQEDDF_TWR:SERVER:FP:AFR12");
        assertEquals(InformationType.FLIGHTPLAN, read.informationType);
        assertEquals("EDDF_TWR", read.callsign);
    }

    @Test
    void escapesAndUnescapesTheEscapeCharacter() {
        String text = "a:b $ $C $$N\nend";
        // A colon becomes $C, a newline becomes $N and each $ is doubled. So the literal $C
        // becomes $$C and $$N becomes $$$$N, and unescaping restores the text exactly.
        assertEquals("a$Cb $$ $$C $$$$N$Nend", Escaper.escape(text));
        assertEquals(text, Escaper.unescape(Escaper.escape(text)));
    }
}
