/*
 * Base class for map text labels. It holds the text, position, anchor and color attributes from
 * XML plus computed coordinates, and draws the text on a canvas. renderText picks the alignment,
 * baseline and a 10 pixel offset from text_pos, then renderBlock writes the text line by line.
 * Drawing uses whatever fill and font the context already holds.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import javafx.geometry.VPos;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.TextAlignment;

import javax.xml.bind.annotation.XmlAttribute;

public abstract class Labeled {

    /**
     * Vertical spacing in pixels between successive lines of a multi-line label.
     */
    private static final double LINE_HEIGHT = 12;

    @XmlAttribute(name = "text")
    public String text;

    @XmlAttribute(name = "text_pos")
    public String text_pos;

    @XmlAttribute(name = "lat")
    public String lat;

    @XmlAttribute(name = "lon")
    public String lon;

    @XmlAttribute(name = "ref")
    public String ref;

    @XmlAttribute(name = "color")
    public String color;

    // Not from XML
    public double cartesianX;
    public double cartesianY;

    /**
     * screenX/screenY are the anchor the text is placed around, and they must be set before
     * renderText is called.
     */
    public double screenX;
    public double screenY;

    public boolean outOfBounds = false;

    public Color colorFX;

    void renderBlock(GraphicsContext ctx, double x, double y) {
        // The literal two-character sequence backslash-n from XML becomes a real line break. The
        // field itself is rewritten, so the conversion happens once and later calls see the
        // converted text.
        text = text.replace("\\n", "\n");
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // Lines always stack downward from y, whatever the baseline: three lines at y 100 go
            // to 100, 112 and 124.
            ctx.fillText(lines[i], x, y + (i * LINE_HEIGHT));
        }
    }

    public void renderText(GraphicsContext context) {
        // Null or empty text draws nothing and leaves the context untouched.
        if (text == null || text.isEmpty()) {
            return;
        }

        if (text_pos != null) {
            // Positions are compass points compared case-insensitively. Each one moves the anchor
            // 10 pixels in that direction and aligns the text to extend away from it; for example,
            // ne puts left-aligned, bottom-based text at (x+10, y-10).
            switch (text_pos.toUpperCase()) {
                case "N":
                    context.setTextAlign(TextAlignment.CENTER);
                    context.setTextBaseline(VPos.BOTTOM);
                    renderBlock(context, screenX, screenY - 10);
                    break;
                case "NE":
                    context.setTextAlign(TextAlignment.LEFT);
                    context.setTextBaseline(VPos.BOTTOM);
                    renderBlock(context, screenX + 10, screenY - 10);
                    break;
                case "E":
                    context.setTextAlign(TextAlignment.LEFT);
                    context.setTextBaseline(VPos.CENTER);
                    renderBlock(context, screenX + 10, screenY);
                    break;
                case "SE":
                    context.setTextAlign(TextAlignment.LEFT);
                    context.setTextBaseline(VPos.TOP);
                    renderBlock(context, screenX + 10, screenY + 10);
                    break;
                case "S":
                    context.setTextAlign(TextAlignment.CENTER);
                    context.setTextBaseline(VPos.TOP);
                    renderBlock(context, screenX, screenY + 10);
                    break;
                case "SW":
                    context.setTextAlign(TextAlignment.RIGHT);
                    context.setTextBaseline(VPos.TOP);
                    renderBlock(context, screenX - 10, screenY + 10);
                    break;
                case "W":
                    context.setTextAlign(TextAlignment.RIGHT);
                    context.setTextBaseline(VPos.CENTER);
                    renderBlock(context, screenX - 10, screenY);
                    break;
                case "NW":
                    context.setTextAlign(TextAlignment.RIGHT);
                    context.setTextBaseline(VPos.BOTTOM);
                    renderBlock(context, screenX - 10, screenY - 10);
                    break;
                // Any unrecognised position centers the text on the anchor.
                default:
                    context.setTextAlign(TextAlignment.CENTER);
                    context.setTextBaseline(VPos.CENTER);
                    renderBlock(context, screenX, screenY);
                    break;
            }
        } else {
            // With no text_pos, a Symbol gets its label just to the right, as with E, while other
            // labels are centered.
            if (this instanceof Symbol) {
                context.setTextAlign(TextAlignment.LEFT);
                context.setTextBaseline(VPos.CENTER);
                renderBlock(context, screenX + 10, screenY);
            } else {
                context.setTextAlign(TextAlignment.CENTER);
                context.setTextBaseline(VPos.CENTER);
                renderBlock(context, screenX, screenY);
            }
        }
    }
}
