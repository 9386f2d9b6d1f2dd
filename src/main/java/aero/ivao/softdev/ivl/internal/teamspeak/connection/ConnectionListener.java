/*
 * Callback through which Connection hands each decoded incoming packet to a subscriber.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.connection;

import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;

public interface ConnectionListener
{
    void receive(Packet packet);
}
