/*
 * Groups a timestamp, kept as raw text, with the directory and AIRAC details of the status
 * document.
 */
package aero.ivao.softdev.ivac.data.holders.status;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "info")
public class StatusInfo {
    @XmlElement(name = "timestamp")
    public String timestamp;

    @XmlElement(name = "dir")
    public DirectoryInfo dir;

    @XmlElement(name = "airac")
    public AiracInfo airac;

}
