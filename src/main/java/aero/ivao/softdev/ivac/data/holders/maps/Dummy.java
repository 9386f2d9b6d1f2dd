/*
 * A placeholder drawable for a dummy element: it draws nothing on a canvas and returns an empty
 * Pane as its node.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "dummy")
public class Dummy extends Drawable {

    @Override
    protected void renderImpl(GraphicsContext context, double scaleFactor) {
        // Nothing
    }

    @Override
    public javafx.scene.Node renderFX(javafx.scene.paint.Color strokeColor, Color fillColor) {
        return new Pane();
    }
}
