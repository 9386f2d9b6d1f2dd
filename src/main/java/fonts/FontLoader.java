/*
 * Registers a fixed set of bundled font files with JavaFX so their families can be used by name,
 * for example from stylesheets. loadFonts is the only public entry point. Each file is loaded from
 * the classpath, and the result is only logged, so one font that fails to load does not stop the
 * ones after it.
 */
package fonts;

import javafx.scene.text.Font;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FontLoader {

    private static Logger log = LoggerFactory.getLogger(FontLoader.class);

    public static void loadFonts() {
        loadBundledFonts();
    }

    private static void loadBundledFonts() {
        loadFont("fonts/SourceCodePro-Regular.otf");
        loadFont("fonts/monaco.ttf");
        loadFont("fonts/VeraMono.ttf");
        loadFont("fonts/DejaVuSansMono.ttf");
        loadFont("fonts/PT_Sans-Web-Regular.ttf");
        loadFont("fonts/PT_Sans-Web-Italic.ttf");
        loadFont("fonts/PT_Sans-Web-Bold.ttf");
        loadFont("fonts/PT_Sans-Web-BoldItalic.ttf");
        loadFont("fonts/HunDIN1451.ttf");
    }


    private static void loadFont(String fontpath) {
        // The size argument only sets the size of the returned Font object; the registered family
        // can be used at any size.
        final Font font = Font.loadFont(FontLoader.class.getClassLoader().getResource(fontpath).toExternalForm(), 10);

        if (font == null) {
            log.error("Unable to loaded font path={}", fontpath);
        } else {
            log.debug("Loaded font name={} size={} family={} style={} from={}", font.getName(), font.getSize(), font.getFamily(), font.getStyle(), fontpath);
        }
    }

}
