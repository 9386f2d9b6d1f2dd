/*
 * A set of separate line segments taken from consecutive pairs of points, drawn on a canvas or as
 * a Group of JavaFX Line nodes.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.shape.Line;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "lines")
public class Lines extends Drawable {

    @Override
    protected void renderImpl(GraphicsContext context, double scaleFactor) {
        // Integer division ignores a trailing unpaired point: five points give two segments, 0–1
        // and 2–3.
        int lineCount = points.size() / 2;
        for (int i = 0; i < lineCount; i++) {
            Point start = points.get(i * 2);
            Point end = points.get((i * 2) + 1);
            if (symbol) {
                // In symbol mode the point coordinates are pixel offsets from the symbol position,
                // with y subtracted so that positive y points up.
                context.strokeLine(symbolScreenX + start.x, symbolScreenY - start.y,
                        symbolScreenX + end.x, symbolScreenY - end.y);
            } else {
                context.strokeLine(start.screenX, start.screenY, end.screenX, end.screenY);
            }
        }

    }

    @Override
    public javafx.scene.Node renderFX(javafx.scene.paint.Color strokeColor, javafx.scene.paint.Color fillColor) {
        javafx.scene.Group grp = new javafx.scene.Group();
        int lineCount = points.size() / 2;
        for (int i = 0; i < lineCount; i++) {
            Point start = points.get(i * 2);
            Point end = points.get((i * 2) + 1);

            // Y is negated here for the same reason, so model y grows upward in the node.
            Line line = new Line(start.x, -start.y, end.x, -end.y);
            line.setStrokeWidth(stroke_width);
            line.setStroke(strokeColor);

            grp.getChildren().add(line);
        }

        return grp;
    }
}
