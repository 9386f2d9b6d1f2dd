/*
 * Turns one raw protocol line into typed message objects by matching its leading type prefix
 * against PacketRegistry, splitting the rest on colons, and letting the created message call back
 * into the matching visit overload to fill itself from those fields. The per-packet state (prefix,
 * decoded fields, result list) lives in instance fields, so one parser instance handles one
 * packet, and parse must run before any visit. A visit can append extra messages to the result,
 * such as a transponder message for a client position or a rating message for a full-name reply. A
 * short field count, an unknown enum index, a bad number or an unknown prefix makes parse log the
 * problem and return an empty list.
 */
package app.protocol;

import ivao.messages.common.ClientMessage;
import ivao.messages.common.ClientDataMessage;
import ivao.messages.common.FlightPlanMessage;
import ivao.messages.common.PilotAckMessage;
import ivao.messages.common.PilotDataMessage;
import ivao.messages.common.PilotLoginMessage;
import ivao.messages.common.PilotStatusMessage;
import ivao.messages.common.TransponderMessage;
import ivao.messages.incoming.ClientRatingMessage;
import ivao.messages.incoming.TimestampMessage;
import ivao.messages.weather.WeatherMessage;

import client.Client2;
import client.Session2;

import ivao.codec.AircraftStatus;
import ivao.codec.FrequencyCodec;
import ivao.codec.PitchBankHeading;

import ivao.messages.incoming.ClientPropertiesMessage;
import ivao.messages.incoming.InformationDataMessage;
import ivao.messages.incoming.InformationMessage;
import ivao.messages.incoming.ProtocolErrorMessage;
import ivao.messages.incoming.ServerInfoMessage;
import ivao.messages.incoming.TextMessage;

import ivao.messages.outgoing.AtisMessage;
import ivao.messages.outgoing.ClientInfoMessage;
import ivao.messages.outgoing.LoginMessage;
import ivao.messages.outgoing.PingMessage;
import ivao.messages.outgoing.PositionMessage;
import ivao.messages.outgoing.TransferMessage;

import aero.ivao.softdev.inl.enums.ATCRating;
import aero.ivao.softdev.inl.enums.AdminRating;
import aero.ivao.softdev.inl.enums.ClientPropertyGroup;
import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.inl.enums.ConnectionMarker;
import aero.ivao.softdev.inl.enums.FlightSimulator;
import aero.ivao.softdev.inl.enums.InformationType;
import aero.ivao.softdev.inl.enums.PilotRating;
import aero.ivao.softdev.inl.enums.ProtocolErrorType;
import aero.ivao.softdev.inl.enums.TextMessageType;
import aero.ivao.softdev.inl.enums.TransferType;
import aero.ivao.softdev.inl.enums.TransponderMode;
import aero.ivao.softdev.inl.enums.WeatherType;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;
import aero.ivao.softdev.inl.messages.NoOpMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The PacketParser parses raw packets into an intermediary message format.
 */
public class PacketParser extends MessageVisitor {

  /**
   * Uses a logger under its own fixed name rather than this class, so raw incoming traffic can be
   * switched on or off separately from ordinary parser logging.
   */
  @edu.umd.cs.findbugs.annotations.SuppressWarnings(
      value = "LO_SUSPECT_LOG_CLASS",
      justification = "special name for sniffing purposes")
  private Logger snifferLog = LoggerFactory.getLogger("aero.ivao.softdev.inl.sniffer");

  private Logger log = LoggerFactory.getLogger(this.getClass());
  /**
   * The packet exactly as received, kept after packet is cut down so every InvalidPacketException
   * reports the whole original line.
   */
  private String rawPacket;
  /**
   * Holds the full packet until parse strips the prefix, then holds only the colon-separated
   * remainder.
   */
  private String packet;
  /**
   * The prefix that matched in the registry; the transfer and client-property visits branch on it
   * again to choose a subtype.
   */
  private String packetType;
  private String[] fields;
  /**
   * Session data used to resolve ratings, which are read differently for ATC and pilot clients.
   */
  private Session2 details;

  /**
   * The result list: the first entry is the message built from the packet, and visits may add more
   * after it.
   */
  private List<AbstractMessage> messages;

  public PacketParser(String packet, Session2 details) {
    this.packet = packet;
    this.details = details;
    this.messages = new ArrayList<AbstractMessage>();
  }

