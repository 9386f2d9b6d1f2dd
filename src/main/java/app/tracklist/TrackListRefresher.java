/*
 * Refreshes a TrackListWindow's text on a background thread. Every UI_TRACKLIST_REFRESH seconds it
 * formats each track of the Tracker as one fixed-width line, adds a totals line, and hands the
 * whole text to the window. An interrupt ends the loop.
 */
package app.tracklist;

import app.thread.ManagedRunnable;
import app.thread.ManagedThread;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;

import java.util.Formatter;
import java.util.Locale;

import org.slf4j.LoggerFactory;

public class TrackListRefresher implements ManagedRunnable {

	/**
	 * The loop runs while this flag is set.
	 */
	private boolean running = true;
	private TrackListWindow window = null;
	private StringBuilder buffer = new StringBuilder();
	/**
	 * The formatter writes into the reused buffer. Locale.US keeps number formatting the same on
	 * every system locale.
	 */
	private Formatter formatter = new Formatter(buffer, Locale.US);
	
	public TrackListRefresher(TrackListWindow tracklistwindow) {
		window = tracklistwindow;
	}
	
	public void start() {
		// The refresh runs on its own managed thread named "IvAc-TrackList".
		ManagedThread thread = new ManagedThread(this, "IvAc-TrackList");
		thread.start();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		try {
			while (running) {
				window.setTracklist(buildTrackList());
				// The refresh setting is in seconds. A value of 2, for example, gives a 2000 ms
				// sleep.
				Thread.sleep(Configuration.UI_TRACKLIST_REFRESH * 1000);
			}
		} catch (InterruptedException e) {
			LoggerFactory.getLogger(getClass()).warn("tracklist thread interrupted");
		}
		
		LoggerFactory.getLogger(getClass()).info("TrackList successfully terminated");
	}

	private synchronized String buildTrackList() {
		// The buffer is reused, so it is emptied first. Its toString() at the end returns a new
		// String, so the next cycle cannot change text already passed to the window.
		buffer.setLength(0);
		
		Tracker.INSTANCE.getTrackList().values().forEach(track -> {
			formatter.format("%-10s ", track.getTrackId());
			// A pinned track shows "D" in this one-character column.
			formatter.format("%s ", track.isPinned() ? "D" : " ");
			formatter.format("%-8s ", track.getCallsign());
			formatter.format("%5s ", track.getModeAText());
			formatter.format("%5s ", track.getCflText());
			formatter.format("%-11s ", track.trackState.toString());
			formatter.format("%-12s ", track.getTransferState().toString());
			formatter.format("%-4s ", track.handoff.toString());
			formatter.format("%-4s ", track.hasFlightPlan() ? track.flightPlan.aircraftType.getValue() : "");
			formatter.format("%1s ", track.hasFlightPlan() ? track.flightPlan.wtc.getValue() : "");
			formatter.format("%4s ", track.hasFlightPlan() ? track.flightPlan.departure.getValue() : "");
			formatter.format("%4s ", track.hasFlightPlan() ? track.flightPlan.destination.getValue() : "");
			formatter.format("%-10s ", track.hasFlightPlan() ? track.flightPlan.route.getValue() : "");
			// The track's age is shown in whole seconds. A last update 12,500 ms ago prints as "
			// 12s".
			formatter.format("%6ds ", (System.currentTimeMillis() - track.lastUpdate) / 1000);
			formatter.format("%s ", track.getCurrentPlot().onGround ? "GND" : "   ");
			formatter.format("%4s ", track.getPlotType().toString());
			formatter.format("%s ", track.isSpi() ? "SPI" : "   ");
			formatter.format("%4s ", track.label.getLabelType().toString());
			buffer.append('\n');
		});

		// Counts the pinned tracks. This count is printed under the label "deleted".
		int deleted = (int) Tracker.INSTANCE.getTrackList().entrySet().stream().filter(t -> t.getValue().isPinned()).count();
		
		buffer.append("tracks: ").append(Tracker.INSTANCE.size());
		buffer.append("   deleted: ").append(deleted);
		buffer.append('\n');
		
		return buffer.toString();
	}
}
