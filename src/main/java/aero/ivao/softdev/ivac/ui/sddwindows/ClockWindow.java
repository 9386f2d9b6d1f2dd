package aero.ivao.softdev.ivac.ui.sddwindows;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Timer;
import java.util.TimerTask;

import aero.ivao.softdev.commons.javafx.LayoutConstraints;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

/**
 * A model representing the clock window with a CountDown timer
 *
 */
public class ClockWindow extends SddWindow {

    /**
     * Main clock label
     */
    private Label timeLabel = new Label("00:00:00Z");

    /**
     * Countdown label
     */
    private Label countdownLabel = new Label("");

    /**
     * One minute button
     */
    private Button oneMinuteButton = new Button("1 MIN");

    /**
     * Two minute button
     */
    private Button twoMinuteButton = new Button("2 MIN");

    /**
     * Three minute button
     */
    private Button threeMinuteButton = new Button("3 MIN");

    /**
     * Reset button
     */
    private Button resetButton = new Button("RESET");

    /**
     * Content box
     */
    private VBox contentBox = new VBox();

    /**
     * Internal timer of the ticks
     */
    private Timer timer = new Timer();

    /**
     * End time of the ticker
     */
    private Instant endTime = Instant.ofEpochSecond(0);

    /**
     * Creates this model
     */
    public ClockWindow() {
        super("CLOCK", "UTC CLOCK", 300, 130, "sdd-clock-window");
        setResizable(false);
        addContent(contentBox);
        // Builds the layout once; contentBox must already be added before it.
        onAtisChanged();
        setWidth(300);
        setHeight(130);
        // Start the main clock
        startClock();
        // Set the button handlers
        createButtonHandlers();
    }

    /**
     * Creates a clock
     */
    protected void onAtisChanged() {
        VBox clock = new VBox();
        clock.setAlignment(Pos.CENTER);
        clock.getChildren().addAll(timeLabel, countdownLabel);

        // RESET stays disabled until a countdown is started.
        resetButton.setDisable(true);

        GridPane buttonsPane = new GridPane();
        // One full row
        buttonsPane.getRowConstraints().add(LayoutConstraints.createGrowRow());
        // Four columns, 25%, 25%, 25%, fill the remaining space
        buttonsPane.getColumnConstraints().add(LayoutConstraints.createPercentColumn(25));
        buttonsPane.getColumnConstraints().add(LayoutConstraints.createPercentColumn(25));
        buttonsPane.getColumnConstraints().add(LayoutConstraints.createPercentColumn(25));
        buttonsPane.getColumnConstraints().add(LayoutConstraints.createGrowColumn());
        // Add UI to the pane
        buttonsPane.add(oneMinuteButton, 0, 0);
        buttonsPane.add(twoMinuteButton, 1, 0);
        buttonsPane.add(threeMinuteButton, 2, 0);
        buttonsPane.add(resetButton, 3, 0);
        // Add everything to the content box
        contentBox.getChildren().add(clock);
        contentBox.getChildren().add(buttonsPane);
    }

    /**
     * Creates the button handlers
     */
    private void createButtonHandlers() {
        oneMinuteButton.setOnAction(startHandler((1 * 60)));
        twoMinuteButton.setOnAction(startHandler((2 * 60)));
        threeMinuteButton.setOnAction(startHandler((3 * 60)));
        resetButton.setOnAction(createResetHandler());
    }

    /**
     * Creates the handler for the RESET button
     */
    private EventHandler<ActionEvent> createResetHandler() {
        return event -> {
            resetCountdown();
        };
    }

    /**
     * Resets the countdown
     */
    private void resetCountdown() {
        // A cancelled Timer cannot be scheduled again, so each start creates a new one.
        timer.cancel();
        countdownLabel.setText("");
        oneMinuteButton.setDisable(false);
        twoMinuteButton.setDisable(false);
        threeMinuteButton.setDisable(false);
        resetButton.setDisable(true);
    }

    /**
     * Creates an event handler for when a minute button is pushed
     */
    private EventHandler<ActionEvent> startHandler(int secons) {
        return event -> {
            endTime = Instant.now().plusSeconds(secons);
            // Replaces the timer field; the start buttons are disabled while a countdown runs, so
            // only one countdown timer is live.
            timer = new Timer();
            // Ticks every 500 ms so the shown second changes close to the real second boundary.
            timer.schedule(createCountdownTask(), 0, 500);
            oneMinuteButton.setDisable(true);
            twoMinuteButton.setDisable(true);
            threeMinuteButton.setDisable(true);
            resetButton.setDisable(false);
        };
    }

    /**
     * Creates the countdown task
     */
    private TimerTask createCountdownTask() {
        return new TimerTask() {
            @Override
            public void run() {

                // Whole seconds left until endTime; it is negative or zero once endTime has
                // passed.
                long diff = endTime.minusSeconds(Instant.now().getEpochSecond()).getEpochSecond();

                // Example: 150 seconds left gives 2 minutes and 30 seconds.
                int minutes = (int) (diff / 60);
                int seconds = (int) diff - (minutes * 60);

                // At or past zero the countdown resets itself, which also cancels this timer.
                if (minutes <= 0 && seconds <= 0) {
                    Platform.runLater(ClockWindow.this::resetCountdown);
                } else {
                    // Timer threads must not touch JavaFX nodes, so label updates are posted to
                    // the FX thread.
                    Platform.runLater(() -> countdownLabel.setText(String.format("%02d:%02d", minutes, seconds)));
                }
            }
        };
    }

    /**
     * Starts the UTC clock
     */
    private void startClock() {
        // This timer is kept in a local, so resetCountdown never cancels the UTC clock.
        Timer timer = new Timer();
        TimerTask clock = new TimerTask() {
            @Override
            public void run() {
                ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
                Platform.runLater(() -> {
                    timeLabel.setText(String.format("%02d:%02d:%02dZ",
                            now.getHour(), now.getMinute(), now.getSecond()));
                    // Resizes the label to fit the new text right away.
                    timeLabel.autosize();
                });
            }
        };
        timer.schedule(clock, 0, 500);
    }
}
