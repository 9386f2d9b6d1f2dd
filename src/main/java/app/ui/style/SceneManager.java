package app.ui.style;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.Scene;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class with management of all styles for the application
 */
public class SceneManager {

    /**
     * Created on the first call to getInstance; every later call returns that same instance.
     */
    private static SceneManager instance;

    public static SceneManager getInstance() {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    private static final Logger log = LoggerFactory.getLogger(SceneManager.class);

    private SceneManager() {

    }

    /**
     * Applies style for the application
     * @param scene Scene for applying the style
     */
    public void applyStyle(final Scene scene) {
        // Load the configured style file, falling back to the default one.
        Path CssFile = Configuration.PATH_UISTYLE.resolve(Configuration.UI_STYLE);
        // When the configured file is missing, default.css in the same style folder is used
        // instead.
        if (!Files.exists(CssFile)) {
            log.error("Unable to opsload configured UI style: " + Configuration.UI_STYLE +
                    " - trying " + "default.css" + " ...");
            CssFile = Configuration.PATH_UISTYLE.resolve("default.css");
        }
        // Builds the body of a file URL: backslashes become forward slashes and spaces become %20,
        // so C:\My Styles\a.css gives C:/My%20Styles/a.css.
        String cssAsString = CssFile.toAbsolutePath().toString().replace("\\", "/").replace(" ", "%20");
        log.debug("Loading UI style: " + cssAsString);
        scene.getStylesheets().add("file:///" + cssAsString);
    }
}
