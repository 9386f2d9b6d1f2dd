/*
 * Root of a status document: general info, download locations and per-FIR status entries.
 * postUnmarshal does nothing, and the two wrapped lists start uninitialised, so they can be null.
 */
package aero.ivao.softdev.ivac.data.holders.status;

import aero.ivao.softdev.ivac.data.IDataHolder;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "status")
public class StatusData implements IDataHolder {
    @XmlElement(name = "info")
    public StatusInfo info;

    @XmlElementWrapper(name = "download")
    @XmlElement(name = "location")
    public List<String> downloadLocations;

    @XmlElementWrapper(name = "firs")
    @XmlElement(name = "fir")
    public List<FirStatus> firs;

    @Override
    public void postUnmarshal() {
    }
}
