/*
 * A loopback voice service with no network behind it. Connecting only records the user name and
 * raises the connected event. Transmission, channel properties and received audio are ignored.
 * Device choices, sinks and listener dispatch come from the base class. While connected, the
 * channel user set holds just the local user, and the same fixed echo URL is returned for any
 * frequency.
 */
package aero.ivao.softdev.ivl.internal.generic;

import aero.ivao.softdev.ivl.enums.ChannelPropertyFields;
import aero.ivao.softdev.ivl.enums.ConnectionFields;
import aero.ivao.softdev.ivl.internal.devices.AudioSource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class EchoVoiceService
	extends GenericVoiceService {
	private boolean connected_ = false;
	private String userName_ = "";

	public EchoVoiceService() {
		super();
	}

	@Override
	public void connect(final Map<ConnectionFields, String> conProps) {
		// A second connect while already connected is ignored, so listeners get one connected
		// event per connect/disconnect cycle.
		if (!connected_) {
			userName_ = conProps.get(ConnectionFields.USER_NAME);
			connected_ = true;
			connectedEvent();
		}
	}

	@Override
	public void disconnect() {
		// Disconnecting when not connected raises no event.
		if (connected_) {
			connected_ = false;
			disconnectedEvent();
		}
	}

	@Override
	public List<String> createChannelURLs(final String frequencyString) {
		// Capacity 1 because exactly one URL is ever added, whatever frequency is passed.
		final List<String> urls = new ArrayList<String>(1);
		urls.add("echo://localhost");
		return urls;
	}

	@Override
	public void startTransmission(final String activeTransmissions) {
		// nothing to do
	}

	@Override
	public void stopTransmission() {
		// nothing to do
	}

	@Override
	public Set<String> getChannelUsers() {
		// Sorted set; it is empty while disconnected.
		final Set<String> set = new TreeSet<String>();
		if (connected_) {
			set.add(userName_);
		}
		return set;
	}

	@Override
	public Map<ChannelPropertyFields, String> getChannelProperties() {
		// Returns a fresh empty map on each call, since this service keeps no channel properties.
		return new EnumMap<ChannelPropertyFields, String>(ChannelPropertyFields.class);
	}

	@Override
	public void setChannelProperties(final Map<ChannelPropertyFields, String> props) {
		// nothing to do
	}

	@Override
	public void receiveAudioData(final AudioSource source, final byte[] audioData) {
		// nothing to do
	}
}
