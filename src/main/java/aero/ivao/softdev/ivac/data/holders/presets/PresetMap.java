package aero.ivao.softdev.ivac.data.holders.presets;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Per-layer visibility within a preset; missing visible or text attributes read as false.
 */
@XmlRootElement(name = "map")
public class PresetMap {
    /**
     * Map ID.
     */
    @XmlAttribute(name = "id")
    public String id;

    /**
     * Should map be visible.
     */
    @XmlAttribute(name = "visible")
    public boolean visible;

    /**
     * Should map labels be visible.
     */
    @XmlAttribute(name = "text")
    public boolean text;
}
