package aero.ivao.softdev.ivac.data.holders.maps;

import aero.ivao.softdev.ivac.data.IDataHolder;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a maps file; each map is processed later by MapsData.postLoad, not on unmarshal.
 */
@XmlRootElement(name = "maps")
public class MapFile implements IDataHolder {

    @XmlElement(name = "map")
    public List<Map> maps;

    @Override
    public void postUnmarshal() {
        //NOOP here. See MapsData post-load for post processing logic
    }

}
