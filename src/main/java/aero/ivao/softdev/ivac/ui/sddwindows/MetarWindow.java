/*
 * Shows METAR lines for airports entered by ICAO code, above a scrolling list of lines. An entered
 * code is requested from MetarDataService, and the result is added as a MetarLine unless the list
 * already holds an equal line. A daemon timer and each addition refresh every line from its stored
 * data on the FX thread. decodedMode is shared between new lines and the context menu toggle,
 * which flips it and switches every existing line between raw and decoded text.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import metar.MetarDataService;
import app.metar.MetarLine;
import app.menu.AppContextMenu;
import app.menu.item.CheckableMenuItem;
import app.ui.labeled.LabeledTextField;

public class MetarWindow extends ActionWindow {
    private static final Logger LOG = org.slf4j.LoggerFactory.getLogger(MetarWindow.class);

    /**
     * Passed to each new MetarLine; flipped by the FULL METAR menu item.
     */
    private boolean decodedMode = true;
    private ScrollPane scrollPane = new ScrollPane();
    private VBox contentBox = new VBox();
    private VBox linesBox = new VBox();
    private LabeledTextField icaoField = new LabeledTextField("ICAO", 4);
    private Button addButton = new Button("ADD");

    public MetarWindow() {
        super("METAR", "METAR", 450d, 200d, "sdd-metar-window");

        // Builds the layout into scrollPane before it is added as content.
        onAtisChanged();

        addContent(scrollPane);

        // update every 3 seconds
        final Timer updateLoop = new Timer("metar-update", true);
        // Runs on a daemon thread with no initial delay and only posts the refresh to the FX
        // thread, where the line nodes are changed.
        updateLoop.schedule(new TimerTask() {
            @Override
            public void run() {
                bindBottomLeftBorder();
            }
        }, 0, 3000);
    }

    private void onAtisChanged() {
        scrollPane.setContent(contentBox);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
        linesBox.setFillWidth(true);

        linesBox.getStyleClass().add("sdd-metar-window");

        // Init text field
        icaoField.setOnKeyPressed(given0 -> {
            final KeyEvent event = ((KeyEvent) given0);
            // Enter in the ICAO field submits the same way as the ADD button.
            if (event.getCode() == KeyCode.ENTER) {
                initBorders();
            }
        });
        icaoField.getControl().setMinWidth(80d);
        icaoField.getControl().setMaxWidth(80d);
        icaoField.getControl().setMinHeight(27d);
        icaoField.getControl().setMaxHeight(27d);

        addButton.setOnMouseClicked(given0 -> {
            initBorders();
        });

        addButton.setPadding(new Insets(0d, 0d, 0d, 3d));
        addButton.setMinWidth(90d);
        addButton.setMaxWidth(90d);

        final HBox inputBox = new HBox();
        inputBox.setAlignment(Pos.BOTTOM_LEFT);
        inputBox.setSpacing(5d);
        inputBox.setPadding(new Insets(5d, 0d, 5d, 13d));
        inputBox.getChildren().addAll(icaoField);
        inputBox.getChildren().addAll(addButton);

        contentBox.getStyleClass().add("sdd-metar-window");
        contentBox.getChildren().add(inputBox);
        contentBox.getChildren().add(linesBox);
    }

    @Override
    public MenuSddButton createVisibilityControl() {
        return new MenuSddButton(new MetarMenu(this), this);
    }

    private void initBorders() {
        //Init request
        if (icaoField.getText().length()>4) {
            // Text longer than 4 characters is cleared and nothing is requested.
            icaoField.getControl().clear();
            return;
        }
        // The returned string becomes the new line's code.
        String code = MetarDataService.getInstance().requestMetar(icaoField.getText());
        Platform.runLater(() -> {
            MetarLine line = new MetarLine(code, linesBox, decodedMode);
            icaoField.getControl().clear();
            // contains compares with equals, so a line equal to one already listed is dropped
            // after the field is cleared.
            if(linesBox.getChildren().contains(line)){
                return;
            }
            linesBox.getChildren().add(line);
            // Refreshes every line right after an addition instead of waiting for the timer.
            bindBottomLeftBorder();
        });
    }

    private void bindLeftBorder() {
        // Flipped first so lines added later match the mode the existing lines are switched to.
        decodedMode = !decodedMode;
        Platform.runLater(()->{
            linesBox.getChildren().forEach(line ->{
                if(line instanceof MetarLine){
                    MetarLine metarLine = (MetarLine) line;
                    metarLine.toggleRawMetar();
                }
            });
        });
    }

    private void bindBottomLeftBorder() {
        Platform.runLater(()->{
            linesBox.getChildren().forEach(line ->{
                // Every child is cast to MetarLine, so linesBox must hold only MetarLine nodes.
                MetarLine metarLine = (MetarLine) line;
                LOG.debug("updating {} ", metarLine.getIcao());
                metarLine.updateFromDatabase();
            });
        });
    }

    private class MetarMenu extends AppContextMenu {
        MetarMenu(MetarWindow window) {
            getItems().clear();
            setPrefWidth(100d);

            // The item starts checked; each click switches the lines and then the item's own check
            // mark.
            final CheckableMenuItem fullMetar = new CheckableMenuItem("FULL METAR", true, this);
            fullMetar.setOnAction(given0 -> {
                window.bindLeftBorder();
                fullMetar.toggle();
            });
            getItems().addAll(fullMetar);
        }
    }
}
