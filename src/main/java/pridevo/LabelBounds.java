/*
 * Plain holder for the four edges of a label's screen rectangle.
 */
package pridevo;

public class LabelBounds {
    public double left;
    public double top;
    public double right;
    public double bottom;
}
