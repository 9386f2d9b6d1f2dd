/*
 * Draws the maps onto a canvas, but only when something has asked for it. A JavaFX AnimationTimer
 * calls redraw on every frame, and the work runs only after requestRedraw (directly or through
 * MapLayerManager.invalidateAll) has set the pending flag. Each redraw keeps the maps that are
 * visible and within their zoom threshold. It then projects every point, symbol and label into
 * screen coordinates in parallel and marks which ones fall off-screen. Finally it draws shapes,
 * symbols and labels map by map. Screen positions and out-of-bounds flags are written into the
 * shared map data objects, so drawing depends on the projection pass of the same redraw.
 */
package aero.ivao.softdev.ivac.ui.sddlayers;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.data.holders.maps.Map;
import aero.ivao.softdev.ivac.data.holders.maps.Point;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javafx.animation.AnimationTimer;
import javafx.geometry.Point2D;
import javafx.geometry.VPos;
import javafx.scene.CacheHint;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;
import javafx.scene.transform.Affine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapLayer extends Canvas {
    private static final Logger LOGGER = LoggerFactory.getLogger(MapLayer.class);
    private Font noMapFont = new Font("Arial", 32);
    private Font navFont = DataManager.FONTS_DATA_MAP.getStyledFont("nav", 10);

    private SddPane mapControl;
    private GraphicsContext graphics;
    /**
     * Identity transform, reset before clearing and before each map is drawn, so drawing uses raw
     * canvas pixels that match the precomputed screen positions.
     */
    private Affine transform;

    /**
     * When set, each redraw logs two timings in milliseconds: A covers the projection pass and B
     * covers the whole redraw.
     */
    private boolean debugPerformance = Configuration.DEBUG_MAP_PERFORMANCE;
    private boolean redrawPending;
    private AnimationTimer animationTimer;
    /**
     * System.nanoTime taken at the end of the last completed redraw.
     */
    private long lastRenderTime;
    /**
     * Negated pane rotation, kept in a field so drawShapes can hand it to each shape.
     */
    private double rotation;

    MapLayer(SddPane parentControl) {
        super();
        mapControl = parentControl;
        transform = new Affine();
        transform.setToIdentity();
        redrawPending = false;
        graphics = this.getGraphicsContext2D();

        // Allow backend optimizations
        this.setCache(true);
        this.setCacheHint(CacheHint.SPEED);

        // Setup animation timer
        animationTimer = new AnimationTimer() {
            @Override
            public void handle(long now) {
                redraw(now);
            }
        };
        // The timer starts immediately and keeps calling redraw until stopAnimation is called.
        animationTimer.start();

        // The layer becomes reachable through MapLayerManager as soon as it is constructed;
        // deleteMapLayer is the matching removal.
        MapLayerManager.INSTANCE.registerMapLayer(this);
    }

    /**
     * Stop the AnimationTimer for this map layer
     */
    void stopAnimation() {
        // Stopping the timer does not unregister the layer, so invalidateAll can still set its
        // flag but nothing will draw it.
        animationTimer.stop();
    }

    /**
     * Set flag to redraw the map
     */
    public void requestRedraw() {
        // This only sets a flag, so any number of requests between two frames collapse into a
        // single redraw.
        this.redrawPending = true;
    }

    private void redraw(long now) {
        if (!redrawPending || now - lastRenderTime < 0) {
            return;
        }

        long start = System.nanoTime();
        // The flag is cleared before drawing, so a request that arrives during this redraw
        // triggers another one on the next frame.
        redrawPending = false;

        // Setup transform
        this.setRotate(0);
        graphics.setTransform(transform);
        graphics.clearRect(0, 0, this.getWidth(), this.getHeight());

        // Get the scale of the map in relation to its parent
        double scaleFactor = mapControl.getScale();

        // Get all maps matching active filter
        Collection<Map> visibleMaps = DataManager.MAPS_DATA.allMaps()
                .parallelStream()
                .filter(map -> map.visible && (map.threshold == 0 || map.threshold < scaleFactor))
                .collect(Collectors.toList());

        if(visibleMaps == null) {
            drawNoMap(); // No maps to render
            return;
        }

        this.setTranslateX(0);
        this.setTranslateY(0);

        // Adjust for rotation
        rotation = -mapControl.getRotation();

        // Build the transform used to pre-calculate the screen positions of all elements
        Affine transformAffine = new Affine();
        // Appended operations apply to a point in reverse order: rotate about (-offsetX, offsetY),
        // flip Y, shift by the pan offset, scale by the zoom, then move the origin to the canvas
        // centre. For example, with zero rotation and offset, scale 2 and an 800x600 canvas, map
        // point (10, 5) becomes (10, -5), then (20, -10), and ends at (420, 290).
        transformAffine.appendTranslation(this.getWidth() / 2.0, this.getHeight() / 2.0);
        transformAffine.appendScale(scaleFactor, scaleFactor);
        transformAffine.appendTranslation(mapControl.getOffsetX(), mapControl.getOffsetY());
        transformAffine.appendScale(1.0, -1.0);
        transformAffine.appendRotation(rotation, - mapControl.getOffsetX(), mapControl.getOffsetY());

        // Pre-calculate screen positions and bounds of all visible elements
        visibleMaps.parallelStream().forEach(map -> {
            if(map.shapes != null) {
                map.shapes.parallelStream().filter(shape -> shape.points != null).forEach(shape -> {
                    shape.points.parallelStream().forEach(point -> {
                        // Each point's screen position depends only on its own map coordinates, so
                        // the order of the parallel work does not matter.
                        Point2D pt2d = transformAffine.transform(point.cartesianX, point.cartesianY);
                        point.screenX = pt2d.getX();
                        point.screenY = pt2d.getY();
                    });
                    // This must run after the shape's points are projected, because the bounding
                    // box is built from their new screen positions.
                    shape.outOfBounds = isOutOfBounds(shape.points);
                });
            }

            if(map.symbols != null) {
                map.symbols.parallelStream().forEach(symbol -> {
                    Point2D pt2d = transformAffine.transform(symbol.cartesianX, symbol.cartesianY);
                    symbol.screenX = pt2d.getX();
                    symbol.screenY = pt2d.getY();
                    // Symbols and labels are a single position, so they use the point test rather
                    // than a bounding box.
                    symbol.outOfBounds = isOutOfBounds(symbol.screenX, symbol.screenY);
                });
            }

            if(map.labels != null) {
                map.labels.parallelStream().forEach(label -> {
                    Point2D pt2d = transformAffine.transform(label.cartesianX, label.cartesianY);
                    label.screenX = pt2d.getX();
                    label.screenY = pt2d.getY();
                    label.outOfBounds = isOutOfBounds(label.screenX, label.screenY);
                });
            }
        });

        // Marks the end of the projection pass for timing A.
        long mid = System.nanoTime();

        // Loop through all maps matching threshold
        visibleMaps.forEach(map -> {
            // Each map starts from the identity transform, whatever earlier render calls set.
            graphics.setTransform(transform);
            drawShapes(map, scaleFactor);
            drawSymbols(map, scaleFactor);
            drawLabels(map);
        });

        lastRenderTime = System.nanoTime();
        if(debugPerformance)
            LOGGER.info(String.format("REDRAW |A| %3.3f |B| %3.3f", (mid - start) / 1e6, (System.nanoTime() - start) / 1e6));
    }

    private Color getColor(String fxColorString) {
        // Colour ids that are not found fall back to white instead of yielding null.
        Color color = DataManager.COLOR_DATA_MAP.getFXById(fxColorString, true);
        return color == null ? Color.WHITE : color;
    }

    private void drawLabels(Map map) {
        if(map.labels == null) return;
        graphics.setStroke(null);
        map.labels.forEach(label -> {
            // The map's text flag is checked per label, so turning text off hides every label of
            // that map.
            if(!label.outOfBounds && map.text) {
                graphics.setFill(getColor(label.color));
                label.renderText(graphics);
            }
        });
    }

    private void drawSymbols(Map map, double scaleFactor) {
        if(map.symbols == null) return;
        this.graphics.setFont(navFont);
        map.symbols.forEach(symbol -> {
            if (!symbol.outOfBounds) {
                Color color = getColor(symbol.color);
                graphics.setStroke(color);
                graphics.setFill(color);
                symbol.render(graphics, scaleFactor);
                // Symbol text is drawn only when the map's text flag is on; the symbol itself is
                // drawn either way.
                if(map.text) {
                    graphics.setFill(color);
                    graphics.setStroke(null);
                    symbol.renderText(graphics);
                }
            }
        });
    }

    private void drawShapes(Map map, double scaleFactor) {
        if(map.shapes == null) return;
        map.shapes.stream()
                .filter(shape -> !shape.outOfBounds && shape.points != null)
                .forEach(shape -> {
            if(shape.stroke_color != null && !shape.stroke_color.isEmpty())
                this.graphics.setStroke(getColor(shape.stroke_color));
            else
                this.graphics.setStroke(null);

            if(shape.fill_color != null && !shape.fill_color.isEmpty())
                this.graphics.setFill(getColor(shape.fill_color));
            else
                this.graphics.setFill(null);

            // Every shape that is drawn gets the current pane rotation before it renders.
            shape.rotationAngle = rotation;

            shape.render(this.graphics, scaleFactor);
        });
    }

    /**
     * Calculates the bounding box of the given points and checks whether it lies
     * outside this canvas
     * @param points Points to provide to check
     * @return true if non-intersecting, false if intersecting with screen rectangle
     */
    private boolean isOutOfBounds(List<Point> points) {
        // An empty point list counts as off-screen, so that shape is skipped.
        if(points.size() == 0) return true;
        Point firstPoint = points.get(0);
        double minX = firstPoint.screenX;
        double maxX = firstPoint.screenX;
        double minY = firstPoint.screenY;
        double maxY = firstPoint.screenY;
        for(Point point : points) {
            if(point.screenX < minX) minX = point.screenX;
            if(point.screenX > maxX) maxX = point.screenX;

            if(point.screenY < minY) minY = point.screenY;
            if(point.screenY > maxY) maxY = point.screenY;
        }

        double w = maxX - minX;
        double h = maxY - minY;

        // The box is tested with intersects, so a shape whose points all lie off-screen but whose
        // lines cross the canvas is still drawn. For example, a line from (-50, 100) to (900, 100)
        // on an 800-wide canvas has a box at x -50 with width 950 and is kept.
        return !intersects(minX, minY, w, h); // Return true if doesn't intersect, aka out of bounds
    }

    /**
     * Checks if a given point lies outside the canvas boundaries on both axes
     * @param x X position
     * @param y Y position
     * @return true if both coordinates are outside the canvas range, false otherwise
     */
    private boolean isOutOfBounds(double x, double y) {
        // A point counts as off-screen only when it is outside the canvas both horizontally and
        // vertically. On an 800x600 canvas, (900, 100) returns false, while (900, 700) returns
        // true.
        return !(x >= 0 && x < getWidth()) && !(y >= 0 && y < getHeight());
    }


    private void drawNoMap() {
        graphics.setFill(Color.WHITE);
        graphics.setStroke(Color.WHITE);
        graphics.setFont(noMapFont);
        graphics.setTextAlign(TextAlignment.CENTER);
        graphics.setTextBaseline(VPos.CENTER);
        // White "NO MAP" text, centred on the canvas both ways.
        graphics.fillText("NO MAP", getWidth() / 2, getHeight() / 2);
    }

}
