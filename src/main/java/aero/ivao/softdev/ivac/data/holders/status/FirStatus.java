package aero.ivao.softdev.ivac.data.holders.status;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One FIR listed in status.xml with its data version and download file.
 */
@XmlRootElement(name = "fir")
public class FirStatus {
    @XmlAttribute(name = "id")
    public String id;

    @XmlAttribute(name = "name")
    public String name;

    @XmlAttribute(name = "country")
    public String country;

    /**
     * Kept as text; nothing here parses or compares it.
     */
    @XmlAttribute(name = "version")
    public String version;

    @XmlAttribute(name = "file")
    public String file;

    /**
     * False when the attribute is absent.
     */
    @XmlAttribute(name = "delete")
    public boolean delete;
}
