/*
 * Singleton that attaches launcher.css from the configured UI style directory to a scene, logging
 * and skipping it when the file is absent.
 */
package aero.ivao.softdev.ivac.ui.launcher;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.Scene;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum LauncherStyle {
    INSTANCE;
    private static final Logger log = LoggerFactory.getLogger(LauncherStyle.class);

    public void applyStyle(Scene scene) {
        Path path = Configuration.PATH_UISTYLE.resolve("launcher.css");
        if (!Files.exists(path)) {
            log.error("Unable to opsload UI style: launcher.css");
            return;
        }
        String css = path.toAbsolutePath().toString().replace("\\", "/").replace(" ", "%20");

        log.info("Loading UI style: " + css);
        scene.getStylesheets().add("file:///" + css);
    }


}
