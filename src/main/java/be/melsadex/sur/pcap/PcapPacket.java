/*
 * Base packet type; EOF is one shared instance, compared by reference.
 */
package be.melsadex.sur.pcap;

public class PcapPacket {
	public static final PcapPacket EOF = new PcapPacket();
}
