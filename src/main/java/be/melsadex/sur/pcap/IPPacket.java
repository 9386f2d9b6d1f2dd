/*
 * IP packet holding a timestamp and source and destination addresses; subclasses add ports and
 * payload.
 */
package be.melsadex.sur.pcap;

import java.net.InetAddress;

public class IPPacket extends PcapPacket {
	public long timestamp;
	public InetAddress src_ip;
	public InetAddress dst_ip;
	
	public IPPacket(long timestamp) {
		this.timestamp = timestamp;
	}
}