  /**
   * Returns a list rather than one message because a packet can expand into several messages, for
   * example a client position plus its transponder state.
   */
  public List<AbstractMessage> parse() {
    if (snifferLog.isDebugEnabled()) {
      snifferLog.debug("IN  -> " + packet);
    }
    rawPacket = packet;
    // packet type prefixes are one to three characters long
    packetType = packet.substring(0, Math.min(1, packet.length()));
    // An empty packet skips the lookup so substring never sees a missing first character and the
    // packet falls through to the unknown-packet branch.
    Class<? extends AbstractMessage> clazz = packet.isEmpty() ? null : PacketRegistry.typeOf(packetType);
    if (clazz == null && packet.length() >= 2) {
      packetType = packet.substring(0, 2);
      clazz = PacketRegistry.typeOf(packetType);
    }
    if (clazz == null && packet.length() >= 3) {
      packetType = packet.substring(0, 3);
      clazz = PacketRegistry.typeOf(packetType);
    }
    if (clazz == null) {
      log.error("unknown packet: " + packet);
      return Collections.emptyList();
    } else if (clazz == NoOpMessage.class) {
      return Collections.emptyList();
    }
    // The prefix is dropped before splitting, so fields[0] is the first value after the type and
    // not the type itself.
    packet = packet.substring(packetType.length());
    // An empty remainder gives zero fields instead of the single empty string split would return,
    // so every length check treats it as having no fields.
    if (packet.length() <= 0) {
      fields = new String[0];
    } else {
      // The -1 limit keeps trailing empty fields, so "A:B::" gives four fields and optional
      // trailing values keep their positions.
      fields = packet.split(":", -1);
    }
    // Unescaping happens only after the split, so text produced by unescaping cannot add field
    // boundaries.
    decodeFields();
    return createMessage(clazz);
  }

  /**
   * Builds the message through its no-argument constructor and calls accept, which dispatches back
   * to the visit overload for that type to fill it from fields. The message is added to the list
   * before accept so it stays first, ahead of anything the visit appends.
   */
  private List<AbstractMessage> createMessage(Class<? extends AbstractMessage> clazz) {
    try {
      AbstractMessage message = clazz.newInstance();
      messages.add(message);
      message.accept(this);
      return messages;
    } catch (MessageException | NumberFormatException | IllegalAccessException | InstantiationException ex) {
      log.error("unable to create internal message due " + ex.getMessage());
      return Collections.emptyList();
    }
  }

  private void decodeFields() {
    for (int i = 0; i < fields.length; i++) {
      fields[i] = Escaper.unescape(fields[i]);
    }
  }


  @Override
  public void visit(LoginMessage message) throws InvalidPacketException {
    if (fields.length < 7) {
      throw new InvalidPacketException(rawPacket);
    }

    message.callsign = fields[0];
    message.password = fields[2];
    message.clientName = fields[3];
    // The rating index is tried as an ATC rating first and only then as an admin rating; an index
    // that neither enum knows rejects the login.
    int ratingIndex = Integer.parseInt(fields[5]);
    ConnectionMarker rating = ATCRating.valueOf(ratingIndex);
    if (rating == null) {
      rating = AdminRating.valueOf(ratingIndex);
    }
    if (rating == null) {
      throw new InvalidPacketException(rawPacket);
    }

    message.clientType = rating;
  }

  @Override
  public void visit(PingMessage message) throws InvalidPacketException {
    if (fields.length < 1) {
      throw new InvalidPacketException(rawPacket);
    }

    message.payload = fields[0];
  }

  @Override
  public void visit(AtisMessage message) throws InvalidPacketException {
    if (fields.length < 4) {
      throw new InvalidPacketException(rawPacket);
    }

    // The layout is the one PacketWriter sends: station, "SERVER", revision, then the line.
    message.station = fields[0];
    message.text = fields[2];
    message.reference = fields[3];
  }

  @Override
  public void visit(PilotLoginMessage message) throws InvalidPacketException {
    if (fields.length < 8) {
      throw new InvalidPacketException(rawPacket);
    }

    message.callsign = fields[0];
    message.clientName = fields[2];
    message.password = fields[7];
    // As with the ATC login, a pilot rating takes priority and an admin rating is the fallback; if
    // neither matches, the packet is invalid.
    int ratingIndex = Integer.parseInt(fields[4]);
    message.rating = PilotRating.valueOf(ratingIndex);
    if (message.rating == null) {
      message.rating = AdminRating.valueOf(ratingIndex);
    }
    if (message.rating == null) {
      throw new InvalidPacketException(rawPacket);
    }

    // Unlike the rating, an unrecognised simulator index does not reject the login; it maps to
    // UNKNOWN.
    message.simulator = FlightSimulator.valueOf(Integer.parseInt(fields[6]));
    if (message.simulator == null) {
      message.simulator = FlightSimulator.UNKNOWN;
    }
  }

