/*
 * Holds a track's plots in insertion order in a synchronized linked list; Track.addPlot appends
 * through addPlot and reads the two newest by index to smooth the climb rate.
 */
package aero.ivao.softdev.ivac.tracker.track;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Contains all plots of a track in a synchronized linked list.
 *
 */
public class PlotList {

	private List<Plot> plots = Collections.synchronizedList(new LinkedList<Plot>());
	private final Object lock = new Object();

	public void addPlot(final Plot plot) {
		synchronized (plots) {
			this.plots.add(plot);
		}
	}

	public final int size(){
		return plots.size();
	}

	/**
	 * Returns the held list itself, not a copy.
	 */
	public final List<Plot> getAll() {
		return plots;
	}

	public final Plot getPlot(final int index) {
		return plots.get(index);
	}

	public void forEachPlot(final Consumer<Plot> consumer) {
		synchronized (lock) {
			plots.forEach(consumer);
		}
	}
}
