package aero.ivao.softdev.ivac.data.holders.maps;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * trk, rad and len use -1 to mean not given.
 */
@XmlRootElement(name = "radial")
public class Radial extends Drawable {

    @XmlAttribute(name = "trk")
    public double trk = -1;

    @XmlAttribute(name = "rad")
    public double rad = -1;

    @XmlAttribute(name = "len")
    public double len = -1;

    @XmlAttribute(name = "offset")
    public double offset;

    @XmlAttribute(name = "mag")
    public boolean mag;

    @XmlElement(name = "marker")
    public List<Marker> markers;

    @Override
    protected void renderImpl(GraphicsContext g, double screenScaleFactor) {
        //Called after post-loading, where the (marker) tick points calculation also carried out

        //Cycling through each points in pairs, and draw lines between
        int lineSize = (points.size() / 2);
        for (int j = 0; j < lineSize; j++) {
            Point a = points.get(j * 2);
            Point b = points.get(j * 2 + 1);

            //Draw line from point a to point b
            g.strokeLine(a.screenX, a.screenY, b.screenX, b.screenY);
        }
    }

    @Override
    public Node renderFX(Color strokeColor, Color fillColor) {
        // This shape has no JavaFX node form; callers get null.
        return null;
    }

}
