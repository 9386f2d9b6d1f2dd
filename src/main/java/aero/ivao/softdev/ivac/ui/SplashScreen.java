/*
 * Shows an undecorated splash window loaded from splash.fxml and hands its controller to a
 * start-up callback running on a separate thread. The window closes when the callback returns, and
 * if it is hidden before that, the application exits.
 */
package aero.ivao.softdev.ivac.ui;

import java.net.URL;
import java.util.function.Function;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.fxml.JavaFXBuilderFactory;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import app.ui.splash.SplashViewModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplashScreen {
    private static final Logger LOG = LoggerFactory.getLogger(SplashScreen.class);

    /**
     * Written by the worker thread and read by the hide handler. It is set before the close is
     * queued, so a normal close does not exit.
     */
    private static boolean routineDone = false;

    /**
     * Must be called on the JavaFX application thread, because it creates and shows a Stage. If
     * loading the FXML or a resource throws, the error is logged, no window appears and the
     * callback never runs.
     */
    public static void show(Function<SplashViewModel, Void> callback) {
        SplashViewModel viewModel;

        try {
            Stage stage = new Stage(StageStyle.UNDECORATED);
            stage.setOnHidden(event -> {
                if (!routineDone) {
                    System.exit(0);
                }
            });
            stage.setTitle("Starting IvAc ...");

            URL fxmlLocation = SplashScreen.class.getClassLoader().getResource("fxml/splash.fxml");

            FXMLLoader loader = new FXMLLoader();
            loader.setLocation(fxmlLocation);
            loader.setBuilderFactory(new JavaFXBuilderFactory());
            GridPane root = (GridPane) loader.load(fxmlLocation.openStream());

            viewModel = loader.getController();

            Scene scene = new Scene(root, 900, 420);
            scene.getStylesheets().add(SplashScreen.class.getClassLoader().getResource("css/splash.css").toExternalForm());
            stage.setScene(scene);

            stage.getIcons().add(new Image(SplashScreen.class.getClassLoader().getResourceAsStream("images/icon-128x128.png")));

            // The callback's return value is ignored. Closing is posted with Platform.runLater
            // because stage operations belong on the FX thread.
            new Thread(() -> {
                callback.apply(viewModel);

                routineDone = true;

                Platform.runLater(stage::close);
            }).start();

            stage.show();
        } catch (Exception e) {
            LOG.error("Splash error", e);
        }
    }
}
