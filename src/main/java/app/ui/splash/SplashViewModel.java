/*
 * Controller for the splash screen's FXML. Once the loader has injected the grid and the label,
 * initialize paints a splash image as the grid's background. setProgressText can then update the
 * progress label from any thread.
 */
package app.ui.splash;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.GridPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Splash Screen View Model
 */
public class SplashViewModel implements Initializable {

    private static final Logger log = LoggerFactory.getLogger(SplashViewModel.class);

    /**
     * Injected by FXMLLoader before initialize runs, which relies on it being set.
     */
    @FXML
    GridPane uiRoot;

    @FXML
    Label uiProgressLabel;

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        // Install Image to GridPane
        try {
            // getResource returns null when the image is not on the classpath, so toExternalForm
            // throws; the catch below logs it and the grid keeps no background.
            Image image = new Image(getClass().getClassLoader().getResource("images/splash.png").toExternalForm());
            uiRoot.setBackground(new Background(new BackgroundImage(image,
                    BackgroundRepeat.NO_REPEAT,
                    BackgroundRepeat.NO_REPEAT,
                    BackgroundPosition.CENTER,
                    new BackgroundSize(100, 100, true, true, true, true))));
        } catch (Exception e) {
            log.error("Failed to initialize SplashViewModel", e);
        }
    }

    /**
     * Sets progress text in the splash screen.
     *
     * @param label Label to show in progress
     */
    public void setProgressText(String label) {
        // Queued with runLater, so callers off the JavaFX application thread never touch the label
        // directly.
        Platform.runLater(() -> {
            uiProgressLabel.textProperty().set(label);
        });
    }


}
