/*
 * Draws the line from a track's plot position to its label, ending where the line meets the
 * label's rectangle rather than at the callsign field inside it. update does nothing until the
 * label layer has an anchor field. After that it refreshes the colour if the track's leader colour
 * changed and maps the plot through the shared transform. It then takes the anchor field's centre
 * and the label box from the label layer's padding, layout and translation, and clips the segment
 * with clipToBox. hide and show only change opacity.
 */
package pridevo;

import aero.ivao.softdev.ivac.ui.sddlayers.TrackDisplay;

import javafx.geometry.Point2D;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.transform.Affine;

public class LeaderLine extends Line {

    private TrackDisplay display;
    private Affine transform;
    private Color currentColor;

    public LeaderLine(TrackDisplay trackDisplay, Affine affine) {
        display = trackDisplay;
        transform = affine;

        setStrokeWidth(1.5);

        updateColor();
    }

    public void hide() {
        setOpacity(0);
    }

    public void show() {
        setOpacity(1);
    }

    public void update() {
        if (!display.getLabelLayer().hasAnchor()) {
            return;
        }

        if (currentColor != null &&
                !currentColor.equals(display.getTrack().colors.leaderColor.get())) {
            updateColor();
        }

        Point2D start = getStartPoint();
        Point2D callsign = getEndPoint();
        LabelBounds labelBox = getLabelBox();

        Point2D end = clipToBox(labelBox, start, callsign);

        setStartX(start.getX());
        setStartY(start.getY());
        setEndX(end.getX());
        setEndY(end.getY());
    }

    private void updateColor() {
        currentColor = (Color)display.getTrack().colors.leaderColor.get();
        strokeProperty().setValue(currentColor);
    }

    private Point2D getStartPoint() {
        return transform.transform(
                display.getTrack().getCurrentPlot().posX,
                display.getTrack().getCurrentPlot().posY);
    }

    /**
     * The anchor field's centre is the sum of the label's padding, layout position and
     * translation, plus the field's own layout position and half its size. For example, padding 2,
     * layoutX 100, translateX 20, field layoutX 30 and width 40 give x 172.
     */
    private Point2D getEndPoint() {
        double x = display.getLabelLayer().getPadding().getLeft() +
                display.getLabelLayer().getLayoutX() +
                display.getLabelLayer().getTranslateX() +
                display.getLabelLayer().getAnchorField().getLayoutX() +
                (display.getLabelLayer().getAnchorField().getWidth() / 2);
        double y = display.getLabelLayer().getPadding().getTop() +
                display.getLabelLayer().getLayoutY() +
                display.getLabelLayer().getTranslateY() +
                display.getLabelLayer().getAnchorField().getLayoutY() +
                (display.getLabelLayer().getAnchorField().getHeight() / 2);

        return new Point2D(x, y);
    }

    /**
     * The box uses the same left and top origin as the anchor point; its width and height come
     * from the label's local bounds.
     */
    private LabelBounds getLabelBox() {
        LabelBounds box = new LabelBounds();

        box.left = display.getLabelLayer().getPadding().getLeft() +
                display.getLabelLayer().getLayoutX() +
                display.getLabelLayer().getTranslateX();
        box.right = box.left +
                display.getLabelLayer().getBoundsInLocal().getWidth();

        box.top = display.getLabelLayer().getPadding().getTop() +
                display.getLabelLayer().getLayoutY() +
                display.getLabelLayer().getTranslateY();
        box.bottom = box.top +
                display.getLabelLayer().getBoundsInLocal().getHeight();

        return box;
    }

    /**
     * Returns the point where the segment from start to end enters the box.
     * If the segment does not reach the box, start is returned.
     */
    public Point2D clipToBox(LabelBounds box, Point2D start, Point2D end) {
        // u1 and u2 bound the part of the segment inside the box, as a parameter that is 0 at
        // start and 1 at end. Each edge narrows that range.
        double u1 = 0.0, u2 = 1.0;
        double dx = end.getX() - start.getX();
        double dy = end.getY() - start.getY();

        // p and q correspond to the four boundaries: left, right, top, bottom
        double[] p = { -dx, dx, -dy, dy };
        double[] q = {
                start.getX() - box.left,        // to left
                box.right  - start.getX(),      // to right
                start.getY() - box.top,         // to top
                box.bottom - start.getY()       // to bottom
        };

        for (int i = 0; i < 4; i++) {
            if (p[i] == 0.0) {
                // Line is parallel to this edge; if outside, no visible segment
                if (q[i] < 0.0) return start;
            } else {
                // A negative p means the segment crosses this edge going inward, so u is an entry
                // candidate and raises u1; a positive p marks an exit and lowers u2. For example,
                // start (0,0), end (100,0) and a box with left 50 and right 150 give u 0.5 at the
                // left edge, so u1 is 0.5. The right edge gives 1.5, so u2 stays 1, and the result
                // is (50,0).
                double u = q[i] / p[i];
                if (p[i] < 0.0) {
                    u1 = Math.max(u, u1);
                } else {
                    u2 = Math.min(u, u2);
                }
            }
        }

        // An empty range means the segment never reaches the box, so the line collapses to zero
        // length at the plot point.
        if (u1 > u2) {
            return start;
        }

        // Compute the entry point
        double nx0 = start.getX() + u1 * dx;
        double ny0 = start.getY() + u1 * dy;
        return new Point2D(nx0, ny0);
    }
}