  @Override
  public void visit(PilotAckMessage message) throws InvalidPacketException {
    if (fields.length < 1) {
      throw new InvalidPacketException(rawPacket);
    }

    message.callsign = fields[0];
  }

  @Override
  public void visit(PilotStatusMessage message) throws InvalidPacketException {
    if (fields.length < 3) {
      throw new InvalidPacketException(rawPacket);
    }

    message.callsign = fields[0];
    message.state = fields[1];
    message.reason = fields[2];
  }

  @Override
  public void visit(PilotDataMessage message) throws InvalidPacketException {
    if (fields.length < 3) {
      throw new InvalidPacketException(rawPacket);
    }

    message.callsign = fields[0];
    message.state = fields[1];
    // Field 2 is one packed number; AircraftStatus unpacks it, and each getter below copies one
    // control surface, light or engine flag onto the message.
    AircraftStatus as = new AircraftStatus(Long.parseLong(fields[2]));
    message.ailerons = as.getAilerons();
    message.beaconLight = as.isBeaconlight();
    message.elevator = as.getElevator();
    message.engine1 = as.isEngine1();
    message.engine2 = as.isEngine2();
    message.engine3 = as.isEngine3();
    message.engine4 = as.isEngine4();
    message.flaps = as.getFlaps();
    message.gear = as.isGear();
    message.landingLight = as.isLandlight();
    message.navLight = as.isNavlight();
    message.reversers = as.isReversers();
    message.rudder = as.getRudder();
    message.smoke = as.isSmoke();
    message.speedbrake = as.getSpeedbrake();
    message.strobeLight = as.isStrobelight();
    message.taxiLight = as.isTaxilight();
    message.thrust = as.getThrust();
  }

  @Override
  public void visit(ProtocolErrorMessage message) throws MessageException {
    if (fields.length < 5) {
      throw new InvalidPacketException(rawPacket);
    }

    // An error code this enum does not know becomes UNKNOWN instead of failing, so the description
    // in field 4 still gets through.
    ProtocolErrorType errType = ProtocolErrorType.valueOf(Integer.parseInt(fields[2]));
    if (errType == null) {
      errType = ProtocolErrorType.UNKNOWN;
    }
    message.errorType = errType;
    message.description = fields[4];
  }

  @Override
  public void visit(PositionMessage message) throws InvalidPacketException {
    if (fields.length < 8) {
      throw new InvalidPacketException(rawPacket);
    }

    message.callsign = fields[0];
    message.altitude = FrequencyCodec.parseFrequency(fields[1]);
    message.speed = Integer.parseInt(fields[3]);
    message.latitude = Double.parseDouble(fields[5]);
    message.longitude = Double.parseDouble(fields[6]);
    message.heading = Double.parseDouble(fields[7]);
  }

  @Override
  public void visit(ClientMessage message) throws MessageException {
    // Nine fields are required, and field 9 is optional, so older packets without it still parse.
    if (fields.length < 9) {
      throw new InvalidPacketException(rawPacket);
    }
    message.callsign = fields[1];
    message.latitude = Double.parseDouble(fields[4]);
    message.longitude = Double.parseDouble(fields[5]);
    message.altitude = Double.parseDouble(fields[6]);
    message.groundSpeed = Double.parseDouble(fields[7]);
    // Pitch, bank, heading and the on-ground flag arrive packed into the single number in field 8.
    PitchBankHeading pbh = new PitchBankHeading(Long.parseLong(fields[8]));
    message.pitch = pbh.getPitch();
    message.bank = pbh.getBank();
    message.heading = pbh.getHeading();
    message.onGround = pbh.isOnground();
    // Without field 9 the pressure altitude is 0.0, not the plain altitude. With it, the field is
    // an offset: altitude 3500 and field 9 "-120" give 3380.
    if (fields.length < 10) {
      message.pressureAltitude = 0.0;
    } else {
      message.pressureAltitude = message.altitude + Integer.parseInt(fields[9]);
    }
    
    // The same packet also yields a transponder message, added after the client message so the
    // caller receives both.
    TransponderMessage transponder = new TransponderMessage();
    messages.add(transponder);
    
    // Field 0 is the transponder mode flag: 'S' means standby, 'Y' means ident with the mode left
    // unknown, and any other first character means Mode C.
    String mode = fields[0];
    if (mode.length() < 1){
      throw new InvalidPacketException(rawPacket);
    }
    switch (mode.charAt(0)) {
      case 'S':
        transponder.mode = TransponderMode.STANDBY;
        break;
      case 'Y':
        transponder.ident = true;
        transponder.mode = TransponderMode.UNKNOWN;
        break;
      default:
        transponder.mode = TransponderMode.MODE_CHARLIE;
        break;
    }
    transponder.callsign = fields[1];
    transponder.squawk = Integer.parseInt(fields[2]);
  }

