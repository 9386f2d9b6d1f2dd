/*
 * Draws an unfilled ring around a track's current plot position on the map, sized from
 * configuration and the map scale. Callers are expected to call update on each redraw. It resets
 * the stroke when the track's halo colour has changed, maps the plot through the shared affine
 * transform to a screen centre, and shows or hides the ring by configuration and track state.
 * Visibility and opacity are separate switches, so hide and show only fade a ring that update has
 * already made visible.
 */
package pridevo;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddlayers.TrackDisplay;

import javafx.geometry.Point2D;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.transform.Affine;

public class HaloCircle extends Circle {

    private final TrackDisplay display;

    private final Affine transform;
    /**
     * Last colour applied to the stroke; compared with the track's halo colour so the stroke is
     * reset only when that colour changes.
     */
    private Color currentColor;

    public HaloCircle(TrackDisplay trackDisplay, Affine affine) {
        super(10.0);
        display = trackDisplay;
        transform = affine;

        setStrokeWidth(1.0);

        updateColor();
        setFill(null);
        
        setVisible(false);
    }

    public void update() {
        if (currentColor != null &&
                !currentColor.equals(display.getTrack().colors.haloColor.get())) {
            updateColor();
        }

        Point2D point = transform.transform(
                display.getTrack().getCurrentPlot().posX,
                display.getTrack().getCurrentPlot().posY);

        double scaleFactor = display.getTrafficLayer().getMapView().getScale();
        // The centre is truncated to whole pixels and then shifted half a pixel in the translate,
        // e.g. x 120.8 becomes 120 and then 120.5.
        int centerX = (int)point.getX();
        int centerY = (int)point.getY();
        
        boolean isAssumedHalo  = Configuration.SDD_HALO_ASSUMED &&
                display.getTrack().isAssumed();

        if (Configuration.SDD_HALO_ALL ||
                isAssumedHalo ||
                display.getTrack().suspended) {
            setTranslateX(centerX + 0.5);
            setTranslateY(centerY + 0.5);
            // The radius follows the map scale: a configured size of 5 at scale 2 gives a radius
            // of 10.
            setRadius(Configuration.SDD_HALO_SIZE * scaleFactor);

            if (!isVisible()) {
                setVisible(true);
            }
        } else {
            if (isVisible()) {
                setVisible(false);
            }
        }
    }

    private void updateColor() {
        currentColor = (Color)display.getTrack().colors.haloColor.get();
        strokeProperty().setValue(currentColor);
    }

    public void hide() {
        setOpacity(0);
    }


    public void show() {
        setOpacity(1);
    }
}
