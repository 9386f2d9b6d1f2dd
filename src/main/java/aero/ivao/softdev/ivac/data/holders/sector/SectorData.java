/*
 * Collects the sector elements of a sectors document into a list. postUnmarshal is empty, so
 * nothing is derived after loading.
 */
package aero.ivao.softdev.ivac.data.holders.sector;

import aero.ivao.softdev.ivac.data.IDataHolder;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "sectors")
public class SectorData implements IDataHolder {
    @XmlElement(name = "sector")
    public List<Sector> sectors;

    public SectorData() {
        this.sectors = new ArrayList<>();
    }

    @Override
    public void postUnmarshal() {
    }
}