  @Override
  public void visit(FlightPlanMessage message) throws MessageException {
    // Fields 0 to 16 are required; fields 17 to 19 (flight type, persons on board, second
    // alternate) are optional and read only when present.
    if (fields.length < 17) {
      throw new InvalidPacketException(rawPacket);
    }
    message.callsign = fields[0];
    message.flightRules = fields[2];
    message.item9 = fields[3];
    message.speed = fields[4];
    message.departure = fields[5];
    message.departureTime = Integer.parseInt(fields[6]);
    message.actualTakeOffTime = Integer.parseInt(fields[7]);
    message.level = fields[8];
    message.destination = fields[9];
    // durations are sent as separate hours and minutes fields
    message.estimatedElapsedTime = Integer.parseInt(fields[10]) * 100 + Integer.parseInt(fields[11]);
    message.enduranceTime = Integer.parseInt(fields[12]) * 100 + Integer.parseInt(fields[13]);
    message.alternate = fields[14];
    message.item18 = fields[15];
    message.route = fields[16];
    // Missing optional text fields become empty strings, while a missing persons-on-board count
    // leaves that field untouched.
    if (fields.length > 17) {
      message.flightType = fields[17];
    } else {
      message.flightType = "";
    }
    if (fields.length > 18) {
      message.personsOnBoard = Integer.parseInt(fields[18]);
    }
    if (fields.length > 19) {
      message.secondAlternate = fields[19];
    } else {
      message.secondAlternate = "";
    }
  }

  @Override
  public void visit(InformationDataMessage message) throws MessageException {
    if (fields.length < 3) {
      throw new InvalidPacketException(rawPacket);
    }
    message.callsign = fields[0];
    message.text = fields[1];
    message.informationType = InformationType.parseValue(fields[2]);
  }

  @Override
  public void visit(InformationMessage message) throws MessageException {
    if (fields.length < 4) {
      throw new InvalidPacketException(rawPacket);
    }
    message.callsign = fields[0];
    message.informationType = InformationType.parseValue(fields[2]);
    message.text = fields[3];
    // A full-name reply with at least six fields also carries a rating index in field 5, which is
    // turned into a second RATING message for the same callsign.
    if (message.informationType == InformationType.FULLNAME && fields.length >= 6) {
      InformationMessage ratingMessage = new InformationMessage();
      ratingMessage.callsign = message.callsign;
      ratingMessage.informationType = InformationType.RATING;
      
      // How field 5 is read depends on the sender's connection type, so the sender must already be
      // known to the session; if not, only the full-name message is returned.
      Client2 client = details.getClient(message.callsign);
      if (client == null) {
        return;
      }
            
      ConnectionMarker rating;
      ConnectionMarker adminRating = AdminRating.valueOf(Integer.parseInt(fields[5]));
      switch (client.getConnectionType()) {
        case ATC:
          rating = ATCRating.valueOf(Integer.parseInt(fields[5]));
          break;
        case PILOT:
          rating = PilotRating.valueOf(Integer.parseInt(fields[5]));
          break;
        default:
          rating = null;
          break;
      }
      
      // The connection-specific rating is preferred over the admin rating. If neither enum knows
      // the index, the rating message is dropped without an error.
      if (rating == null && adminRating == null) {
        return;
      }
        
      if (rating != null) {
        ratingMessage.text = rating.toString();
      } else {
        ratingMessage.text = adminRating.toString();
      }
      
      messages.add(ratingMessage);
    }
  }

  @Override
  public void visit(ServerInfoMessage message) throws MessageException {
    if (fields.length < 3) {
      throw new InvalidPacketException(rawPacket);
    }
    message.serverName = fields[0];
    message.version = fields[1];
    message.location = fields[2];
  }

