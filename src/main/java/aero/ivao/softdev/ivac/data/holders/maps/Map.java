/*
 * Describes one map read from XML: display attributes on the map element, plus lists of shapes,
 * symbols and labels where the element name picks the concrete class. MapsData.postLoad sorts maps
 * by layer, fills a missing order from the id and resolves coordinates for the shapes, symbols and
 * labels.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "map")
public class Map {

    @XmlAttribute(name = "id")
    public String id;

    @XmlAttribute(name = "name")
    public String name;

    @XmlAttribute(name = "group")
    public String group;

    @XmlAttribute(name = "text")
    public boolean text;

    @XmlAttribute(name = "brt")
    public String brt;

    @XmlAttribute(name = "visible")
    public boolean visible;

    @XmlAttribute(name = "layer")
    public int layer;

    @XmlAttribute(name = "threshold")
    public int threshold;

    @XmlAttribute(name = "sua")
    public boolean sua;

    /**
     * Bound from the menu attribute; it stays true when the attribute is absent.
     */
    @XmlAttribute(name = "menu")
    public boolean selectable = true;

    /**
     * Left null when absent; MapsData.postLoad then copies the id into it.
     */
    @XmlAttribute(name = "order")
    public String order;

    @XmlElements({
            @XmlElement(name = "path", type = Path.class),
            @XmlElement(name = "lines", type = Lines.class),
            @XmlElement(name = "circle", type = Circle.class),
            @XmlElement(name = "arc", type = Arc.class),
            @XmlElement(name = "radial", type = Radial.class),
            @XmlElement(name = "dummy", type = Dummy.class)
    })
    public List<Drawable> shapes;

    @XmlElement(name = "symbol", type = Symbol.class)
    public List<Symbol> symbols;

    @XmlElement(name = "label", type = Label.class)
    public List<Labeled> labels;

}
