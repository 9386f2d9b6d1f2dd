/*
 * Connects to a TCP server and reads a stream of ASTERIX frames, each with a 3-byte header whose
 * bytes 1 and 2 give the total length. Each complete frame goes to AsterixFrame together with the
 * callback. listen blocks until the peer closes the connection or an invalid length arrives, then
 * returns true. It returns false when an I/O or buffer exception escapes.
 */
package be.melsadex.sur.jAsterix.io;

import be.melsadex.sur.jAsterix.AsterixCallbackInterface;
import be.melsadex.sur.jAsterix.AsterixFrame;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class AsterixTcpListener {
	private static int BUFFERSIZE = 2048;
	private static int HEADERSIZE = 3;
	private byte frame[] = null;
	
	public boolean listen(String address, int port, AsterixCallbackInterface client) {
		
		ByteBuffer header_ = ByteBuffer.allocate(HEADERSIZE);
		
		this.frame = new byte[BUFFERSIZE];
		
		Boolean running = true;
		long millisecondsUTC = 0l;
		
		try {
			
			// Open conn
			SocketChannel socketChannel_ = SocketChannel.open(new InetSocketAddress(address, port));
			
			// Read Frames
			while (running) {
				
				// header_ keeps its position across passes, so a header split over several reads
				// builds up until it is full.
				int lengthData = socketChannel_.read(header_);

				// Connection closed by the peer
				if (lengthData < 0) {
					running = false;
				}

				// Full header received
				if (!header_.hasRemaining()) {
					
					header_.flip();
					header_.get(this.frame, 0, 3);
					
					int frameSize_ = ((this.frame[1] & 0xff) << 8) + ((this.frame[2] & 0xff));
					
					// A length below 3 or above the 2048-byte buffer ends the session; for
					// example, header bytes 0x00 0x02 give 2.
					if (frameSize_ < HEADERSIZE || frameSize_ > this.frame.length) {
						System.err.println("Error: invalid frame length: " + frameSize_);
						running = false;
					} else {
						ByteBuffer body_ = ByteBuffer.allocate(frameSize_ - 3);

						int x = socketChannel_.read(body_);
						// Keeps reading until the body is full or the peer closes the connection,
						// which makes x equal -1.
						while (x >= 0 && body_.hasRemaining()) {
							x = socketChannel_.read(body_);
						}
						
						if (x > 0) {
							body_.flip();
							body_.get(this.frame, 3, body_.limit());
							
							// we got data. Process
							new AsterixFrame(this.frame, frameSize_, client);
						}
					}

					// Clearing header_ readies it for the next frame's three header bytes.
					header_.clear();
				}
			}
			
			socketChannel_.close();
			
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			return false;
		}
		
			
		return true;
	}

}
