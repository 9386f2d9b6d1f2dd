package aero.ivao.softdev.ivac.data.holders.presets;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bound by JAXB from one preset element; the three booleans are false when their attributes are
 * absent, and insets stays null when no inset element appears.
 */
@XmlRootElement(name = "preset")
public class Preset {
    /**
     * Preset ID.
     */
    @XmlAttribute(name = "id")
    public String id;

    /**
     * Preset display name.
     */
    @XmlAttribute(name = "name")
    public String name;

    /**
     * Preset group/category.
     */
    @XmlAttribute(name = "group")
    public String group;

    /**
     * Clear maps flag.
     */
    @XmlAttribute(name = "clearmaps")
    public boolean clearmaps;

    /**
     * If true, preset will appear in the toolbar.
     */
    @XmlAttribute(name = "toolbar")
    public boolean toolbar;

    /**
     * If true, preset will appear in a menu.
     */
    @XmlAttribute(name = "menu")
    public boolean menu;

    /**
     * Main window data.
     */
    @XmlElement(name = "main")
    public PresetMain main;

    /**
     * Insets info. May be omitted.
     */
    @XmlElement(name = "inset")
    public List<PresetInset> insets;

    /**
     * Layers
     */
    @XmlElementWrapper(name = "maps")
    @XmlElement(name = "map")
    public List<PresetMap> maps;
}
