/*
 * Binds one textStyle element: a lookup name, a font family, a weight name resolved through
 * FontWeight, and an integer size.
 */
package aero.ivao.softdev.ivac.data.holders.fonts;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "textStyle")
public class TextStyle {

    @XmlAttribute(name = "name")
    public String name;

    @XmlAttribute(name = "font")
    public String font;

    @XmlAttribute(name = "weight")
    public String weight;

    @XmlAttribute(name = "size")
    public int size;
}
