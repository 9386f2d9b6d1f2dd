/*
 * Draws a track's SPI symbol as a pane placed at the track's current plot, shown only while the
 * track reports SPI. The constructor renders the shapes once in the track's SPI color, and the
 * owner calls updatePosition on each refresh to hide the pane or move it through the shared affine
 * transform.
 */
package pridevo;

import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.data.holders.maps.Drawable;
import aero.ivao.softdev.ivac.ui.sddlayers.TrackDisplay;

import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.transform.Affine;

import org.slf4j.LoggerFactory;

public class SpiSymbolLayer extends Pane {

	private TrackDisplay trackDisplay;
	private final Affine transform;

	public SpiSymbolLayer(TrackDisplay trackDisplay, Affine transform) {
		this.trackDisplay = trackDisplay;
		this.transform = transform;
		createSymbol();
	}

	public void updatePosition() {
		// When SPI ends, the pane is made transparent and hidden, but only on the change from
		// shown to hidden, so repeated calls do nothing.
		if (!trackDisplay.getTrack().isSpi()) {
			if (this.isVisible()) {
				fadeOut();
				this.setVisible(false);
			}
			return;
		}

		Point2D pt = transform.transform(trackDisplay.getTrack().getCurrentPlot().posX, trackDisplay.getTrack().getCurrentPlot().posY);
		// Screen coordinates are truncated to whole pixels, e.g. 120.8 becomes 120.
		final int X = (int) pt.getX();
		final int Y = (int) pt.getY();
		this.setTranslateX(X);
		this.setTranslateY(Y);

		if (!this.isVisible()) {
			fadeIn();
			this.setVisible(true);
		}
	}

	private void createSymbol() {
		this.getChildren().clear();

		// Without a track_spi symbol the pane stays empty, yet updatePosition still moves and
		// shows it.
		if (DataManager.SYMBOL_DATA_SDD.getSymbol("track_spi") == null) {
			LoggerFactory.getLogger(this.getClass()).warn("Missing track_spi symbol");
			return;
		}

		for (Drawable drw : DataManager.SYMBOL_DATA_SDD.getSymbol("track_spi").shapes) {
			final Color view_trackColor = (Color) trackDisplay.getTrack().colors.spi.get();
			final Color line_color = view_trackColor;
			final Color fill_color = drw.fill_color != null ? view_trackColor : null;

			final Node node_blip = drw.renderFX(line_color, fill_color);
			if (node_blip != null) {
				this.getChildren().add(node_blip);
			}
		}
	}

	public void fadeIn() {
		this.setOpacity(1);
	}

	public void fadeOut() {
		this.setOpacity(0);
	}
}
