/*
 * Every few seconds, turns the flight plans held by Fpms into fixed-width text rows and sends them
 * to its ElveNorWindow. start runs run on a ManagedThread. run loops: it calls buildList, hands
 * the result to the window, then sleeps for Configuration.UI_ELVENOR_REFRESH seconds, until the
 * thread is interrupted. buildList reuses one StringBuilder, written to through a Formatter bound
 * to it.
 */
package app.elvenor;

import app.thread.ManagedRunnable;
import app.thread.ManagedThread;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.fpms.Fpms;

import java.util.Formatter;
import java.util.Locale;

import org.slf4j.LoggerFactory;

/**
 * Thread that monitors flightplans and display their current state
 *
 */
public class ElveNorWorker implements ManagedRunnable {
	private boolean running = true;
	private ElveNorWindow window = null;
	private StringBuilder buffer = new StringBuilder();
	/**
	 * The formatter appends straight into buffer, so clearing buffer also clears everything it has
	 * written.
	 */
	private Formatter formatter = new Formatter(buffer, Locale.US);

	ElveNorWorker(ElveNorWindow flightplanlistwindow) {
		this.window = flightplanlistwindow;
	}

	public void start() {
		ManagedThread thread = new ManagedThread(this, "IvAc-FPL-List");
		thread.start();
	}

	@Override
	public void run() {
		// The infinite loop
		try {
			while (running) {
				window.setListText(buildList());
				// The refresh value is in seconds and is multiplied to the milliseconds
				// Thread.sleep expects; an interrupt during the sleep leaves the loop through the
				// catch below.
				Thread.sleep(Configuration.UI_ELVENOR_REFRESH * 1000);
			}
		} catch (InterruptedException e) {
			LoggerFactory.getLogger(this.getClass()).warn("FPL list thread interrupted");
		}
		// TODO: Throw a proper ACC error
		LoggerFactory.getLogger(this.getClass()).info("FPL List successfully terminated");
	}

	private synchronized String buildList() {

		// Reset the shared builder; without this each refresh would append to the previous list.
		buffer.setLength(0);

		// Each flight plan becomes one line of padded columns, e.g. %-8s left-aligns a value in 8
		// characters and %4s right-aligns one in 4.
		Fpms.INSTANCE.getFlightplanList().values().forEach((fpl) -> {
			formatter.format("%-8s ", fpl.noop.getValue());
			formatter.format("%-4s ", fpl.aircraftType.getValue());
			formatter.format("%1s ", fpl.wtc.getValue());
			formatter.format("%4s ", fpl.squawk.getValue());
			formatter.format("%4s ", fpl.departure.getValue());
			formatter.format("%4s ", fpl.destination.getValue());
			formatter.format("%-10s ", fpl.cwp.getValue());
			formatter.format("%5s ", fpl.cfl.getValue());
			formatter.format("%15s ", fpl.next);
			formatter.format("%15s ", fpl.owner.getValue());
			formatter.format("%15s ", fpl.owner.getValue());
			formatter.format("%15s ", fpl.phase);

			buffer.append('\n');
		});

		buffer.append("FPL: ").append(Fpms.INSTANCE.size());

		buffer.append('\n');

		return buffer.toString();
	}
}
