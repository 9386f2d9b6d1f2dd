/*
 * Turns one outgoing message into its wire bytes by visiting it: toBytes creates a fresh
 * PacketBuilder, dispatches to the visit method for the message's class, and returns what the
 * builder collected. Each visit method writes the packet id, usually found through
 * PacketRegistry.idOf, then the fields in a fixed order, many taking the own callsign from the
 * session. A MessageException from a visit method is logged and turned into an empty byte array.
 * Client property messages can produce several packets: one per legacy field and one per property
 * group.
 */
package app.protocol;

import client.Session2;

import ivao.messages.outgoing.ClientSeedMessage;
import ivao.messages.incoming.ClientPropertiesMessage;
import ivao.messages.incoming.InformationDataMessage;
import ivao.messages.incoming.InformationMessage;
import ivao.messages.incoming.ServerInfoMessage;
import ivao.messages.incoming.TextMessage;
import ivao.messages.outgoing.AtisMessage;
import ivao.messages.outgoing.ClientInfoMessage;
import ivao.messages.outgoing.LoginMessage;
import ivao.messages.outgoing.PingMessage;
import ivao.messages.outgoing.PositionMessage;
import ivao.messages.outgoing.TransferMessage;
import ivao.messages.common.ClientDataMessage;
import ivao.messages.common.ClientMessage;
import ivao.messages.common.FlightPlanMessage;
import ivao.messages.common.PilotAckMessage;
import ivao.messages.common.PilotDataMessage;
import ivao.messages.common.PilotLoginMessage;
import ivao.messages.common.PilotRequestMessage;
import ivao.messages.weather.WeatherMessage;
import ivao.codec.AircraftStatus;
import ivao.codec.FrequencyCodec;
import ivao.codec.PitchBankHeading;

