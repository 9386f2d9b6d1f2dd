/*
 * Loads the color table and serves colors by id with brightness applied. After JAXB fills colors_,
 * postUnmarshal converts each entry to a JavaFX color, indexes it in colorsById_ and empties the
 * list, so every later lookup goes through the map. getFXById reads the base color and, when the
 * entry names a brightness key, scales it by values from BrightnessManager.
 */
package aero.ivao.softdev.ivac.data.holders.colors;

import aero.ivao.softdev.ivac.data.IDataHolder;
import aero.ivao.softdev.ivac.ui.brt.BrightnessManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(name = "colors")
public class ColorsData implements IDataHolder {

	private static final Logger LOG = LoggerFactory.getLogger(ColorsData.class);
	@XmlElement(name = "color")
	List<Color> colors_ = new ArrayList<>();

	Map<String, Color> colorsById_ = new HashMap<>();

	@Override
	public void postUnmarshal() {
		for (Color color : colors_) {
			// An alpha of 0, which is also what a missing a attribute gives, is treated as fully
			// opaque; otherwise a=128 gives an opacity of 128/255, about 0.50.
			if (color.a > 0) {
				color.fxColor = javafx.scene.paint.Color.rgb(color.r, color.g, color.b, color.a / 255.);
			} else {
				color.fxColor = javafx.scene.paint.Color.rgb(color.r, color.g, color.b);
			}
			// A later entry with the same id replaces an earlier one.
			colorsById_.put(color.id, color);
		}
		// Clearing the list makes a second call do nothing while the map stays intact.
		colors_.clear();
	}

	/**
	 * Returns the live map, so changes made by callers affect later lookups.
	 */
	public Map<String, Color> allColors() {
		return colorsById_;
	}

	public Color getColorById(String id) {
		return colorsById_.get(id);
	}

	public javafx.scene.paint.Color getFXById(String id, boolean forMaps) {
		return getFXById(id, forMaps, null);
	}

	public javafx.scene.paint.Color getFXById(String id, boolean forMaps, javafx.scene.paint.Color defaultColor) {
		if (id == null || id.isEmpty()) {
			// A missing id is logged only when the caller supplied a fallback; with no fallback
			// the null return is silent.
			if (defaultColor != null) {
				LOG.error(String.format("undefined color '%s'", id));
			}

			return defaultColor;
		}

		Color color = colorsById_.get(id);
		if (color == null || color.fxColor == null) {
			if (defaultColor != null) {
				LOG.error(String.format("undefined color '%s'", id));
			}
			return defaultColor;
		}

		javafx.scene.paint.Color result = color.fxColor;
		if (color.brt != null) {
			double value = BrightnessManager.INSTANCE.getValue(color.brt, forMaps);
			double allValue = BrightnessManager.INSTANCE.getValue("ALL", forMaps);
			// The adjustment is skipped when the color's own value is -1 or 0 and the global ALL
			// value is 1 or 0. Otherwise an ALL value other than 1 or 0 is added and the sum is
			// clamped to [-1, 1]. For example, value 0.2 with ALL 0.5 gives 0.7, so brightness is
			// multiplied by 1.7; value 0.8 with ALL 0.6 clamps to 1, which doubles brightness.
			if (!((value == -1 || value == 0) && (allValue == 1 || allValue == 0))) {
				if (!(allValue == 1 || allValue == 0)) {
					value += allValue;
					if (value > 1) {
						value = 1;
					} else if (value < -1) {
						value = -1;
					}
				}
				result = color.fxColor.deriveColor(0, 1, 1 + value, 1);
			}
		}

		return result;
	}

	public int size() {
		return colorsById_.size();
	}
}
