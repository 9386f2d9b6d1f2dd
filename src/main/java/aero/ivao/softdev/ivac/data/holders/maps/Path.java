/*
 * Polyline shape read from XML, drawn on a canvas or built as a JavaFX node. renderImpl uses each
 * point's screenX/screenY, or, for symbol shapes, local x/y offsets from the screen position that
 * Symbol.render sets before drawing. renderFX builds a scene-graph path from local x/y. Both add a
 * closing segment when close is set.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.shape.ClosePath;
import javafx.scene.shape.LineTo;
import javafx.scene.shape.MoveTo;
import javafx.scene.shape.Shape;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "path")
public class Path extends Drawable {

    @XmlAttribute(name = "close")
    public boolean close = false;

    @Override
    protected void renderImpl(GraphicsContext g, double screenScaleFactor) {
        g.beginPath();

        Point start = points.get(0);

        //Use screen coordinates, draw point by point
        if (symbol) {
            // Local y grows upward while screen y grows downward, hence the subtraction.
            g.moveTo(symbolScreenX + start.x, symbolScreenY - start.y);

            for (int i = 1; i < points.size(); i++) {
                Point pt = points.get(i);
                g.lineTo(symbolScreenX + pt.x, symbolScreenY - pt.y);
            }
        } else {
            g.moveTo(start.screenX, start.screenY);

            for (int i = 1; i < points.size(); i++) {
                Point pt = points.get(i);
                g.lineTo(pt.screenX, pt.screenY);
            }
        }

        if (close) {
            g.closePath();
        }

        // Fill and stroke happen only when the shape has that color and the context has a paint
        // set, so a path with neither is traced but not drawn.
        if (fill_color != null && g.getFill() != null) {
            g.fill();
        }

        if (stroke_color != null && g.getStroke() != null) {
            g.stroke();
        }
    }

    @Override
    public Shape renderFX(Color strokeColor, Color fillColor) {
        javafx.scene.shape.Path fxPath = new javafx.scene.shape.Path();

        Point start = points.get(0);

        //Use local coordinates, draw point by point
        fxPath.getElements().add(new MoveTo(start.x, -start.y));

        for (int i = 1; i < points.size(); i++) {
            Point pt = points.get(i);
            fxPath.getElements().add(new LineTo(pt.x, -pt.y));
        }

        if (close) {
            fxPath.getElements().add(new ClosePath());
        }

        fxPath.setStrokeWidth(stroke_width);
        fxPath.setStroke(strokeColor);
        fxPath.setFill(fillColor);

        return fxPath;
    }

}
