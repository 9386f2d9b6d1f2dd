/*
 * Keeps a local picture of the server built from control packets: user id to name, channel id to
 * name, and for each channel an observable map of the users in it. The receive method routes each
 * packet type to a handler that updates these maps. Full lists rebuild the id-to-name maps from
 * scratch, while join, move, kick and leave packets adjust them. Lookups go through the
 * bidirectional maps in either direction. It counts as initialised once both a client list and a
 * channel list have been processed.
 */
package aero.ivao.softdev.ivl.internal.teamspeak;

import aero.ivao.softdev.ivl.internal.teamspeak.connection.ConnectionListener;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelCreated;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelDeleted;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelJoined;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelList;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelPlayerList;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.Client;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ClientKickedFromChannel;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ClientList;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ClientMoved;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.NewPlayerJoined;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.PlayerLeft;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Map;
import java.util.function.Consumer;

import javafx.collections.FXCollections;
import javafx.collections.ObservableMap;

public class TeamspeakBookkeeper implements ConnectionListener {
	private final TeamspeakClient client;

	/**
	 * Bidirectional, so a name maps back to its id. Values must be unique too: a second id with an
	 * existing name makes putIfAbsent fall through to put, which throws IllegalArgumentException.
	 */
	private final BiMap<Integer, String> users = HashBiMap.create();
	private final BiMap<Integer, String> channels = HashBiMap.create();
	/**
	 * Channel id to that channel's members (user id to name), observable so JavaFX code can react
	 * to membership changes. Member maps exist only for channels from a channel list or a created
	 * packet, and updates naming any other channel id are ignored.
	 */
	private final ObservableMap<Integer, ObservableMap<Integer, String>> channelUsers = FXCollections.observableHashMap();

	/**
	 * Each flag is set once its list first arrives and is never reset; isInitialised needs both.
	 */
	private boolean channelListBuild;
	private boolean userListBuild;

	public TeamspeakBookkeeper(TeamspeakClient client) {
		this.client = client;
	}

	@Override
	public void receive(Packet packet) {
		if (packet instanceof aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ClientList) {
			processClients((ClientList) packet);

		} else if (packet instanceof ChannelList) {
			processChannels((ChannelList) packet);

		} else if (packet instanceof ChannelCreated) {
			processChannelCreated((ChannelCreated) packet);

		} else if (packet instanceof ChannelDeleted) {
			processChannelDeleted((ChannelDeleted) packet);

		} else if (packet instanceof ChannelJoined) {
			processChannelJoined((ChannelJoined) packet);

		} else if (packet instanceof ChannelPlayerList) {
			processChannelPlayerList((ChannelPlayerList) packet);

		} else if (packet instanceof NewPlayerJoined) {
			processNewPlayerJoined((NewPlayerJoined) packet);

		} else if (packet instanceof ClientKickedFromChannel) {
			processKickFromChannel((ClientKickedFromChannel) packet);

		} else if (packet instanceof PlayerLeft) {
			processPlayerLeft((PlayerLeft) packet);

		} else if (packet instanceof ClientMoved) {
			processClientMoved((ClientMoved) packet);

		}
	}

	public synchronized Integer getChannelId(String channelName) {
		synchronized (channels) {
			// Reverse lookup that returns null when no channel has exactly that name.
			return channels.inverse().get(channelName);
		}
	}

	public synchronized Integer getUserId(String callsign) {
		synchronized (users) {
			return users.inverse().get(callsign);
		}
	}

	/**
	 * Null for ids not in the current user map.
	 */
	public synchronized String getCallsign(int userId) {
		synchronized (users) {
			return users.get(userId);
		}
	}

	/**
	 * Returns the live map, not a copy. The lock is released on return, so it does not guard the
	 * caller's later use.
	 */
	public ObservableMap<Integer, ObservableMap<Integer, String>> getChannelUsers() {
		synchronized (channelUsers) {
			return channelUsers;
		}
	}

	private synchronized void processClients(ClientList clientsPacket) {
		synchronized (users) {
			// A full client list replaces every user entry, so users missing from it vanish from
			// the id lookups. Channel member maps are only added to here, never cleared.
			users.clear();

			clientsPacket.clients.forEach(client -> {
				users.putIfAbsent(client.publicId, client.name);
				// Members are recorded only in channels that already have a member map, so a
				// client list that arrives before the channel list records no memberships.
				Map<Integer, String> channel = channelUsers.get(client.channelId);
				if (channel != null) {
					channel.putIfAbsent(client.publicId, client.name);
				}
			});

			userListBuild = true;
		}
	}

