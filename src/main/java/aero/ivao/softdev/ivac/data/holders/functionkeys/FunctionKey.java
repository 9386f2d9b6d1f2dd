/*
 * Binds one key element. It maps a key code, plus ctrl, shift and alt flags and a press-or-release
 * flag, to a function name and its optional par argument; release is false unless set.
 */
package aero.ivao.softdev.ivac.data.holders.functionkeys;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "key")
public class FunctionKey {

    @XmlAttribute(name = "code")
    public String code;

    @XmlAttribute(name = "ctrl")
    public boolean ctrl;

    @XmlAttribute(name = "shift")
    public boolean shift;

    @XmlAttribute(name = "alt")
    public boolean alt;

    @XmlAttribute(name = "release")
    public boolean release = false;

    @XmlAttribute(name = "function")
    public String function;

    @XmlAttribute(name = "par")
    public String param;
}
