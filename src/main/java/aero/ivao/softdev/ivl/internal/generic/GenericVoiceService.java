/*
 * Base class for voice services. It holds the chosen audio device and an on/off flag for each
 * device function, the registered audio sinks and voice service listeners, and the dispatch of
 * connected and disconnected events. Subclasses supply the connection and channel behaviour and
 * call connectedEvent or disconnectedEvent when their state changes. Those events run on a cached
 * thread pool, so listeners are called on a pool thread rather than on the subclass's thread. The
 * constructor sets each of the four functions to its platform default device and marks it active.
 */
package aero.ivao.softdev.ivl.internal.generic;

import app.thread.NamedThreadFactory;

import aero.ivao.softdev.ivl.VoiceService;
import aero.ivao.softdev.ivl.VoiceServiceListener;
import aero.ivao.softdev.ivl.devices.AudioDevice;
import aero.ivao.softdev.ivl.devices.AudioDevices;
import aero.ivao.softdev.ivl.enums.AudioDeviceFunction;
import aero.ivao.softdev.ivl.internal.devices.AudioSink;
import aero.ivao.softdev.ivl.internal.devices.AudioSource;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GenericVoiceService
	implements VoiceService, AudioSink, AudioSource {
	/**
	 * One device per function. The constructor fills in the defaults, so getAudioDevices has an
	 * entry for all four functions even before setAudioDevices is called.
	 */
	protected Map<AudioDeviceFunction, AudioDevice> deviceMap_ = new EnumMap<AudioDeviceFunction, AudioDevice>(AudioDeviceFunction.class);
	/**
	 * On/off flag per function, written by setDeviceActive and read by isDeviceActive.
	 */
	protected Map<AudioDeviceFunction, Boolean> deviceActive_ = new EnumMap<AudioDeviceFunction, Boolean>(AudioDeviceFunction.class);
	/**
	 * A LinkedHashSet keeps registration order and drops duplicates; the synchronized wrapper
	 * serialises adds and removes from several threads.
	 */
	protected Set<AudioSink> audioSinks_ = Collections.synchronizedSet(new LinkedHashSet<AudioSink>());
	protected Set<VoiceServiceListener> listeners_ = Collections.synchronizedSet(new LinkedHashSet<VoiceServiceListener>());
	/**
	 * Threads are created on demand for each event dispatch and reused while idle.
	 */
	protected ExecutorService executorService_ = Executors.newCachedThreadPool(new NamedThreadFactory("IVL-VoiceService-EventDispatch-"));

	protected GenericVoiceService() {
		deviceActive_.put(AudioDeviceFunction.AUDIO_DEVICE_FUNCTION_HEADPHONES, true);
		deviceActive_.put(AudioDeviceFunction.AUDIO_DEVICE_FUNCTION_SPEAKER, true);
		deviceActive_.put(AudioDeviceFunction.AUDIO_DEVICE_FUNCTION_MICROPHONE1, true);
		deviceActive_.put(AudioDeviceFunction.AUDIO_DEVICE_FUNCTION_MICROPHONE2, true);

		deviceMap_.put(AudioDeviceFunction.AUDIO_DEVICE_FUNCTION_HEADPHONES,
			AudioDevices.getDefaultAudioDevice(AudioDeviceFunction.AUDIO_DEVICE_FUNCTION_HEADPHONES));
		deviceMap_.put(AudioDeviceFunction.AUDIO_DEVICE_FUNCTION_SPEAKER,
			AudioDevices.getDefaultAudioDevice(AudioDeviceFunction.AUDIO_DEVICE_FUNCTION_SPEAKER));
		deviceMap_.put(AudioDeviceFunction.AUDIO_DEVICE_FUNCTION_MICROPHONE1,
			AudioDevices.getDefaultAudioDevice(AudioDeviceFunction.AUDIO_DEVICE_FUNCTION_MICROPHONE1));
		deviceMap_.put(AudioDeviceFunction.AUDIO_DEVICE_FUNCTION_MICROPHONE2,
			AudioDevices.getDefaultAudioDevice(AudioDeviceFunction.AUDIO_DEVICE_FUNCTION_MICROPHONE2));

	}

	/** @see VoiceService#getAudioDevices() */
	@Override
	public Map<AudioDeviceFunction, AudioDevice> getAudioDevices() {
		// Read-only view of the live map. Callers see later changes but must go through
		// setAudioDevices to change entries.
		return Collections.unmodifiableMap(deviceMap_);
	}

	/** @see VoiceService#setAudioDevices(Map) */
	@Override
	public void setAudioDevices(final Map<AudioDeviceFunction, AudioDevice> deviceMap) {
		// Only the functions present in the argument are updated; all others keep their current
		// device. Example: passing {SPEAKER: null} resets just the speaker to its default and
		// leaves the headphones as they are.
		for (final Map.Entry<AudioDeviceFunction, AudioDevice> entry : deviceMap.entrySet()) {
			if (entry.getValue() == null) {
				deviceMap_.put(entry.getKey(), AudioDevices.getDefaultAudioDevice(entry.getKey()));
			} else {
				deviceMap_.put(entry.getKey(), entry.getValue());
			}
		}
	}

	/** @see VoiceService#setDeviceActive(AudioDeviceFunction, boolean) */
	@Override
	public void setDeviceActive(final AudioDeviceFunction func, final boolean active) {
		deviceActive_.put(func, active);
	}

	@Override
	public boolean isDeviceActive(final AudioDeviceFunction func) {
		// The constructor stores a flag for each of the four functions, so those always have a
		// value to unbox.
		return deviceActive_.get(func);
	}

	@Override
	public void registerAudioSink(final AudioSink sink) {
		audioSinks_.add(sink);
	}

	@Override
	public void removeAudioSink(final AudioSink sink) {
		audioSinks_.remove(sink);
	}

	@Override
	public void registerVoiceServiceListener(final VoiceServiceListener listener) {
		listeners_.add(listener);
	}

	@Override
	public void removeVoiceServiceListener(final VoiceServiceListener listener) {
		listeners_.remove(listener);
	}

	protected void connectedEvent() {
		// The listeners run on a pool thread, so the subclass's connect returns before any
		// listener is notified.
		executorService_.execute(new Runnable() {
			@Override
			public void run() {
				// Holding the set's own lock for the whole loop makes register and remove wait
				// until the dispatch finishes. The loop iterates over the array copy taken first.
				synchronized (listeners_) {
					for (VoiceServiceListener vl : listeners_.toArray(new VoiceServiceListener[0])) {
						vl.connected();
					}
				}
			}
		});
	}

	protected void disconnectedEvent() {
		// Dispatched the same way as connectedEvent.
		executorService_.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (listeners_) {
					for (VoiceServiceListener vl : listeners_.toArray(new VoiceServiceListener[0])) {
						vl.disconnected();
					}
				}
			}
		});
	}
}
