/*
 * Contract for a voice backend. It chooses and enables an audio device per AudioDeviceFunction,
 * registers listeners for connection, transmission and channel events, connects with a map keyed
 * by ConnectionFields, and starts or stops transmitting on a named channel. It also exposes the
 * channel's users and a property map keyed by ChannelPropertyFields that can be read or replaced.
 */
package aero.ivao.softdev.ivl;

import aero.ivao.softdev.ivl.devices.AudioDevice;
import aero.ivao.softdev.ivl.enums.AudioDeviceFunction;
import aero.ivao.softdev.ivl.enums.ChannelPropertyFields;
import aero.ivao.softdev.ivl.enums.ConnectionFields;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface VoiceService {

    Map<AudioDeviceFunction, AudioDevice> getAudioDevices();
    void setAudioDevices(Map<AudioDeviceFunction, AudioDevice> deviceMap);
    void setDeviceActive(AudioDeviceFunction audioDeviceFunction, boolean flag);
    boolean isDeviceActive(AudioDeviceFunction audioDeviceFunction);

    void registerVoiceServiceListener(VoiceServiceListener listener);
    void removeVoiceServiceListener(VoiceServiceListener listener);

    List<String> createChannelURLs(String channelName);
    void connect(Map<ConnectionFields, String> connectionFields);
    void disconnect();

    void startTransmission(String channelName);
    void stopTransmission();

    Set<String> getChannelUsers();

    Map<ChannelPropertyFields, String> getChannelProperties();
    void setChannelProperties(Map<ChannelPropertyFields, String> channelProperties);
}
