/*
 * Keeps a fixed two-way table between the textual packet ids on the wire and the message classes,
 * filled once by the static block. Readers look up a class from an id with typeOf, and
 * PacketWriter looks up the id to write for a class with idOf. Several ids may share one class,
 * which idOf cannot resolve, so callers write those ids themselves.
 */
package app.protocol;

import ivao.messages.incoming.ClientRatingMessage;
import ivao.messages.outgoing.ClientSeedMessage;
import ivao.messages.incoming.TimestampMessage;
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
import ivao.messages.common.ClientDataMessage;
import ivao.messages.common.ClientMessage;
import ivao.messages.common.FlightPlanMessage;
import ivao.messages.common.PilotAckMessage;
import ivao.messages.common.PilotDataMessage;
import ivao.messages.common.PilotDataRequestMessage;
import ivao.messages.common.PilotLoginMessage;
import ivao.messages.common.PilotRequestMessage;
import ivao.messages.common.PilotStatusMessage;
import ivao.messages.weather.WeatherMessage;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.NoOpMessage;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class PacketRegistry {

	/**
	 * Maps each id to its class; a second register call with the same id would replace the class
	 * here but leave the old class-to-id pair in packetIds.
	 */
	private static final Map<String, Class<? extends AbstractMessage>> packetTypes = new HashMap<>();
	/**
	 * Maps each class to a set of ids, so one class can collect several ids, as TransferMessage
	 * and ClientPropertiesMessage do.
	 */
	private static final Multimap<Class<? extends AbstractMessage>, String>
			packetIds = HashMultimap.create();

	static {
		register("!S", TimestampMessage.class);
		register("!C", ClientSeedMessage.class);
		register("!R", ClientRatingMessage.class);
		register("#AA", LoginMessage.class);
		register("#DA", PingMessage.class);
		register("#PC", ClientInfoMessage.class);
		register("%", PositionMessage.class);
		register("#AT", AtisMessage.class);
		// All four transfer ids map to TransferMessage; the message's transfer type, not this
		// table, decides which one PacketWriter sends.
		register("$HO", TransferMessage.class);
		register("$HA", TransferMessage.class);
		register("$HR", TransferMessage.class);
		register("$HC", TransferMessage.class);
		register("#AP", PilotLoginMessage.class);
		register("#DP", PilotAckMessage.class);
		register("$FP", FlightPlanMessage.class);
		register("@", ClientMessage.class);
		register("-PR", PilotRequestMessage.class);
		register("-PD", PilotStatusMessage.class);
		register("-MR", PilotDataRequestMessage.class);
		register("-MD", PilotDataMessage.class);
		register("#SB", ClientDataMessage.class);
		register("$!!", ServerInfoMessage.class);
		register("$ER", ProtocolErrorMessage.class);
		register("$CQ", InformationDataMessage.class);
		register("$CR", InformationMessage.class);
		register("#TM", TextMessage.class);
		// Nine ids share ClientPropertiesMessage; PacketWriter picks among them from the property
		// type and value.
		register("=D", ClientPropertiesMessage.class);
		register("$NV", ClientPropertiesMessage.class);
		register("=F", ClientPropertiesMessage.class);
		register("=S", ClientPropertiesMessage.class);
		register("=W", ClientPropertiesMessage.class);
		register("=A", ClientPropertiesMessage.class);
		register("=B", ClientPropertiesMessage.class);
		register("=R", ClientPropertiesMessage.class);
		register("=C", ClientPropertiesMessage.class);
		register("&D", WeatherMessage.class);
		register("#DL", NoOpMessage.class);
	}

	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "PMB_POSSIBLE_MEMORY_BLOAT", justification = "method is only called from static "
			+ "initialiser")
	private static void register(String packetId, Class<? extends AbstractMessage> cl) {
		packetTypes.put(packetId, cl);
		packetIds.put(cl, packetId);
	}

	/**
	 * Returns null for an id that was never registered, so a caller parsing input must handle
	 * unknown ids.
	 */
	public static Class<? extends AbstractMessage> typeOf(String packetId) {
		return packetTypes.get(packetId);
	}

	public static String idOf(Class<? extends AbstractMessage> clazz) {
		Collection<String> packets = packetIds.get(clazz);
		if (packets.isEmpty()) {
			return null;
		}
		// A class registered under several ids fails this assert when assertions are enabled;
		// without them, whichever id the hash set yields first is returned.
		assert packets.size() == 1;
		return packets.iterator().next();
	}
}
