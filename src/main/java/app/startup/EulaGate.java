/*
 * Blocks startup until the EULA flag in Configuration is set, using a confirmation dialog that
 * shows the bundled legal/EULA.txt resource in a read-only, wrapping text area. Accepting with OK
 * sets Configuration.USER_EULA. Choosing any other button exits the process with status 1, and a
 * missing or unreadable resource also exits with status 1.
 */
package app.startup;

import aero.ivao.softdev.ivac.configuration.Configuration;

import com.google.common.io.Resources;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TextArea;
import javafx.scene.layout.GridPane;

import org.slf4j.LoggerFactory;

/**
 * Checks that the user has accepted the End User License Agreement before
 * letting it through.
 */
class EulaGate {

    protected void ensureEulaAccepted() {
        // Each pass either ends the process or sets the flag, so the loop body runs at most once,
        // and the two-second sleep follows an acceptance.
        while (!Configuration.USER_EULA) {
            showEulaDialog();

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void showEulaDialog() {
        final Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("EULA - End User License Agreement");
        alert.setHeaderText("When clicking OK you accept the contents of the EULA below.");

        final TextArea text = new TextArea();
        text.setEditable(false);
        text.autosize();
        text.setWrapText(true);

        final URL url = EulaGate.class.getClassLoader().getResource("legal/EULA.txt");
        if (url == null) {
            LoggerFactory.getLogger(EulaGate.class).error("EULA not found");
            System.exit(1);
        }
        try {
            // The file is decoded with the platform default charset rather than a fixed one.
            final String content = Resources.toString(url, Charset.defaultCharset());
            text.setText(content);
        } catch (IOException e) {
            LoggerFactory.getLogger(EulaGate.class).error("EULA corrupt");
            System.exit(1);
        }

        final GridPane grid = new GridPane();
        grid.add(text, 0, 0);

        alert.getDialogPane().setContent(grid);

        final Optional<ButtonType> option = alert.showAndWait();
        if (option.isPresent() && option.get() != ButtonType.OK) {
            System.exit(1);
        }
        Configuration.USER_EULA = true;
    }
}