import aero.ivao.softdev.inl.enums.ClientPropertyGroup;
import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.inl.enums.InformationType;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWriter extends MessageVisitor {
	/**
	 * Uses a fixed logger name rather than the class name, so raw outgoing packets can be switched
	 * on or off apart from the normal log.
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "LO_SUSPECT_LOG_CLASS", justification = "special name for sniffing purposes")
	private Logger snifferLog = LoggerFactory.getLogger("aero.ivao.softdev.inl.sniffer");
	private Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Set anew by each toBytes call; the visit methods write into it, so calling one outside
	 * toBytes finds it null or holding an earlier packet.
	 */
	private PacketBuilder writer;
	private AbstractMessage message;
	/**
	 * Supplies the own callsign for most packets, so getOwnClient() has to return a client by the
	 * time toBytes runs.
	 */
	private Session2 details;

	public PacketWriter(AbstractMessage message, Session2 details) {
		this.message = message;
		this.details = details;
		// Sets the JVM-wide default locale, which String.format in visit(ClientMessage) uses, so
		// decimals come out with a dot, e.g. 51.4700000 rather than 51,4700000.
		Locale.setDefault(Locale.UK);
	}

	public byte[] toBytes() {
		try {
			// A new builder per call means the same writer can be run again without carrying over
			// bytes.
			writer = new PacketBuilder();
			message.accept(this);
			byte[] bytes = writer.toBytes();
			if (snifferLog.isDebugEnabled()) {
				// Decodes with the platform default charset and is used only for the debug line.
				String packet = new String(bytes);
				snifferLog.debug("OUT -> " + packet);
			}
			return bytes;
		} catch (MessageException exception) {
			log.error("unable to write a message to its network representation due " + exception.getMessage());
			// Callers get an empty array rather than an exception, so a zero length is the only
			// sign that the message was not written.
			return new byte[0];
		}
	}

	@Override
	public void visit(LoginMessage message) throws MessageException {
		// If any of the four strings is empty, nothing is written and toBytes returns an empty
		// result; a null field throws NullPointerException, which toBytes does not catch.
		if (!message.callsign.isEmpty() && !message.clientName.isEmpty() && !message.clientVersion.isEmpty()
				&& !message.password.isEmpty()) {
			// ATC clients send 1 and others 11 in this field; the protocol revision is sent as its
			// enum ordinal, so reordering that enum changes what goes on the wire.
			writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(message.callsign)
					.appendEscaped("SERVER").appendEscaped(message.password).appendEscaped(message.clientName)
					.appendEscaped(message.clientVersion).appendInt(message.isAtc ? 1 : 11).
							appendInt(message.protocolRevision.ordinal());
		} else {
			throw new InvalidMessageException(message, "ATC login data not complete.");
		}
	}

	@Override
	public void visit(PingMessage message) {
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(details.getOwnClient().getCallsign());
	}

	@Override
	public void visit(PositionMessage message) throws MessageException {
		// Speed and the coordinates are each preceded by an empty field, and the heading is
		// truncated to a whole number, e.g. 271.9 becomes 271.
		writer.appendKey(PacketRegistry.idOf(message.getClass()))
				.appendEscaped(details.getOwnClient().getCallsign())
				.appendEscaped(FrequencyCodec.formatFrequency(message.altitude)).appendEscaped("").
				appendInt(message.speed)
				.appendEscaped("").appendDouble(message.latitude).appendDouble(message.longitude).
						appendInt((int) message.heading);
	}

	@Override
	public void visit(AtisMessage message) {
		writer.appendKey(PacketRegistry.idOf(message.getClass()))
				.appendEscaped(details.getOwnClient().getCallsign())
				.appendEscaped("SERVER").appendEscaped(message.text).appendEscaped(message.reference);
	}

	@Override
	public void visit(PilotLoginMessage message) throws MessageException {
		// Same completeness check as the ATC login; here IFR maps to 1 (otherwise 11) and the
		// password goes last, after the simulator value.
		if (!message.callsign.isEmpty() && !message.clientName.isEmpty() && !message.clientVersion.isEmpty()
				&& !message.password.isEmpty()) {
			writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(message.callsign).appendEscaped(
					"SERVER").appendEscaped(message.clientName).appendEscaped(message.clientVersion).appendInt(message
					.isIfr ? 1 : 11)
					.appendInt(message.protocolRevision.ordinal()).appendInt(message.simulator.getValue()).
							appendEscaped(message.password);
		} else {
			throw new InvalidMessageException(message, "Pilot login data not complete.");
		}
	}

	@Override
	public void visit(PilotRequestMessage message) throws MessageException {
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(message.callsign).
				appendEscaped(message.target);
	}

	@Override
	public void visit(PilotAckMessage message) {
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(details.getOwnClient().getCallsign());
	}

	@Override
	public void visit(ClientMessage message) {
		String modeC;

		// modeS both selects the S or N field and is passed into the pitch, bank and heading
		// packing.
		if (message.modeS) {
			modeC = "S";
		} else {
			modeC = "N";
		}

		// pitch, bank and heading are packed into a single number
		PitchBankHeading pbh = new PitchBankHeading(message.pitch, message.bank, message.heading, message.modeS);

		// The transponder is zero-padded to four digits (7 becomes 0007) and coordinates get seven
		// decimals. The last field is pressure altitude minus altitude, rounded: 5120.4 minus 5000
		// gives 120.
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(modeC)
				.appendEscaped(message.callsign).appendEscaped(String.format("%04d", message.transponder))
				.appendEscaped("").
				appendEscaped(String.format("%.7f", message.latitude))
						.appendEscaped(String.format("%.7f", message.longitude))
						.appendEscaped(String.format("%.0f", message.altitude))
						.appendEscaped(String.format("%.0f", message.groundSpeed))
						.appendEscaped(String.format("%d", pbh.getPbh()))
						.appendEscaped(String.format("%.0f", message.pressureAltitude - message.altitude));
	}

	@Override
	public void visit(PilotDataMessage message) {
		// All aircraft switches and surfaces go into one AircraftStatus, which is sent as a single
		// long from getBits.
		AircraftStatus params = new AircraftStatus(message.gear, message.landingLight, message.navLight,
				message.strobeLight, message.beaconLight, message.taxiLight, message.engine1,
				message.engine2, message.engine3, message.engine4, message.flaps, message.speedbrake,
				message.thrust, message.reversers, message.smoke, message.ailerons, message.elevator,
				message.rudder);
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(message.callsign).
				appendEscaped("SERVER")
				.appendLong(params.getBits());
	}

	@Override
	public void visit(FlightPlanMessage message) {
		// The elapsed and endurance times are each split into two integers by dividing by 100,
		// e.g. 245 is sent as 2 and 45.
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(message.callsign)
				.appendEscaped("SERVER")
				.appendEscaped(message.departure).appendEscaped(message.destination)
				.appendEscaped(message.alternate).appendEscaped(message.level).appendEscaped(message.speed)
				.appendInt(message.fuelTime).appendEscaped(message.route).appendEscaped(message.item18)
				.appendInt(message.estimatedElapsedTime / 100).appendInt(message.estimatedElapsedTime % 100)
				.appendInt(message.enduranceTime / 100).appendInt(message.enduranceTime % 100).appendEscaped(message.flightType)
				.appendEscaped(message.wakeCategory).appendEscaped(message.navigation)
				.appendEscaped(message.aircraftType).appendInt(message.personsOnBoard)
				.appendEscaped(message.flightRules);
	}

	@Override
	public void visit(InformationDataMessage message) throws MessageException {
		writer.appendKey(PacketRegistry.idOf(message.getClass()));
		writer.appendEscaped(details.getOwnClient().getCallsign());
		// For a flight plan query the second field is SERVER and the text follows the type; for
		// every other type the text is the second field and is not repeated.
		if (message.informationType == InformationType.FLIGHTPLAN) {
			writer.appendEscaped("SERVER");
		} else {
			writer.appendEscaped(message.text);
		}

		// ratings are requested with the full name query
		InformationType type = message.informationType;
		// RATING is sent with FULLNAME's value, but the switch below tests the original type, so a
		// RATING query adds no extra field.
		if (type == InformationType.RATING) {
			type = InformationType.FULLNAME;
		}
		writer.appendEscaped(type.getValue());

		switch (message.informationType) {
			case FLIGHTPLAN:
				writer.appendEscaped(message.text);
				break;
			case CLIENTDATA:
				// For CLIENTDATA the data must be a ClientPropertyGroup, or the cast throws
				// ClassCastException, which toBytes does not catch.
				ClientPropertyGroup group = (ClientPropertyGroup) message.data;
				writer.appendInt(group.getGroupIndex());
				break;
			default:
				break;
		}
	}

	@Override
	public void visit(InformationMessage message) throws MessageException {
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(details.getOwnClient()
				.getCallsign()).appendEscaped(message.callsign).
				appendEscaped(message.informationType.getValue()).appendEscaped(message.text);
	}

	@Override
	public void visit(ServerInfoMessage message) throws MessageException {
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(details.getOwnClient()
				.getCallsign()).
				appendEscaped(message.version).appendEscaped(message.location);
	}

	@Override
	public void visit(TextMessage message) throws MessageException {
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(details.getOwnClient()
				.getCallsign());
		// For UNICAST the field written is message.text; broadcasts use a fixed marker, and
		// FREQUENCY sends @ followed by the formatted priority value.
		switch (message.textType) {
			case UNICAST:
				writer.appendEscaped(message.text);
				break;
			case BROADCAST:
				writer.appendEscaped("*");
				break;
			case BROADCAST_ATC:
				writer.appendEscaped("*A");
				break;
			case BROADCAST_PILOT:
				writer.appendEscaped("*P");
				break;
			case BROADCAST_SUPERVISOR:
				writer.appendEscaped("*S");
				break;
			case FREQUENCY:
				writer.appendEscaped("@" + FrequencyCodec.formatFrequency(message.priority));
				break;
			default:
				throw new InvalidPacketException("An invalid type for the text message was specified: " + message
						.textType);
		}
		// The target is written after the recipient field in every case.
		writer.appendEscaped(message.target);
	}

	@Override
	public void visit(TransferMessage message) throws MessageException {
		// Keys are written literally here because all four ids are registered to TransferMessage
		// and idOf could not pick one.
		switch (message.transferType) {
			case REQUEST:
				writer.appendKey("$HO");
				break;
			case APPROVE:
				writer.appendKey("$HA");
				break;
			case REJECT:
				writer.appendKey("$HR");
				break;
			case CANCEL:
				writer.appendKey("$HC");
				break;
			default:
				throw new InvalidPacketException("An invalid type for the transfer message was specified: " +
						message.transferType);
		}
		writer.appendEscaped(details.getOwnClient().getCallsign()).appendEscaped(message.target).appendEscaped(
				message.reason);
	}

	@Override
	public void visit(ClientInfoMessage message) throws MessageException {
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(message.callsign)
				.appendEscaped(message.target).appendEscaped(message.details);
	}

	@Override
	public void visit(ClientDataMessage message) throws MessageException {
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(message.callsign)
				.appendEscaped(message.target).appendEscaped(message.data);
	}

	@Override
	public void visit(ClientPropertiesMessage message) throws MessageException {
		// Non-legacy properties are first gathered per group, so each group becomes one packet;
		// the TreeMap orders a group's properties by ClientPropertyType's natural order.
		Map<ClientPropertyGroup, SortedMap<ClientPropertyType, String>> groups = new HashMap<>();

		Map<ClientPropertyType, String> props = message.getProperties();
		for (Map.Entry<ClientPropertyType, String> prop : props.entrySet()) {
			ClientPropertyType type = prop.getKey();
			String value = prop.getValue();

			// Legacy fields are written at once as their own packets, in the iteration order of
			// the property map.
			if (prop.getKey().isLegacyField()) {
				writeLegacyField(message, type, value);
			} else {
				SortedMap<ClientPropertyType, String> groupSpecProps = groups.get(type.getGroup());

				if (groupSpecProps == null) {
					groupSpecProps = new TreeMap<>();
					groups.put(type.getGroup(), groupSpecProps);
				}

				groupSpecProps.put(type, value);
			}
		}

		// Groups come out in HashMap order, so the order of group packets is not fixed.
		for (Map.Entry<ClientPropertyGroup, SortedMap<ClientPropertyType, String>> group : groups.entrySet()) {
			writeGroup(message, group.getKey(), group.getValue());
		}
	}

	private void writeGroup(ClientPropertiesMessage message, ClientPropertyGroup group,
			SortedMap<ClientPropertyType, String> properties) {
		// Both writeGroup and writeLegacyField call terminateLine before their key, so the several
		// packets of one message are separated within the same builder.
		writer.terminateLine();
		writer.appendKey("=D");
		writer.appendEscaped(details.getOwnClient().getCallsign());

		writer.appendEscaped(message.getDisplayName());

		// The group index and field mask are sent as lowercase hex without padding, e.g. index 10
		// gives a.
		writer.appendEscaped(Integer.toHexString(group.getGroupIndex()));
		// bit mask of the fields contained in this group packet
		int includedFields = 0;
		for (ClientPropertyType type : properties.keySet()) {
			// Each field index sets one bit: indices 0 and 3 give 1 | 8 = 9, and indices 4 and 5
			// give 0x30, written as 30.
			includedFields |= (int) Math.pow(2, type.getFieldIndex());
		}
		writer.appendEscaped(Integer.toHexString(includedFields));

		// Values follow in the same TreeMap order as the keys used for the mask.
		for (String value : properties.values()) {
			writer.appendEscaped(value);
		}
	}

	private void writeLegacyField(ClientPropertiesMessage message, ClientPropertyType type, String value)
	throws InvalidMessageException {
		writer.terminateLine();
		writeLegacyHeader(message, type, value);
		writeLegacyBody(message, type, value);
	}

	/**
	 * Throws for any type other than CFL, ASP, CWP, VOICE_STATUS and OWNER, the same types
	 * writeLegacyBody accepts.
	 */
	private void writeLegacyHeader(ClientPropertiesMessage message, ClientPropertyType type, String value)
	throws InvalidMessageException {
		switch (type) {
			case CFL:
				writer.appendKey("=F");
				break;
			case ASP:
				writer.appendKey("=S");
				break;
			case CWP:
				writer.appendKey("=W");
				break;
			case VOICE_STATUS:
				writer.appendKey("$NV");
				break;
			case OWNER:
				// OWNER picks its key from the value: an empty value gives =R; otherwise =B when
				// the message is anonymous and =A when not.
				if (value.length() <= 0) {
					writer.appendKey("=R");
				} else if (message.anonymous) {
					writer.appendKey("=B");
				} else {
					writer.appendKey("=A");
				}
				break;
			default:
				throw new InvalidMessageException(message, "unknown client property: " + type);
		}
	}

	private void writeLegacyBody(ClientPropertiesMessage message, ClientPropertyType type, String value)
	throws InvalidMessageException {
		switch (type) {
			case CFL:
			case ASP:
			case CWP:
			case VOICE_STATUS:
				writer.appendEscaped(details.getOwnClient().getCallsign()).appendEscaped("SERVER").appendEscaped(
						message.getDisplayName()).appendEscaped(value);
				break;
			// The OWNER body leaves out the value; only the header key reflects it.
			case OWNER:
				writer.appendEscaped(details.getOwnClient().getCallsign()).appendEscaped(message.getDisplayName());
				break;
			default:
				throw new InvalidMessageException(message, "unknown client property: " + type);
		}
	}

	@Override
	public void visit(ClientSeedMessage message) throws MessageException {
		// Seed and signature go out as longs, followed by the software name, the software version
		// and an integer version.
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(details.getOwnClient()
				.getCallsign()).
				appendEscaped("SERVER").appendLong(message.seed).appendLong(message.signature).
				appendEscaped(message.softwareName).appendEscaped(message.softwareVersion).appendInt(message
				.version);
	}

	@Override
	public void visit(WeatherMessage message) throws MessageException {
		writer.appendKey(PacketRegistry.idOf(message.getClass())).appendEscaped(details.getOwnClient().getCallsign())
				.appendEscaped("SERVER").appendInt(message.weatherType.getValue()).appendEscaped(message.station);
	}
}
