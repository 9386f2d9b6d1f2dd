package aero.ivao.softdev.ivac.draledex.stca;

import app.thread.ManagedRunnable;
import app.thread.ManagedThread;

import aero.ivao.softdev.ivac.configuration.Configuration;

import org.slf4j.LoggerFactory;

public class StcaEngine implements ManagedRunnable {
	private volatile boolean running = false;

	/**
	 * Runs the STCA engine and calls StcaCheckTracks() at the set interval
	 */
	@Override
	public void run() {
		LoggerFactory.getLogger( getClass() ).info( "SAFETY NETS > STCA Engine started." );

		while ( running ) {
			try {
				// The loop sleeps before the first check, so the first alerts appear one interval
				// after start. The interval is given in seconds.
				Thread.sleep( Configuration.DRALEDEX_STCA_INTERVAL * 1000 );

				// Check tracks
				Stca.INSTANCE.StcaCheckTracks();
			} catch ( InterruptedException e ) {
				LoggerFactory.getLogger( getClass() ).warn( "SAFETY NETS > STCA Engine interrupted." );
				running = false;
			}
		}

		LoggerFactory.getLogger( getClass() ).info( "SAFETY NETS > STCA Engine stopped." );
	}

	/**
	 * starts a new thread of the STCA engine
	 */
	public void start() {
		if ( !running ) {
			LoggerFactory.getLogger( getClass() ).info( "SAFETY NETS > Starting STCA Engine ..." );
			running = true;
			final ManagedThread thread = new ManagedThread( this, "SAFETY NETS - STCA" );
			thread.start();
		}
	}

	/**
	 * stops the running thread of the STCA engine
	 */
	public void stop() {
		// This only clears the flag. The loop ends after its current sleep and check. An interrupt
		// during the sleep also ends it.
		running = false;
	}
}
