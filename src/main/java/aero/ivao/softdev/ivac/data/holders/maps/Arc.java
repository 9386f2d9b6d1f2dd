/*
 * An arc map element, drawn either on a canvas or as a JavaFX Arc node. The first point is the
 * center. isRadial, startAngle and radLength are not read from XML and must be set before drawing;
 * isRadial chooses between the XML start angle and the computed startAngle.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.shape.ArcType;
import javafx.scene.shape.Shape;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "arc")
public class Arc extends Drawable {

    @XmlAttribute(name = "radius")
    public double radius;

    @XmlAttribute(name = "clockwise")
    public boolean clockwise;

    @XmlAttribute(name = "start")
    public double start;

    @XmlAttribute(name = "end")
    public double end;

    // Not from XML
    public boolean isRadial;

    public double startAngle;

    public double radLength;

    @Override
    protected void renderImpl(GraphicsContext context, double scaleFactor) {
        Point centerPoint = points.get(0);

        // A symbol keeps its radius in pixels; other arcs scale the radius by the map's
        // scaleFactor, so radius 10 at scale 3 gives 30.
        double rad = symbol ? radius : radius * scaleFactor;
        if (isRadial) {
            // Filling needs both a fill color name and a paint already set on the context;
            // stroking also needs a positive width.
            if (fill_color != null && context.getFill() != null) {
                context.fillArc(centerPoint.screenX, centerPoint.screenY, rad * 2, rad * 2, start, radLength, ArcType.OPEN);
            }

            if (stroke_color != null && context.getStroke() != null && stroke_width > 0) {
                context.strokeArc(centerPoint.screenX, centerPoint.screenY, rad * 2, rad * 2, start, radLength, ArcType.OPEN);
            }
        } else {
            // A non-radial arc adds rotationAngle to the stored start angle; the local variable
            // shadows the field for this call only.
            double startAngle = this.startAngle + rotationAngle;

            if (fill_color != null && context.getFill() != null) {
                // The bounding box is rad wide and centered on the point: rad 20 at (100, 100)
                // gives the box (90, 90, 20, 20).
                context.fillArc(centerPoint.screenX - rad / 2, centerPoint.screenY - rad / 2, rad, rad, startAngle, radLength, ArcType.OPEN);
            }

            if (stroke_color != null && context.getStroke() != null && stroke_width > 0) {
                context.strokeArc(centerPoint.screenX - rad / 2, centerPoint.screenY - rad / 2, rad, rad, startAngle, radLength, ArcType.OPEN);
            }
        }
    }

    @Override
    public Shape renderFX(javafx.scene.paint.Color strokeColor, javafx.scene.paint.Color fillColor) {
        Point centerPoint = points.get(0);
        // The node uses unscaled model coordinates and radius, and it does not add rotationAngle.
        javafx.scene.shape.Arc arc;
        if (isRadial) {
            arc = new javafx.scene.shape.Arc(centerPoint.x, centerPoint.y, radius, radius, start, radLength);
        } else {
            arc = new javafx.scene.shape.Arc(centerPoint.x, centerPoint.y, radius, radius, startAngle, radLength);
        }

        arc.setType(ArcType.OPEN);
        arc.setStrokeWidth(stroke_width);
        arc.setStroke(strokeColor);
        arc.setFill(fillColor);

        return arc;
    }
}
