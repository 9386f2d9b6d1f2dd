/*
 * Holds two directory values read from the text of child elements, not from attributes.
 */
package aero.ivao.softdev.ivac.data.holders.status;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "dir")
public class DirectoryInfo {
    @XmlElement(name = "airac")
    public String airac;

    @XmlElement(name = "fir")
    public String fir;
}
