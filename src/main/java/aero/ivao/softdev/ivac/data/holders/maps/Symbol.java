package aero.ivao.softdev.ivac.data.holders.maps;

import javafx.scene.canvas.GraphicsContext;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A placed symbol whose drawing comes from the shared symbol data looked up by id.
 */
@XmlRootElement(name = "symbol")
public class Symbol extends Labeled {

    @XmlAttribute(name = "id")
    public String id;

    @XmlTransient
    public aero.ivao.softdev.ivac.data.holders.symbol.Symbol symbolObject;

    /**
     * Renders the shapes of the symbol object at this symbol's screen position.
     *
     * @param g                 graphics handler
     * @param screenScaleFactor screen scaling
     */
    public void render(GraphicsContext g, double screenScaleFactor) {
        if (symbolObject == null || symbolObject.shapes == null) {
            return;
        }

        for (Drawable drawable : symbolObject.shapes) {
            //Set symbol position before rendering the drawable
            drawable.symbolScreenX = screenX;
            drawable.symbolScreenY = screenY;

            //Render the shape one by one
            drawable.render(g, screenScaleFactor);
        }
    }

}
