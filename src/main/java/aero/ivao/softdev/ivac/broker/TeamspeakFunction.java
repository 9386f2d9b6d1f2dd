/*
 * Hands a voice-client URL to the desktop's default handler. The URL is built from a chosen server
 * address, the user's callsign and id, and the password decoded by PasswordHexCodec. chooseServer
 * reloads the server list from the network transponder and stores its pick in
 * Configuration.VOICE_SERVER before returning it. Errors while building or opening the URL are
 * printed, and true is still returned.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.common.security.PasswordHexCodec;
import aero.ivao.softdev.ivac.configuration.Configuration;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Comparator;

import app.network.NetworkClient;
import servers.VoiceServer;

public class TeamspeakFunction extends AbstractAction {

	public TeamspeakFunction() {
		// Fixed settings instead of constructor arguments: no default parameter, a fixed label,
		// available true and activated false.
		super(null, "START TS2", true, false);
	}

	@Override
	public boolean execute(String parameter) {
		try {
			// The nickname is the ATC callsign for an active controller and the observer callsign
			// otherwise.
			String url = String.format("teamspeak://%s?nickname=%s?loginname=%s?password=%s",
				chooseServer(),
				Configuration.isActiveController() ? Configuration.USER_CALLSIGN_ATC : Configuration.USER_CALLSIGN_OBS,
				Configuration.USER_VID, PasswordHexCodec.decode(Configuration.USER_PASSWORD));
			Desktop.getDesktop().browse(new URI(url));
		} catch (URISyntaxException|IOException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	// Prefers the least used server that has users and is not full, else falls back to the first one.
	private String chooseServer() {
		// Clearing the stored address first makes every call choose afresh instead of reusing an
		// earlier pick.
		Configuration.VOICE_SERVER = "";
		NetworkClient network = NetworkClient.getInstance();
		network.getTransponder().loadServers();
		Collection<VoiceServer> servers = network.getTransponder().getServers();
		if (Configuration.VOICE_SERVER.isEmpty()) {
			// Example: servers with 0/50, 12/50 and 50/50 users sort as 0, 12, 50. The filter
			// drops the empty and the full one, so the 12-user server is picked.
			servers
				.stream()
				.sorted(Comparator.comparingInt(VoiceServer::getUsers))
				.filter(s -> s.getUsers() > 0 && s.getUsers() < s.getCapacity())
				.findFirst()
				.ifPresent(voiceServer -> Configuration.VOICE_SERVER = voiceServer.getAddress());
		}
		if (Configuration.VOICE_SERVER.isEmpty()) {
			// The fallback takes the first element in the collection's own order, not the sorted
			// one. With no servers the stored address stays empty.
			servers.stream().findFirst().ifPresent(voiceServer -> Configuration.VOICE_SERVER = voiceServer.getAddress());
		}
		return Configuration.VOICE_SERVER;
	}
}
