/*
 * Root holder for a groups document: a list of group elements plus group_cols, which is 4 when the
 * attribute is absent. postUnmarshal does nothing.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import aero.ivao.softdev.ivac.data.IDataHolder;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "groups")
public class GroupFile implements IDataHolder {

    @XmlAttribute(name = "group_cols")
    public int groupCols = 4;

    @XmlElement(name = "group")
    public List<Group> groups = new ArrayList<>();

    @Override
    public void postUnmarshal() {

    }
}
