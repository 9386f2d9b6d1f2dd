/*
 * Describes a named symbol as a list of drawable shapes read from its child elements.
 */
package aero.ivao.softdev.ivac.data.holders.symbol;

import aero.ivao.softdev.ivac.data.holders.maps.Arc;
import aero.ivao.softdev.ivac.data.holders.maps.Circle;
import aero.ivao.softdev.ivac.data.holders.maps.Drawable;
import aero.ivao.softdev.ivac.data.holders.maps.Dummy;
import aero.ivao.softdev.ivac.data.holders.maps.Lines;
import aero.ivao.softdev.ivac.data.holders.maps.Path;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "symbol")
public class Symbol {
    @XmlAttribute(name = "name")
    public String name;

    /**
     * Each child element name picks the Drawable subclass that JAXB creates, so a circle element
     * becomes a Circle. The list keeps document order. It stays null when the symbol has no shape
     * elements, which SymbolData checks.
     */
    @XmlElements({
            @XmlElement(name = "path", type = Path.class),
            @XmlElement(name = "lines", type = Lines.class),
            @XmlElement(name = "circle", type = Circle.class),
            @XmlElement(name = "arc", type = Arc.class),
            @XmlElement(name = "dummy", type = Dummy.class),
    })
    public List<Drawable> shapes;
}
