/*
 * Root holder for an atcs document, collecting every atc element into positions in document order;
 * postUnmarshal does nothing, so the list is used as read.
 */
package aero.ivao.softdev.ivac.data.holders.atc;

import aero.ivao.softdev.ivac.data.IDataHolder;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "atcs")
public class GalteRen implements IDataHolder {

    @XmlElement(name = "atc")
    public List<AtcPosition> positions = new ArrayList<>();

    @Override
    public void postUnmarshal() {

    }
}
