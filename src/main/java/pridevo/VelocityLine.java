/*
 * Draws a track's velocity vector as a line from the current plot to the position given by the
 * track's velocity predictor, in the track's velocity color. It starts hidden, and each update
 * call refreshes the color, the endpoints and the visibility.
 */
package pridevo;

import aero.ivao.softdev.ivac.tracker.track.VelocityPredictor;
import aero.ivao.softdev.ivac.ui.sddlayers.TrackDisplay;

import javafx.geometry.Point2D;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.transform.Affine;

public class VelocityLine extends Line {

	private final TrackDisplay trackDisplay;
	private final Affine transform;
	private Color color = Color.WHITE;

	public VelocityLine(TrackDisplay trackDisplay, Affine transform) {
		this.trackDisplay = trackDisplay;
		this.transform = transform;
		this.setStrokeWidth(1);
		updateColor();
		this.setVisible(false);
	}

	/***
	 * Update the whole vector
	 */
	public void update() {
		// The stroke is reset only when the track's velocity color differs from the one last
		// applied.
		if (color != null && !color.equals(trackDisplay.getTrack().colors.velocityColor.get())) {
			updateColor();
		}

		final VelocityPredictor velo = trackDisplay.getTrack().trail;
		boolean visible = velo.isValid();

		// An invalid prediction hides the line and leaves its old endpoints; the view's velocity
		// switch only hides it, and the endpoints still move.
		if (visible) {

			visible = !trackDisplay.getTrafficLayer().getView().isVelocityHidden();

			final Point2D p1 = transform.transform(trackDisplay.getTrack().getCurrentPlot().posX, trackDisplay.getTrack().getCurrentPlot().posY);
			final Point2D p2 = transform.transform(velo.getPredictedX(), velo.getPredictedY());

			this.setStartX(p1.getX());
			this.setStartY(p1.getY());

			this.setEndX(p2.getX());
			this.setEndY(p2.getY());
		}

		this.setVisible(visible);
	}

	private void updateColor() {
		color = (Color) trackDisplay.getTrack().colors.velocityColor.get();
		this.strokeProperty().setValue(color);
	}

	public void fadeOut() {
		this.setOpacity(0);
	}

	public void fadeIn() {
		this.setOpacity(1);
	}
}
