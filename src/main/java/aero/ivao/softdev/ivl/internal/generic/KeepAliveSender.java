/*
 * A thread that calls keepAlive on its client every interval seconds until shutdown is called. The
 * sleep comes before each call, so the first keep-alive goes out one interval after start, and
 * after shutdown at most one more is sent.
 */
package aero.ivao.softdev.ivl.internal.generic;

import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.TimeUnit;

public class KeepAliveSender extends Thread {
	private final Client client_;
	private final int interval_;
	private boolean running_ = false;

	public KeepAliveSender(Client client, int interval) {
		super("IVL-" + client.getClass().getCanonicalName() + "-KeepAlive");

		client_ = client;
		interval_ = interval;
	}

	public void shutdown() {
		running_ = false;
	}

	public void run() {
		running_ = true;

		while (running_) {
			// Because the sleep is uninterruptible, interrupting the thread does not end the wait
			// early.
			Uninterruptibles.sleepUninterruptibly(interval_, TimeUnit.SECONDS);
			client_.keepAlive();
		}
	}
}
