/*
 * UDP datagram built from an IP packet, copying its timestamp and addresses, plus ports and
 * payload.
 */
package be.melsadex.sur.pcap;

public class UDPPacket extends IPPacket {
	public int src_port;
	public int dst_port;
	public byte[] data;
	
	public UDPPacket(IPPacket ip) {
		super(ip.timestamp);
		
		this.src_ip = ip.src_ip;
		this.dst_ip = ip.dst_ip;
	}
}
