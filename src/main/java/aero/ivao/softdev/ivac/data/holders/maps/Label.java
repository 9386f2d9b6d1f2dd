/*
 * Binds a plain label element; all its fields and rendering come from Labeled.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "label")
public class Label extends Labeled {

}
