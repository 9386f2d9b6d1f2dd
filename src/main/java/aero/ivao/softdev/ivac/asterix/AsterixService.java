/*
 * Starts ASTERIX surveillance reception on its own managed thread. start() runs this object on a
 * ManagedThread named "AsterixService", and run() waits three seconds, then builds the track
 * handler from the configured sensor coordinates and hands it to one listener. The TCP listener is
 * used when TCP is enabled in Configuration, otherwise the multicast listener, and either one
 * feeds decoded records to the same handler.
 */
package aero.ivao.softdev.ivac.asterix;

import app.thread.ManagedRunnable;
import app.thread.ManagedThread;

import aero.ivao.softdev.ivac.configuration.Configuration;

import be.melsadex.sur.jAsterix.io.AsterixMulticastListener;
import be.melsadex.sur.jAsterix.io.AsterixTcpListener;

import org.slf4j.LoggerFactory;

public class AsterixService implements ManagedRunnable
{
	private AsterixTrackHandler processor = null;

	public void stop() { }

	@Override
	public void run()
	{
		// Create the asterix track handler
		try
		{
			// Delay start-up before listening
			Thread.sleep(3000);

			// The handler has to exist before either listener starts, because both take it as
			// their record callback.
			processor = new AsterixTrackHandler(Configuration.ASTERIX_LATITUDE, Configuration.ASTERIX_LONGITUDE);

			if (Configuration.ASTERIX_TCP_ENABLED)
			{
				startTcpListener();
			}
			else
			{
				startMulticastListener();
			}
		}
		catch (InterruptedException e)
		{
			// An interrupt during the start-up delay skips handler creation, so no listener is
			// started at all.
			e.printStackTrace();
		}
	}

	private boolean startTcpListener()
	{
		LoggerFactory.getLogger(getClass()).info("Asterix TCP connector: {}:{}", Configuration.ASTERIX_TCP_ADDRESS, Configuration.ASTERIX_TCP_PORT);

		// Create the TCP listener
		AsterixTcpListener tcp = new AsterixTcpListener();
		return tcp.listen(Configuration.ASTERIX_TCP_ADDRESS, Configuration.ASTERIX_TCP_PORT, processor);
	}

	private boolean startMulticastListener()
	{
		LoggerFactory.getLogger(getClass()).info("Asterix Multicast listener: {} {}:{}", Configuration.ASTERIX_INTERFACE, Configuration.ASTERIX_UDP_MULTICAST, Configuration.ASTERIX_UDP_PORT);

		// Create the multicast listener
		AsterixMulticastListener mc = new AsterixMulticastListener(false);
		return mc.listen(Configuration.ASTERIX_INTERFACE, Configuration.ASTERIX_UDP_MULTICAST, Configuration.ASTERIX_UDP_PORT, processor);
	}

	public void start()
	{
		ManagedThread thread = new ManagedThread(this, "AsterixService");
		thread.start();
	}
}
