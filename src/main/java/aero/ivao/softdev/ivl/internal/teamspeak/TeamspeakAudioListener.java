/*
 * Turns incoming audio packets into playback and talk events. Each packet refreshes a per-speaker
 * conversation, and transmitStarted is raised the first time a known speaker is heard. A
 * background thread polls every 100 ms and raises transmitEnded for any speaker silent for more
 * than 250 ms, flushing playback once nobody is speaking. Audio is played only for speakers with
 * an open conversation, and only when its sequence number is not behind the last one seen from
 * that speaker.
 */
package aero.ivao.softdev.ivl.internal.teamspeak;

import app.thread.ThreadUtils;

import aero.ivao.softdev.ivl.internal.audio.AudioPlayback;
import aero.ivao.softdev.ivl.internal.generic.ClientListeners;
import aero.ivao.softdev.ivl.internal.teamspeak.connection.ConnectionListener;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.audio.IncomingAudio;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TeamspeakAudioListener
	implements ConnectionListener, Runnable {

	private final ClientListeners listeners_;
	private final TeamspeakBookkeeper bookkeeper_;
	private final AudioPlayback playback_;

	/**
	 * Open conversations keyed by speaker id. The map is concurrent because both the receive path
	 * and the polling thread change it.
	 */
	private final Map<Integer, Conversation> lastSpoken_ = new ConcurrentHashMap<>();
	/**
	 * Last sequence number seen from each speaker. Every packet overwrites it, whether or not that
	 * packet is played.
	 */
	private final Map<Integer, Integer> lastReceivedSequenceNr_ = new ConcurrentHashMap<>();
	private boolean running_;

	public TeamspeakAudioListener(ClientListeners listeners, TeamspeakBookkeeper bookkeeper, AudioPlayback playback) {
		listeners_ = listeners;
		bookkeeper_ = bookkeeper;
		playback_ = playback;

		// The polling thread starts as soon as the object is built.
		startThread();
	}

	public void startThread() {
		running_ = true;
		Thread t = new Thread(this, "IVL-Teamspeak-AudioListener");
		t.start();
	}

	public void stopThread() {
		running_ = false;
	}

	public void run() {
		while (running_) {
			long now = System.currentTimeMillis();

			lastSpoken_.forEach((id, conversation) -> {
				// Example: a speaker last heard at t=1000 is ended at the first poll after t=1250,
				// so transmitEnded follows 250 to about 350 ms after the last packet.
				if (now - conversation.lastSpokenAt > 250) {
					listeners_.transmitEnded(conversation.callsign);
					lastSpoken_.remove(id);

					// Flushes only when the last open conversation ends, not while another speaker
					// is still active.
					if (lastSpoken_.isEmpty()) {
						playback_.flush();
					}
				}
			});

			ThreadUtils.sleep(100);
		}
	}

	@Override
	public void receive(Packet packet) {
		if (packet.getHeader().getPacketType() == PacketType.RECV_AUDIO) {
			IncomingAudio audioPacket = (IncomingAudio) packet;

			// Tracking runs before the sequence check, so a late packet still keeps its speaker's
			// conversation open.
			trackAudioConversation(audioPacket);

			if (isAudioPacketInSequence(audioPacket)) {
				// Speakers whose callsign the bookkeeper does not know never get a conversation,
				// so their audio is dropped.
				if (lastSpoken_.containsKey(audioPacket.speakerId)) {
					playback_.play(audioPacket.audio);
				}
			}
		}
	}

	private boolean isAudioPacketInSequence(IncomingAudio audioPacket) {
		int seq = lastReceivedSequenceNr_.getOrDefault(audioPacket.speakerId, 0);
		lastReceivedSequenceNr_.put(audioPacket.speakerId, (int) audioPacket.sequenceNumber);

		// Example: after 7, packet 8 plays, while 5 and a repeat of 7 are dropped. Numbers 0 to 2
		// always pass, so a speaker whose count starts again from 0 is accepted.
		return audioPacket.sequenceNumber < 3 || audioPacket.sequenceNumber >= seq + 1;
	}

	private void trackAudioConversation(IncomingAudio audioPacket) {
		if (lastSpoken_.containsKey(audioPacket.speakerId)) {
			lastSpoken_.get(audioPacket.speakerId).lastSpokenAt = System.currentTimeMillis();
		} else {
			// Null when the speaker id is not in the bookkeeper's user map, for example before any
			// client list has arrived.
			String callsign = bookkeeper_.getCallsign(audioPacket.speakerId);
			if (callsign != null) {
				lastSpoken_.put(audioPacket.speakerId, new Conversation(callsign));
				listeners_.transmitStarted(callsign);
			}
		}
	}

	private class Conversation {
		long lastSpokenAt = System.currentTimeMillis();
		String callsign;

		Conversation(String callsign) {
			this.callsign = callsign;
		}
	}
}
