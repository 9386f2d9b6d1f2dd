/*
 * A circle map element centered on its first point, drawn on a canvas or returned as a JavaFX
 * Circle node.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.shape.Shape;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "circle")
public class Circle extends Drawable {

    @XmlAttribute(name = "radius")
    public double radius;

    @Override
    protected void renderImpl(GraphicsContext context, double scaleFactor) {
        Point centerPoint = points.get(0);
        // A symbol circle keeps its radius in pixels and centers on symbolScreenX/Y instead of the
        // point's screen position.
        double rad = symbol ? radius : radius * scaleFactor;

        if (fill_color != null && context.getFill() != null) {
            if (symbol) {
                context.fillOval(symbolScreenX - rad, symbolScreenY - rad, rad * 2, rad * 2);
            } else {
                // The oval's box spans twice the radius around the center: rad 5 at (50, 50) gives
                // (45, 45, 10, 10).
                context.fillOval(centerPoint.screenX - rad, centerPoint.screenY - rad, rad * 2, rad * 2);
            }
        }

        // The outline is skipped when no stroke color is named, the context has no stroke paint,
        // or the width is not positive.
        if (stroke_color != null && context.getStroke() != null && stroke_width > 0) {
            if (symbol) {
                context.strokeOval(symbolScreenX - rad, symbolScreenY - rad, rad * 2, rad * 2);
            } else {
                context.strokeOval(centerPoint.screenX - rad, centerPoint.screenY - rad, rad * 2, rad * 2);
            }
        }
    }

    @Override
    public Shape renderFX(javafx.scene.paint.Color strokeColor, javafx.scene.paint.Color fillColor) {
        Point centerPoint = points.get(0);

        // The node uses the point's model coordinates and the unscaled radius, and it applies the
        // passed colors as given.
        javafx.scene.shape.Circle circle = new javafx.scene.shape.Circle(centerPoint.x, centerPoint.y, radius);
        circle.setStrokeWidth(stroke_width);
        circle.setStroke(strokeColor);
        circle.setFill(fillColor);

        return circle;
    }
}
