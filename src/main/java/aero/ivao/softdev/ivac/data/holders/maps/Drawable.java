/*
 * Base class for map shapes. It holds styling attributes and points from XML, plus runtime fields
 * for symbol placement, rotation and bounds. render prepares the shared GraphicsContext's dash
 * pattern and line width, then calls the subclass's renderImpl; renderFX builds a scene-graph node
 * instead.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import java.util.List;

import javafx.scene.canvas.GraphicsContext;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public abstract class Drawable implements Cloneable {

    @XmlAttribute(name = "stroke_color")
    public String stroke_color;

    @XmlAttribute(name = "stroke_width")
    public double stroke_width = 1;

    @XmlAttribute(name = "stroke_pattern")
    public String stroke_pattern;

    @XmlAttribute(name = "fill_color")
    public String fill_color;

    @XmlAttribute(name = "followgrid")
    public boolean followgrid = false;

    /**
     * Each point carries model x/y and computed screenX/screenY. Subclasses read point 0 without a
     * check, so a drawable needs at least one point.
     */
    @XmlElement(name = "point")
    public List<Point> points;

    // Not part of XML
    public boolean symbol;

    public double symbolScreenX;
    public double symbolScreenY;

    public double rotationAngle = 0;

    public boolean outOfBounds = false;

    protected abstract void renderImpl(GraphicsContext context, double scaleFactor);

    public abstract javafx.scene.Node renderFX(javafx.scene.paint.Color strokeColor, javafx.scene.paint.Color fillColor);

    public void render(GraphicsContext context, double scaleFactor) {
        if (stroke_pattern != null) {
            // stroke_pattern is a comma-separated list of dash lengths, so "5,3" gives [5.0, 3.0];
            // a non-numeric entry throws NumberFormatException.
            String[] vals = stroke_pattern.split(",");
            double[] doubles = new double[vals.length];
            for (int i = 0; i < vals.length; i++) {
                doubles[i] = Double.parseDouble(vals[i]);
            }
            context.setLineDashes(doubles);
        } else {
            // Clearing the dashes is needed because the context is shared; otherwise the previous
            // drawable's pattern would carry over.
            context.setLineDashes(new double[0]);
        }

        // The width is applied as given and is not multiplied by scaleFactor.
        context.setLineWidth(stroke_width);
        renderImpl(context, scaleFactor);
    }

    @Override
    public Drawable clone() {
        try {
            // Object.clone makes a shallow copy, so the copy shares the points list with the
            // original.
            return (Drawable) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return null;
    }
}
