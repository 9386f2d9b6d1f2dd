/*
 * Keeps the trail dots of one track as a list of nodes, one per shape of the track_trail_N
 * symbols, and places them on older plots of the track. The constructor loads the numbered symbols
 * and renders every node hidden. update re-renders when the trail color changes, then fits the
 * older plots onto the nodes, newest first, through the shared transform. A static lock guards the
 * node list in update, rebuild and the fade methods.
 */
package pridevo;

import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.data.holders.symbol.Symbol;
import aero.ivao.softdev.ivac.tracker.track.Plot;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.TrackDisplay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.transform.Affine;

public class TrailLayer extends ArrayList<Node> {
	private static final Object lock = new Object();

	private TrackDisplay trackDisplay;
	private final Affine transform;
	private Color trailColor;

	private final List<Symbol> trailSymbols;

	public TrailLayer(TrackDisplay trackDisplay, Affine transform) {
		this.trackDisplay = trackDisplay;
		this.transform = transform;

		trailSymbols = new LinkedList<>();

		// Load symbols
		for (int i = 1; i < 25; i++) {
			final Symbol symbol = DataManager.SYMBOL_DATA_SDD.getSymbol(String.format("track_trail_%d", i));
			if (symbol == null) {
				// No more trail symbols
				break;
			}

			trailSymbols.add(symbol);
		}

		rebuildNodes();
	}

	private void rebuildNodes() {
		synchronized (lock) {

			this.clear();
			trailColor = (Color) trackDisplay.getTrack().colors.trailColor.get();
			trailSymbols.forEach(symbol -> symbol.shapes.forEach(drw -> {

				final Node node_blip = drw.renderFX(trailColor, drw.fill_color != null ? trailColor : null);
				if (node_blip != null) {
					node_blip.setVisible(false);
					this.add(node_blip);
				}

			}));

		}
	}

	public void update() {
		synchronized (lock) {
			if (!trailColor.equals(trackDisplay.getTrack().colors.trailColor.get())) {
				// The rebuild discards and re-creates every node, so it is wrapped in the
				// display's hide and show calls.
				trackDisplay.hideVectors();
				rebuildNodes();
				trackDisplay.showVectors();
			}

			List<Plot> plots = Collections.synchronizedList(this.selectRecentPlots());
			synchronized (plots) {
				// Node i shows the i-th plot counting back from the newest; nodes past the number
				// of plots keep their last state.
				for (int i = 0; i < this.size(); i++) {
					if (i >= plots.size()) {
						break;
					}

					final Plot plot = plots.get(plots.size() - i - 1);
					final Node node = this.get(i);

					// A plot at exactly the current latitude and longitude would sit under the
					// track symbol, so its dot is hidden.
					if (isOwnPlot(plot)) {
						if (node.isVisible()) {
							node.setVisible(false);
						}
					} else {
						final Point2D p = transform.transform(plot.posX, plot.posY);
						node.setTranslateX(p.getX());
						node.setTranslateY(p.getY());

						if (!node.isVisible()) {
							node.setVisible(true);
						}
					}
				}
			}
		}
	}

	// Older plots of the track, leaving out the latest one
	private synchronized List<Plot> selectRecentPlots() {
		List<Plot> plots = trackDisplay.getTrack().getPlots().getAll();
		// Example with 10 plots and 4 nodes: end is 9 and start is 10 - 3 - 2 = 5, giving plots 5
		// to 8. With no plots, both are 0 and the list is empty.
		int end = plots.size() == 0 ? 0 : plots.size() - 1;
		int start = plots.size() <= this.size() ? 0 : plots.size() - (this.size() - 1) - 2;
		if (start < 0)
			start = 0;

		plots = plots.subList(start, end);

		return plots;
	}

	public void fadeIn() {
		synchronized (lock) {
			this.forEach(x -> x.setOpacity(1));
		}
	}

	public void fadeOut() {
		synchronized (lock) {
			this.forEach(x -> x.setOpacity(0));
		}
	}

	private boolean isOwnPlot(Plot pls) {
		Track trk = trackDisplay.getTrack();
		return pls.latitude == trk.getCurrentPlot().latitude && pls.longitude == trk.getCurrentPlot().longitude;
	}
}
