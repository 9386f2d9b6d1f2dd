/*
 * Static audio device lookup per function. As written, it always returns a new empty set and a
 * null default device, so callers must handle both.
 */
package aero.ivao.softdev.ivl.devices;

import aero.ivao.softdev.ivl.enums.AudioDeviceFunction;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AudioDevices {

    private AudioDevices() {
    }

    public static Set<AudioDevice> getAudioDevices(AudioDeviceFunction audioDeviceFunction) {
        return new LinkedHashSet<>();
    }

    public static AudioDevice getDefaultAudioDevice(AudioDeviceFunction audioDeviceFunction) {
        return null;
    }
}
