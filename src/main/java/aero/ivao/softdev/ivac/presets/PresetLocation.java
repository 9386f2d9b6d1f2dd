/*
 * Lists nine screen anchors, stored in XML under their own names. findPosition turns an anchor
 * into a top-left corner for a window of a given size on a screen of a given size. The top row
 * sits 80 units down and the bottom row sits flush with the bottom edge. The bottom-left and
 * bottom-right corners are also moved 50 units inward.
 */
package aero.ivao.softdev.ivac.presets;

import javafx.geometry.Point2D;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name = "position")
@XmlAccessorType(XmlAccessType.FIELD)
public enum PresetLocation {
    @XmlEnumValue("TOP_LEFT")
    TOP_LEFT,
    @XmlEnumValue("TOP_CENTER")
    TOP_CENTER,
    @XmlEnumValue("TOP_RIGHT")
    TOP_RIGHT,
    @XmlEnumValue("CENTER_LEFT")
    CENTER_LEFT,
    @XmlEnumValue("CENTER")
    CENTER,
    @XmlEnumValue("CENTER_RIGHT")
    CENTER_RIGHT,
    @XmlEnumValue("BOTTOM_LEFT")
    BOTTOM_LEFT,
    @XmlEnumValue("BOTTOM_CENTER")
    BOTTOM_CENTER,
    @XmlEnumValue("BOTTOM_RIGHT")
    BOTTOM_RIGHT;

    /**
     * Returns the window's top-left corner; for CENTER with width 200 on a screen 1000 wide, x =
     * 1000/2 - 100 = 400.
     */
    public static Point2D findPosition(PresetLocation desired, double width, double height, double screenWidth, double screenHeight) {
        double midXPoint = width / 2.0;
        double midYPoint = height / 2.0;
        switch (desired) {
            case TOP_LEFT:
                return new Point2D(0, 80.0);
            case TOP_CENTER:
                return new Point2D(screenWidth / 2.0 - midXPoint, 80.0);
            case TOP_RIGHT:
                return new Point2D(screenWidth - width, 80.0);
            case CENTER_LEFT:
                return new Point2D(0, screenHeight / 2.0 - midYPoint);
            case CENTER:
                return new Point2D(screenWidth / 2.0 - midXPoint, screenHeight / 2.0 - midYPoint);
            case CENTER_RIGHT:
                return new Point2D(screenWidth - width, screenHeight / 2.0 - midYPoint);
            case BOTTOM_LEFT:
                return new Point2D(50, screenHeight - height);
            case BOTTOM_CENTER:
                return new Point2D(screenWidth / 2.0 - midXPoint, screenHeight - height);
            case BOTTOM_RIGHT:
                return new Point2D(screenWidth - width - 50, screenHeight - height);
        }
        // Every constant returns inside the switch; this return only satisfies the compiler and
        // matches TOP_LEFT.
        return new Point2D(0, 80.0);
    }
}
