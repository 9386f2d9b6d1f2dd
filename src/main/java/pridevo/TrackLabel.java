/*
 * Shows one field of a track label as text, taking its text, colours, background and border from
 * its TrackLabelField for the display's track. refresh decides on each call whether the field is
 * shown. Hidden fields stay hidden, a selected track gets the larger selected font and falls back
 * to tag text, and an unselected track shows only fields flagged for that state. Mouse releases
 * run the field's commands through BrokerFunctionRegistry. A primary single click waits on a
 * background thread, so a double click can suppress it through the clickPending flag.
 */
package pridevo;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.ui.sddlayers.TrackDisplay;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;

import org.slf4j.LoggerFactory;

public class TrackLabel extends Label {

    private TrackDisplay display;
    private TrackLabelField labelField;
    /**
     * Set when a double click begins and cleared 250 ms later; a single-click thread that wakes
     * while it is set skips its action.
     */
    private boolean clickPending;

    public TrackLabel(TrackLabelField trackLabelField, TrackDisplay trackDisplay, Font font) {
        labelField = trackLabelField;
        display = trackDisplay;

        setAlignment(Pos.CENTER);
        setFont(font);

        bindClick();
     }

    private void bindClick() {
        setOnMouseReleased(mouseHandler());
    }

    /**
     * isFirstField stays true until an earlier field on the same line has been shown, and only
     * such a first field has its surrounding whitespace trimmed.
     */
    public void refresh(boolean isFirstField) {
        String text = labelField.getText(display.getTrack());

        if (labelField.getColor(display.getTrack()) == null) {
            setTextFill((Paint)display.getTrack().colors.labelColor.getValue());
        } else {
            setTextFill(labelField.getColor(display.getTrack()));
        }

        if (labelField.getBackground(display.getTrack()) == null) {
            setBackground(Background.EMPTY);
        } else {
            setBackground(labelField.getBackground(display.getTrack()));
        }

        setBorder(labelField.getBorder(display.getTrack()));

        if (labelField.isHidden()) {
            hide();
        } else if (display.getTrack().selected.get()) {
            setFont(DataManager.FONTS_DATA_SDD.getStyledFont(
                    "target-selected", 14));
            // A blank field on a selected track falls back to its tag text; if that is also empty
            // after trimming, the field hides.
            text = text.trim().isEmpty() ? labelField.getTagText() : text;
            text = isFirstField ? text.trim() : text;

            if (text.isEmpty()) {
                hide();
            } else {
                setText(text);
                show();
            }
        } else {
            setFont(DataManager.FONTS_DATA_SDD.getStyledFont(
                    "target", 12));

            text = isFirstField ? text.trim() : text;

            // On an unselected track, a field shows only when isUnselected is set and its text is
            // not blank.
            if (labelField.isUnselected() && !text.trim().isEmpty()) {
                setText(text);
                show();
            } else {
                hide();
            }
        }
    }

    /**
     * Releases are ignored while the label layer is being dragged, so ending a drag does not also
     * fire a command.
     */
    private EventHandler<MouseEvent> mouseHandler() {
        return e -> {
            if (display.getLabelLayer().isDragging()) {
                return;
            }
                
            if (e.getButton() == MouseButton.PRIMARY) {
                // A release with a click count of 2 or more runs the double action at once and
                // starts a thread that clears clickPending later; a count of 1 starts the delayed
                // single-click thread.
                Thread clickEvent = e.getClickCount() >= 2 ?
                        doubleClickThread(e) : singleClickThread(e);
                clickEvent.start();
            } else if (e.getButton() == MouseButton.SECONDARY &&
                    e.getClickCount() == 1) {
                runCommand(e, labelField.getInfo());
            }
        };
    }

    /**
     * Empty commands and commands the registry reports as disabled are skipped. Otherwise the call
     * is posted to the JavaFX thread with the callsign, track, map view and event, and the event
     * is consumed.
     */
    private void runCommand(MouseEvent e, String command) {
        if (!command.isEmpty()) {
            if (!BrokerFunctionRegistry.
                    getInstance().isEnabled(command)) {
                return;
            }

            Platform.runLater(() -> {
                BrokerFunctionRegistry.
                        getInstance().
                        invoke(command,
                                display.getTrack().getCallsign(),
                                display.getTrack(),
				display.getTrafficLayer().getMapView(), e);
            });

            e.consume();
        }
    }

    public TrackLabelField getLabelField() {
        return labelField;
    }

    /**
     * Besides turning visibility off, this removes the field from layout, so a hidden field takes
     * no space in its line.
     */
    public void hide() {
        setVisible(false);
        setManaged(false);
    }

    public void show() {
        setVisible(true);
        setManaged(true);
    }

    // Waits briefly so that a following double click can suppress the single-click action.
    private Thread singleClickThread(MouseEvent e) {
        return new Thread(() -> {
            try {
                Thread.sleep(250);

                // For a double click, the first release (count 1) starts this thread. The second
                // release (count 2) sets clickPending within 250 ms, so this check sees it and the
                // single action is skipped.
                if (!isClickPending()) {
                    runCommand(e, labelField.getAction());
                }
            } catch (InterruptedException exc) {
                LoggerFactory.getLogger(getClass())
                        .warn("Interrupt single click");
            }
        });
    }

    private Thread doubleClickThread(MouseEvent e) {
        clickPending = true;
        runCommand(e, labelField.getDoubleAction());

        return new Thread(() -> {
            try {
                Thread.sleep(250);
                clickPending = false;
            } catch (InterruptedException exc) {
                LoggerFactory.getLogger(getClass())
                        .warn("Interrupt single click");
            }
        });
    }

    private synchronized boolean isClickPending() {
        return clickPending;
    }
}
