/*
 * Every few seconds, reads all FlightPlans rows from the OPS database and shows them as
 * fixed-width text in its IxviZaWindow. start runs run on a ManagedThread. run loops: it rebuilds
 * the text with buildList, passes it to the window, then sleeps for
 * Configuration.UI_ELVENOR_REFRESH seconds, until the thread is interrupted. buildList clears and
 * refills one StringBuilder through a Formatter that writes into it.
 */
package app.ixviza;

import app.thread.ManagedRunnable;
import app.thread.ManagedThread;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.hibernate.Session;
import org.slf4j.LoggerFactory;

/**
 * Thread that monitors flightplan db and display their current state
 *
 */
public class IxviZaWorker implements ManagedRunnable {
	/**
	 * This never gets set to {@code false}, so the
	 * thread runs forever.
	 */
	private boolean running = true;
	private IxviZaWindow window = null;
	private StringBuilder buffer = new StringBuilder();
	private Formatter formatter = new Formatter(buffer, Locale.US);

	public IxviZaWorker(IxviZaWindow flightplandblistwindow) {
		this.window = flightplandblistwindow;
	}

	public void start() {
		ManagedThread thread = new ManagedThread(this, "IvAc-FPL-DB-List");
		thread.start();
	}

	@Override
	public void run() {
		//The infinite loop
		try {
			while (running) {
				window.setListText(buildList());
				Thread.sleep(Configuration.UI_ELVENOR_REFRESH * 1000);
			}
		} catch (InterruptedException e) {
			LoggerFactory.getLogger(this.getClass()).warn("FPL DB list thread interrupted");
		}
		//TODO: Throw a proper ACC error
		LoggerFactory.getLogger(this.getClass()).info("FPL DB List successfully terminated");
	}

	private synchronized String buildList() {

		// Clear the shared builder so each refresh starts from an empty list.
		buffer.setLength(0);

		//get all fpl's from db
		try (Session session = Db.OPS.getSession()) {

			// A Criteria with no restrictions loads every FlightPlans row. The try-with-resources
			// closes the session once the rows and footer are written.
			List<FlightPlans> list = session.createCriteria(FlightPlans.class).list();

		    list.forEach( fpl -> {

				formatter.format("%-8s ", fpl.getCallsign());
				formatter.format("%-4s ", fpl.getAtyp());
				formatter.format("%1s ", fpl.getWtc());
				formatter.format("%5s ", fpl.getAssr());
				formatter.format("%4s ", fpl.getAdep());
				formatter.format("%4s ", fpl.getAdes());
				formatter.format("%-10s ", fpl.getCwp());
				formatter.format("%5s ", fpl.getCfl());
				formatter.format("%15s ", fpl.getNext());
				formatter.format("%15s ", fpl.getSi());
				formatter.format("%15s ", fpl.getOwner());

				buffer.append('\n');

			});

            // The footer counts the rows returned by this query.
            buffer.append("FPL: ").append(list.size());

        }

		buffer.append('\n');

		return buffer.toString();
	}
}
