/*
 * Owns the coasted-track worker; every start creates a new worker, and stop signals the latest
 * one.
 */
package aero.ivao.softdev.ivac.tracker.coasted;

public enum CoastedTracksMonitor 
{
	INSTANCE;

	/** thread instance */
	private CoastedTracksWorker thread_ = null;

	public void start()
	{
		thread_ = new CoastedTracksWorker();
		thread_.start();
	}

	public void stop()
	{
		if (thread_ != null)
			thread_.stop();
	}
}
