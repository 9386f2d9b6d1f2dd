/*
 * Decides what a window close request does. While NetworkClient reports a connection, the request
 * is consumed and a YES/NO confirmation, built once in the constructor, is shown. Otherwise
 * IvAc.shutdown() runs at once.
 */
package app.dialog;

import app.network.NetworkClient;

import aero.ivao.softdev.ivac.IvAc;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.stage.WindowEvent;

/**
 * Handler for the exit confirmation dialog.
 */
public class ExitConfirmHandler implements EventHandler<WindowEvent> {
    /**
     * The alert dialog object.
     */
    private Alert alert;

    /**
     * Construct the alert dialog.
     */
    public ExitConfirmHandler() {
        alert = new Alert(Alert.AlertType.CONFIRMATION);
        configureAlert();
    }

    /**
     * Configure the alert dialog.
     */
    private void configureAlert() {
        alert.setTitle("Are you sure you want to exit?");
        alert.setContentText("You are still connected to the network.\n" +
                "Make sure you have transferred any flights you might still have in your airspace");
        alert.setHeaderText("IvAc is about to close, are you sure?");
        // The default confirmation buttons are dropped so only YES and NO remain; both must be
        // added before the lookups below can find them.
        alert.getButtonTypes().clear();
        alert.getButtonTypes().add(ButtonType.YES);
        alert.getButtonTypes().add(ButtonType.NO);

        Button yes = (Button) alert.getDialogPane().lookupButton(ButtonType.YES);
        yes.setDefaultButton(false);
        Button no = (Button) alert.getDialogPane().lookupButton(ButtonType.NO);
        // NO is the default button, so pressing Enter keeps the application running.
        no.setDefaultButton(true);

        alert.setOnCloseRequest(close -> {
            // Only a result whose button data is YES shuts down; NO just closes the dialog.
            if (alert.getResult().getButtonData() == ButtonBar.ButtonData.YES) {
                IvAc.shutdown();
            }
        });
    }

    /**
     * Handle the close request.
     *
     * @param event The window event.
     */
    public void handleCloseRequest(WindowEvent event) {
        if (NetworkClient.getInstance().isConnected()) {
            // The event is consumed at once, so the window stays open whatever is picked; a YES
            // answer then shuts down from the dialog's close handler.
            Platform.runLater(alert::showAndWait);
            event.consume();
        } else {
            IvAc.shutdown();
        }
    }

    /**
     * Handle the event.
     *
     * @param event The event.
     */
    @Override
    public void handle(WindowEvent event) {
        handleCloseRequest(event);
    }
}
