/*
 * Holds named text styles and turns a style name into a JavaFX Font. getStyledFont picks the first
 * style whose name matches, ignoring case, and builds the font from that style's family, weight
 * and size. With no match it falls back to Arial.
 */
package aero.ivao.softdev.ivac.data.holders.fonts;

import aero.ivao.softdev.ivac.data.IDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.slf4j.LoggerFactory;

@XmlRootElement(name = "textStyles")
public class FontsData implements IDataHolder {

    @XmlElement(name = "textStyle")
    public List<TextStyle> textStyles = new ArrayList<>();

    @Override
    public void postUnmarshal() {

    }

    public Font getStyledFont(String name, int defaultSize) {
        // defaultSize is used only by the fallback and the log lines; a matched style always uses
        // its own size, which is 0 when the attribute is absent.
        Optional<TextStyle> oStyle = textStyles.stream().filter(s -> s.name.equalsIgnoreCase(name)).findFirst();
        if (!oStyle.isPresent()) {
            LoggerFactory.getLogger(FontsData.class).warn("Font not found: name={} size={}",
                    name, defaultSize);

            return Font.font("Arial", defaultSize);
        }

        TextStyle style = oStyle.get();
        FontWeight fontWeight = FontWeight.findByName(style.weight);
        // FontWeight.findByName returns null for an unrecognised or missing weight name, so NORMAL
        // is used in that case.
        if (fontWeight == null) {
            fontWeight = FontWeight.NORMAL;
        }
        Font font = Font.font(style.font, fontWeight, style.size);

        LoggerFactory.getLogger(FontsData.class).debug("getStyledFont: name={} size={} -> font.name={} font.size={}, style={}",
                name, defaultSize, font.getName(), font.getSize(), font.getStyle());

        return font;
    }
}
