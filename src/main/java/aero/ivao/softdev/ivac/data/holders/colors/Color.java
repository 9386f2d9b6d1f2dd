/*
 * Binds one color element: r, g, b and a are channel values read as shorts, and brt is a key
 * passed to the brightness lookup. fxColor holds the converted JavaFX color; JAXB skips it, and
 * ColorsData.postUnmarshal fills it.
 */
package aero.ivao.softdev.ivac.data.holders.colors;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "color")
public class Color {

    @XmlAttribute(name = "id")
    public String id;

    @XmlAttribute(name = "r")
    public short r;

    @XmlAttribute(name = "g")
    public short g;

    @XmlAttribute(name = "b")
    public short b;

    @XmlAttribute(name = "a")
    public short a;

    @XmlAttribute(name = "brt")
    public String brt;

    @XmlAttribute(name = "text")
    public String text;

    // Not from XML
    @XmlTransient
    public javafx.scene.paint.Color fxColor;

}
