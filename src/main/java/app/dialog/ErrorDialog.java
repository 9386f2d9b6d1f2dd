package app.dialog;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.DialogEvent;

/**
 * Utility class for displaying error dialogs.
 */
public class ErrorDialog {
    /**
     * Show an error dialog.
     *
     * @param title The title of the dialog.
     * @param message The error message.
     */
    public static void showError(String title, String message) {
        // The no-op handler keeps the close callback non-null, so both overloads share one path.
        showAlert(Alert.AlertType.ERROR, title, null, message, event -> {});
    }

    /**
     * Show an error dialog with a close callback.
     *
     * @param title The title of the dialog.
     * @param message The error message.
     * @param onClose Callback invoked when the dialog is closed.
     */
    public static void showError(String title, String message, EventHandler<DialogEvent> onClose) {
        showAlert(Alert.AlertType.ERROR, title, null, message, onClose);
    }

    /**
     * Show an alert/dialog with the given details.
     *
     * @param type The type of alert.
     * @param title The title.
     * @param header The header text.
     * @param message The message content.
     * @param onClose Callback when dialog is closed.
     */
    private static void showAlert(Alert.AlertType type, String title, String header, String message, EventHandler<DialogEvent> onClose) {
        // A new Alert is built per call, so concurrent errors each get their own dialog.
        Alert alert = new Alert(type);
        alert.setTitle(title);
        alert.setHeaderText(header);
        alert.setContentText(message);
        alert.setOnCloseRequest(onClose);

        // Showing is deferred to the FX thread, so this may be called from any thread and returns
        // before the dialog is shown or closed.
        Platform.runLater(alert::showAndWait);
    }
}