  @Override
  public void visit(TextMessage message) throws MessageException {
    if (fields.length < 3) {
      throw new InvalidPacketException(rawPacket);
    }

    message.callsign = fields[0];
    message.target = fields[2];
    String destination = fields[1];

    // The destination field decides the kind of text. The specific "*A", "*P" and "*S" prefixes
    // must be tested before the bare "*" because "*" matches all of them. "@" marks a frequency
    // target.
    if (destination.startsWith("*A")) {
      message.textType = TextMessageType.BROADCAST_ATC;
    } else if (destination.startsWith("*P")) {
      message.textType = TextMessageType.BROADCAST_PILOT;
    } else if (destination.startsWith("*S")) {
      message.textType = TextMessageType.BROADCAST_SUPERVISOR;
    } else if (destination.startsWith("*")) {
      message.textType = TextMessageType.BROADCAST;
    } else if (destination.startsWith("@")) {
      message.priority = FrequencyCodec.parseFrequency(destination.substring(1));
      message.textType = TextMessageType.FREQUENCY;
    } else {
      message.text = destination;
      message.textType = TextMessageType.UNICAST;
    }
  }

  @Override
  public void visit(TransferMessage message) throws MessageException {
    if (fields.length < 3) {
      throw new InvalidPacketException(rawPacket);
    }

    message.callsign = fields[0];
    message.target = fields[1];
    message.reason = fields[2];

    // One visit serves four prefixes, and the matched prefix alone tells request, approval,
    // rejection and cancel apart.
    switch (packetType) {
      case "$HO":
        message.transferType = TransferType.REQUEST;
        break;
      case "$HA":
        message.transferType = TransferType.APPROVE;
        break;
      case "$HR":
        message.transferType = TransferType.REJECT;
        break;
      case "$HC":
        message.transferType = TransferType.CANCEL;
        break;
      default:
        throw new InvalidPacketException(rawPacket);
    }
  }

  @Override
  public void visit(ClientInfoMessage message) throws MessageException {
    if (fields.length < 3) {
      throw new InvalidPacketException(rawPacket);
    }

    message.callsign = fields[0];
    message.target = fields[1];
    message.details = fields[2];
  }

  @Override
  public void visit(ClientDataMessage message) throws MessageException {
    if (fields.length < 3) {
      throw new InvalidPacketException(rawPacket);
    }
    message.callsign = fields[0];
    message.target = fields[1];
    message.data = fields[2];
  }

  @Override
  public void visit(ClientPropertiesMessage message) throws MessageException {
    // Several prefixes share this message type, and each lays out its fields differently. Any
    // prefix not listed is read as a grouped property update with a bitmask.
    switch (packetType) {
      case "=C":
        parseClientUpdate(message);
        break;
      case "=A":
      case "=B":
        parseOwnerSet(message);
        break;
      case "=R":
        parseOwnerClear(message);
        break;
      case "=F":
      case "=W":
      case "=S":
      case "$NV":
        parseSingleProperty(message);
        break;
      default:
        parseGroupedProperties(message);
        break;
    }
  }

  /**
   * A full update carries owner, CFL, ASP, CWP and voice status in fixed positions 2 to 6.
   */
  private void parseClientUpdate(ClientPropertiesMessage message) throws MessageException {
    if (fields.length < 7) {
      throw new InvalidPacketException(rawPacket);
    }

    message.callsign = fields[0];
    message.setProperty(ClientPropertyType.OWNER, fields[2]);
    message.setProperty(ClientPropertyType.CFL, fields[3]);
    message.setProperty(ClientPropertyType.ASP, fields[4]);
    message.setProperty(ClientPropertyType.CWP, fields[5]);
    message.setProperty(ClientPropertyType.VOICE_STATUS, fields[6]);
  }

  private void parseOwnerSet(ClientPropertiesMessage message) throws MessageException {
    if (fields.length < 2) {
      throw new InvalidPacketException(rawPacket);
    }

    // In owner packets the new owner comes first and the target callsign second, the reverse of
    // most other packets.
    message.callsign = fields[1];
    message.setProperty(ClientPropertyType.OWNER, fields[0]);
  }

  private void parseOwnerClear(ClientPropertiesMessage message) throws MessageException {
    if (fields.length < 2) {
      throw new InvalidPacketException(rawPacket);
    }

    message.callsign = fields[1];
    // Clearing ownership is sent as an empty owner value, not as a removal of the property.
    message.setProperty(ClientPropertyType.OWNER, "");
  }

