/*
 * Provides a GenericVoiceService with no state of its own. connect, disconnect, receiveAudioData,
 * setChannelProperties and both transmission methods have empty bodies, and the query methods
 * return fixed values without contacting any server.
 */
package aero.ivao.softdev.ivl.internal.teamspeak;

import aero.ivao.softdev.ivl.enums.ChannelPropertyFields;
import aero.ivao.softdev.ivl.enums.ConnectionFields;
import aero.ivao.softdev.ivl.internal.devices.AudioSource;
import aero.ivao.softdev.ivl.internal.generic.GenericVoiceService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Teamspeak Voice Service. 
 */
public class TeamspeakVoiceService extends GenericVoiceService
{

    public TeamspeakVoiceService()
    {
    }
    
    @Override
    public void connect(Map<ConnectionFields, String> properties)
    {
    }

    @Override
    public List<String> createChannelURLs(String channelName)
    {
        // Each call returns a new, empty list.
        return new ArrayList<>();
    }

    @Override
    public void disconnect()
    {
    }

    @Override
    public Map<ChannelPropertyFields, String> getChannelProperties()
    {
        return null;
    }

    @Override
    public Set<String> getChannelUsers()
    {
        // Each call returns a new, empty LinkedHashSet, which keeps insertion order.
        return new LinkedHashSet<>();
    }

    @Override
    public void receiveAudioData(AudioSource source, byte[] data)
    {
    }

    @Override
    public void setChannelProperties(Map<ChannelPropertyFields, String> values)
    {
    }

    @Override
    public void startTransmission(String target)
    {
    }

    @Override
    public void stopTransmission()
    {
    }

}