	private synchronized void processChannels(ChannelList channelsPacket) {
		synchronized (channels) {
			// Clears only the id-to-name map. Existing member maps are kept, and putIfAbsent
			// leaves them untouched for channels that are still listed.
			channels.clear();

			channelsPacket.channels.forEach(channel -> {
				channels.putIfAbsent(channel.id, channel.name);
				channelUsers.putIfAbsent(channel.id, FXCollections.observableHashMap());
			});

			channelListBuild = true;
		}
	}

	private synchronized void processChannelCreated(ChannelCreated packet) {
		synchronized (channels) {
			channels.putIfAbsent(packet.channel.id, packet.channel.name);
			synchronized (channelUsers) {
				// A new channel starts with an empty member map so later joins into it are
				// recorded.
				channelUsers.putIfAbsent(packet.channel.id, FXCollections.observableHashMap());
			}
		}
	}

	private synchronized void processChannelDeleted(ChannelDeleted packet) {
		synchronized (channels) {
			synchronized (channelUsers) {
				// The channel and its member map are removed under both locks, so neither lookup
				// sees one without the other.
				channels.remove(packet.channelId);
				channelUsers.remove(packet.channelId);
			}
		}
	}

	private synchronized void processChannelJoined(ChannelJoined packet) {
		synchronized (channelUsers) {
			// Moves the user from the old channel to the new one, skipping either side that has no
			// member map. The name falls back to an empty string when the user id is unknown.
			if (channelUsers.get(packet.oldChannelId) != null) {
				channelUsers.get(packet.oldChannelId).remove(packet.userId);
			}
			if (channelUsers.get(packet.newChannelId) != null) {
				channelUsers.get(packet.newChannelId).putIfAbsent(packet.userId, users.getOrDefault(packet.userId, ""));
			}
		}
	}

	private synchronized void processClientMoved(ClientMoved packet) {
		synchronized (channelUsers) {
			// Handled the same way as ChannelJoined.
			if (channelUsers.get(packet.oldChannelId) != null) {
				channelUsers.get(packet.oldChannelId).remove(packet.userId);
			}
			if (channelUsers.get(packet.newChannelId) != null) {
				channelUsers.get(packet.newChannelId).putIfAbsent(packet.userId, users.getOrDefault(packet.userId, ""));
			}
		}
	}

	private synchronized void processChannelPlayerList(ChannelPlayerList channelPlayerList) {
		synchronized (users) {
			synchronized (channelUsers) {
				// As in processClients, the user map is rebuilt from scratch, so afterwards it
				// holds only the clients in this packet.
				users.clear();

				for (Client client : channelPlayerList.clients) {
					users.putIfAbsent(client.publicId, client.name);
					if (channelUsers.get(client.channelId) != null) {
						channelUsers.get(client.channelId).putIfAbsent(client.publicId, client.name);
					}
				}
			}
		}
	}

	private synchronized void processNewPlayerJoined(NewPlayerJoined packet) {
		synchronized (users) {
			// putIfAbsent keeps the existing name when the id is already present.
			users.putIfAbsent(packet.publicId, packet.name);
		}
		synchronized (channelUsers) {
			if (channelUsers.get(packet.channelId) != null) {
				channelUsers.get(packet.channelId).putIfAbsent(packet.publicId, packet.name);
			}
		}
	}

	private synchronized void processKickFromChannel(ClientKickedFromChannel packet) {
		synchronized (channelUsers) {

			// The user is taken out of every channel's member map, not just one, before being
			// added to the destination channel.
			channelUsers.forEach((channelId, users) -> {
				String s = users.remove(packet.userId);
			});

			if (channelUsers.get(packet.newChannelId) != null) {
				// Outside the lambda, users is the user id map again, used here for the name
				// lookup.
				channelUsers.get(packet.newChannelId).putIfAbsent(packet.userId, users.getOrDefault(packet.userId, ""));
			}

		}
	}

	private synchronized void processPlayerLeft(PlayerLeft packet) {
		synchronized (users) {
			// Leaving the server removes the user from the id map and from every channel's member
			// map.
			users.remove(packet.publicId);
		}
		synchronized (channelUsers) {
			channelUsers.forEach((channelId, users) -> {
				String s = users.remove(packet.publicId);
			});
		}
	}

	public synchronized boolean containsClientName(String name) {
		synchronized (users) {
			// Exact, case-sensitive match against the names of current users.
			return users.containsValue(name);
		}
	}

	public synchronized void forEachClientName(Consumer<String> consumer) {
		synchronized (users) {
			// The consumer runs while the user map is locked, so lookups from other threads wait
			// until it returns.
			users.values().forEach(consumer);
		}
	}

	public boolean isInitialised() {
		// Neither flag is ever cleared, so once true this stays true.
		return userListBuild && channelListBuild;
	}

}
