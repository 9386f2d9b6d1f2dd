/*
 * Status panel with a message label and a progress bar, hidden until it is first used.
 * showProgress and hide queue their changes with Platform.runLater, so they can be called from any
 * thread, and the changes are applied in the order the calls were made.
 */
package launcher.widgets;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.VBox;

public class LoaderBox extends VBox {

    public Label statusLabel = new Label("Loading Static Data ...");

    private ProgressBar progressBar;

    public LoaderBox(){

        VBox vbox = new VBox();
        setSpacing(4);
        setPadding(new Insets(2, 5, 0, 5));

        statusLabel.getStyleClass().add("loader-label");

        getChildren().add(statusLabel);

        getChildren().add(createProgressBar());

        // Starts hidden; the first showProgress makes it visible.
        setVisible(false);

    }

    private ProgressBar createProgressBar() {
        progressBar = new ProgressBar();
        progressBar.getStyleClass().add("loader-bar");
        progressBar.setMaxWidth(2000);
        return progressBar;
    }

    public void setPercentage(int percentage) {
        // Maps a 0–100 value onto the bar's 0–1 range; for example, 60 becomes 0.6.
        progressBar.setProgress(percentage / 100.0);
    }

    public void showProgress(String message, int percentageDone) {
        Platform.runLater(() -> {
            setMessage(message);
            if (!isVisible()) {
                setVisible(true);
            }
            setPercentage(percentageDone);
        });
    }

    public void hide() {
        Platform.runLater(() -> {
            setVisible(false);
            // The bar is reset together with hiding, so the next time the panel is shown it does
            // not display the old value.
            setPercentage(0);
        });
    }

    public void setMessage(String message) {
        statusLabel.setText(message);
    }

}