  /**
   * The prefix alone picks which single property field 3 holds; field 2 is the target callsign.
   */
  private void parseSingleProperty(ClientPropertiesMessage message) throws MessageException {
    if (fields.length < 4) {
      throw new InvalidPacketException(rawPacket);
    }

    message.callsign = fields[2];
    ClientPropertyType type;
    switch (packetType) {
      case "=S":
        type = ClientPropertyType.ASP;
        break;
      case "=W":
        type = ClientPropertyType.CWP;
        break;
      case "=F":
        type = ClientPropertyType.CFL;
        break;
      case "$NV":
        type = ClientPropertyType.VOICE_STATUS;
        break;
      default:
        throw new InvalidPacketException(rawPacket);
    }
    message.setProperty(type, fields[3]);
  }

  private void parseGroupedProperties(ClientPropertiesMessage message) throws MessageException {
    if (fields.length < 4) {
      throw new InvalidPacketException(rawPacket);
    }

    // A leading "@" marks the target as a user id instead of a callsign, and exactly one of the
    // two is set.
    if (fields[1].startsWith("@")) {
      message.userId = fields[1].substring(1);
    } else {
      message.callsign = fields[1];
    }

    // The group and the field mask are hexadecimal. With mask "5", bits 0 and 2 are set, so
    // fields[4] becomes property 0 and fields[5] becomes property 2 of that group.
    ClientPropertyGroup group = ClientPropertyGroup.valueOf(Integer.parseInt(fields[2], 16));
    int fieldMask = Integer.parseInt(fields[3], 16);

    // every bit set in the mask consumes the next field as that property's value
    int currentField = 4;
    // Bits 0 to 30 are checked in ascending order, which fixes the order in which values are taken
    // from the fields. Bit 31 is never examined, and 2 to the power 30 still fits in an int.
    for (int i = 0; i <= 30; i++) {
      int bitmask = (int) Math.pow(2, i);
      if ((fieldMask & bitmask) != 0) {
        // Each set bit needs one more field; a mask announcing more values than the packet holds
        // rejects it.
        if (fields.length < currentField + 1) {
          throw new InvalidPacketException(rawPacket);
        }
        ClientPropertyType type = ClientPropertyType.valueOf(group, i);
        String value = fields[currentField];
        message.setProperty(type, value);
        currentField++;
      }
    }
  }

  @Override
  public void visit(TimestampMessage message) throws MessageException {
    if (fields.length < 4) {
      throw new InvalidPacketException(rawPacket);
    }

    message.clientId = Integer.parseInt(fields[2]);
    message.timestamp = Long.parseLong(fields[3]);
  }

  @Override
  public void visit(ClientRatingMessage message) throws MessageException {
    if (fields.length < 7) {
      throw new InvalidPacketException(rawPacket);
    }

    message.clientId = Integer.parseInt(fields[2]);
    message.timestamp = Long.parseLong(fields[3]);
    // The rating index is read according to this session's own connection type, not the sender's,
    // and a session that is neither ATC nor pilot cannot interpret it.
    switch (details.getOwnClient().getConnectionType()) {
      case ATC:
        message.rating = ATCRating.valueOf(Integer.parseInt(fields[4]));
        break;
      case PILOT:
        message.rating = PilotRating.valueOf(Integer.parseInt(fields[4]));
        break;
      default:
        log.error("unknown client type: unable to determine the client rating.");
        throw new InvalidPacketException(rawPacket);
    }
    if (message.rating == null) {
      throw new InvalidPacketException(rawPacket);
    }

    // Both the connection rating and the admin rating must resolve to known values, or the packet
    // is rejected.
    message.adminRating = AdminRating.valueOf(Integer.parseInt(fields[5]));
    if (message.adminRating == null) {
      throw new InvalidPacketException(rawPacket);
    }

    message.text = fields[6];
  }

  @Override
  public void visit(WeatherMessage message) throws MessageException {
    if (fields.length < 4) {
      throw new InvalidPacketException(rawPacket);
    }

    // An unknown weather type rejects the packet instead of falling back, unlike the
    // protocol-error and simulator lookups.
    WeatherType type = WeatherType.valueOf(Integer.parseInt(fields[2]));
    if (type == null) {
      throw new InvalidPacketException(rawPacket);
    }

    message.weatherType = type;
    message.report = fields[3];
  }
}
