/*
 * Joins a UDP multicast group and hands each received datagram, with its reception time in
 * milliseconds since 1970, to AsterixFrame along with the caller's callback. listen returns false
 * if opening the socket or joining the group fails. Otherwise it blocks in its receive loop until
 * a receive throws, then closes the socket and returns true. A single buffer and packet are reused
 * for every datagram.
 */
package be.melsadex.sur.jAsterix.io;

import be.melsadex.sur.jAsterix.AsterixCallbackInterface;
import be.melsadex.sur.jAsterix.AsterixFrame;
import be.melsadex.sur.jAsterix.AsterixUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

public class AsterixMulticastListener
{
	private static final int MAXBUFFER = 2048;
	/**
	 * Upper limit on the bytes hex-dumped per packet in verbose mode.
	 */
	private static final int DUMPLEN = 9999;

	private boolean verbose_ = false;

	public AsterixMulticastListener()
	{
	}

	public AsterixMulticastListener(boolean verbose_)
	{
		this.verbose_ = verbose_;
	}

	public boolean listen(String ifname_, String groupAddress_, int port_, AsterixCallbackInterface client_)
	{
		// A null ifname_ is allowed; only the group address and port are checked here.
		if (groupAddress_ == null || port_ < 0)
		{
			return false;
		}

		byte[] buffer_ = null;
		DatagramPacket packet_ = null;
		MulticastSocket multicastSocket_ = null;

		boolean receiving_ = true;

		// 1 - Open multicast socket on port
		try
		{
			multicastSocket_ = new MulticastSocket(port_);

			// Without an interface name the join uses the default interface.
			if (ifname_ == null)
			{
				if (this.verbose_) System.out.println("Joining multicast group: " + groupAddress_);
				multicastSocket_.joinGroup(InetAddress.getByName(groupAddress_));
			}
			else
			{
				if (this.verbose_) System.out.println("Joining multicast group: " + groupAddress_ + " via interface: " + ifname_);
				InetSocketAddress multicastGroupSocketAddress_ = new InetSocketAddress(groupAddress_, port_);
				NetworkInterface ni = AsterixUtils.getInterface(ifname_);
				// An interface name that cannot be resolved falls back to the default-interface
				// join instead of failing.
				if (ni == null)
				{
					multicastSocket_.joinGroup(InetAddress.getByName(groupAddress_));
				}
				else
				{
					multicastSocket_.joinGroup(multicastGroupSocketAddress_, ni);
				}
			}
		}
		catch (UnknownHostException uhe)
		{
			System.err.println("Error: Unknown Host - interface not found: " + ifname_);
			return false;
		}
		catch (SocketException se)
		{
			System.err.println("Error: Socket Exception - Unable to join multicast group: " + groupAddress_);
			return false;
		}
		catch (IOException ioe)
		{
			System.err.println("Error: IO Error - Unable to join multicast group: " + groupAddress_);
			return false;
		}

		long millisecondsUTC_ = 0l;
		// The buffer is shared by all datagrams, so each one is overwritten by the next receive
		// once AsterixFrame has processed it.
		buffer_ = new byte[MAXBUFFER];
		packet_ = new DatagramPacket(buffer_, buffer_.length);

		while (receiving_)
		{
			// receive data on socket.
			try
			{
				// Resets the packet length to the whole buffer, because receive shrinks it to each
				// datagram's size; without this, a short packet would truncate later, longer ones.
				packet_.setData(buffer_, 0, buffer_.length);
				multicastSocket_.receive(packet_);
				// The timestamp is taken right after receive returns, so it marks the arrival
				// time.
				millisecondsUTC_ = AsterixTimeStamp.millisecondsUTC();
			}
			catch (IOException ioe)
			{
				System.err.println("Error: listening to multicast group: " + multicastSocket_.getInetAddress());
				receiving_ = false;
			}

			if (this.verbose_)
			{
				// Dumps the smaller of the packet length and DUMPLEN, so a 120-byte packet dumps
				// all 120 bytes.
				int dumpLength_ = packet_.getLength() > DUMPLEN ? DUMPLEN : packet_.getLength();
				System.out.println();
				System.out.println(String.format("RX:%s:%s:%d:%4d:%s", packet_.getAddress(), groupAddress_, port_, packet_.getLength(), AsterixUtils.hexDump(buffer_, 0, dumpLength_)));
			}

			// we got data. Process
			new AsterixFrame(buffer_, packet_.getLength(), client_, millisecondsUTC_);
		}
		multicastSocket_.close();

		return true;
	}
}
