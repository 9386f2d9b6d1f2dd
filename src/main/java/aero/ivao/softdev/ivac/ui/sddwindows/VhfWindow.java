/*
 * Shows the VHF voice link: a central box with the active frequency and connection status, and a
 * row of buttons for speaker mute, transmit and receive. The box colour and status label follow
 * VhfManager's connection state through updateState. TX and RX recolour on the transmitting flag
 * and the speaking list. Double-clicks connect or disconnect, toggle speaker mute, or open the
 * clients window. A single instance is kept and created on demand by getInstance.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.commons.javafx.LayoutConstraints;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.voice.VhfManager;

import javafx.application.Platform;
import javafx.collections.ListChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.TextAlignment;

public class VhfWindow extends SddWindow {
    /**
     * Holds the status box in a growing row above a 28 px row of buttons.
     */
    private GridPane grid;
    private VBox box;

    private Label frequencyLabel;
    private Label callsignLabel;

    private TxButton txButton = new TxButton();
    private RxButton rxButton = new RxButton();

    public VhfWindow() {
        super("VHF", "VHF", 300, 150, "sdd-vhf-window");

        // getInstance relies on this assignment, because it discards the object it constructs and
        // returns this field.
        instance = this;

        buildContent();
        addContent(grid);

        grid.getStyleClass().setAll("sdd-vhf-window");
        setTitleBarText(String.format("%s - %s", "VHF", Configuration.VOICE_SERVER));

        // The title follows later voice server changes.
        VhfManager.INSTANCE.voiceServer.addListener((observable, oldValue, newValue) -> setTitleBarText(String.format("%s - %s", "VHF", newValue)));

        // Applies the current state once; the listener added in buildContent handles later
        // changes.
        updateState(VhfManager.INSTANCE.connectionStateProperty().get());
    }

    private static VhfWindow instance;

    public static VhfWindow getInstance() {
        if (instance == null)
            new VhfWindow();

        return instance;
    }

    protected void buildContent() {
        setResizable(false);

        grid = new GridPane();
        grid.getRowConstraints().add(LayoutConstraints.createGrowRow());
        // Fixed 28 px row for the buttons.
        grid.getRowConstraints().add(new RowConstraints(28));

        grid.getColumnConstraints().add(LayoutConstraints.createGrowColumn());

        box = new VBox();
        box.setAlignment(Pos.CENTER);

        VhfManager.INSTANCE.connectionStateProperty().addListener((observable, oldState, newState) -> {
            updateState(newState);
        });

        box.setOnMouseReleased(event -> {
            // A double-click connects only from IDLE and disconnects only from CONNECTED; while
            // connecting or disconnecting it does nothing.
            if (event.getClickCount() == 2) {
                if (VhfManager.INSTANCE.connectionStateProperty().get() == VhfManager.VhfConnectionState.IDLE) {
                    VhfManager.INSTANCE.connect();
                } else if (VhfManager.INSTANCE.connectionStateProperty().get() == VhfManager.VhfConnectionState.CONNECTED) {
                    VhfManager.INSTANCE.disconnect(true);
                }
            }
        });

        frequencyLabel = new Label(Configuration.ACTIVE_FREQUENCY);
        frequencyLabel.getStyleClass().add("sdd-vhf-window-frequency");

        // updateState, called at the end of the constructor, replaces this text for the current
        // state.
        callsignLabel = new Label("Disable (Double Click)");
        callsignLabel.getStyleClass().add("sdd-vhf-window-callsign");

        box.getChildren().addAll(frequencyLabel, callsignLabel);

        GridPane buttonsPane = new GridPane();

        buttonsPane.getRowConstraints().add(LayoutConstraints.createGrowRow());

        // Five columns: four at 15% and a growing middle one. Column 0 stays empty, the speaker
        // button sits in column 1, the blank button in the middle, and TX and RX in columns 3 and
        // 4.
        buttonsPane.getColumnConstraints().add(LayoutConstraints.createPercentColumn(15));
        buttonsPane.getColumnConstraints().add(LayoutConstraints.createPercentColumn(15));
        buttonsPane.getColumnConstraints().add(LayoutConstraints.createGrowColumn());
        buttonsPane.getColumnConstraints().add(LayoutConstraints.createPercentColumn(15));
        buttonsPane.getColumnConstraints().add(LayoutConstraints.createPercentColumn(15));

        buttonsPane.add(new SpeakerButton(), 1, 0);
        buttonsPane.add(new BlankButton(), 2, 0);
        buttonsPane.add(txButton, 3, 0);
        buttonsPane.add(rxButton, 4, 0);

        grid.add(box, 0, 0);
        grid.add(buttonsPane, 0, 1);
    }

    public final void initBorders() {
        // The label is updated on the FX thread from the current configuration.
        Platform.runLater(() -> frequencyLabel.setText(Configuration.ACTIVE_FREQUENCY));
    }

    /**
     * Shows the active frequency in the VHF window, which is created if needed.
     */
    public static void onAtisChanged() {
        getInstance().initBorders();
    }

    private void updateState(VhfManager.VhfConnectionState state) {
        switch (state) {
            case IDLE:
                // While a connection attempt is under way, an IDLE state is displayed as
                // CONNECTING.
                if (VhfManager.INSTANCE.isTryingConnect()) {
                    updateState(VhfManager.VhfConnectionState.CONNECTING);
                    return;
                }

                // Background and button colours are set directly, while label text changes go
                // through runLater.
                setBackgroundColor(Color.color(0.2, 0.2, 0.2));

                Platform.runLater(() -> {
                    callsignLabel.setText("Disabled (Double Click)");
                });

                txButton.setErrorColor();
                rxButton.setErrorColor();
                break;
            case CONNECTING:
            case DISCONNECTING:
                setBackgroundColor(Color.color(0.227, 0.227, 0.227));

                Platform.runLater(() -> {
                    callsignLabel.setText("...");
                });

                txButton.setWarningColor();
                rxButton.setWarningColor();
                break;
            case CONNECTED:
                // When connected, the box turns green and TX and RX return to their default
                // colour.
                setBackgroundColor(Color.color(0.255, 0.639, 0.216));

                Platform.runLater(() -> {
                    callsignLabel.setText("");
                    // On connect, the window title is reset to the configured voice server.
                    setTitle(String.format("%s - %s", "VHF", Configuration.VOICE_SERVER));
                });

                txButton.resetColor();
                rxButton.resetColor();
                break;
        }
    }

    private void setBackgroundColor(Color color) {
        // The fill applies to the status box only, not to the buttons.
        box.setBackground(new Background(new BackgroundFill(color, CornerRadii.EMPTY, Insets.EMPTY)));
    }

    private class RxButton extends VhfButton {
        RxButton() {
            super();
            setText("RX");
            applyColor(defaultColor);

            VhfManager.INSTANCE.speakingClients.addListener((ListChangeListener<? super String>) change -> {
                // RX turns green while anyone is in the speaking list and returns to default when
                // the list is empty; updateState may later overwrite this colour.
                applyColor(change.getList().size() == 0 ? defaultColor : Color.color(0.255, 0.639, 0.216));
            });

            setOnMouseReleased(event -> {
                if (event.getClickCount() == 2) {
                    // Ignored when there is no voice client; otherwise it opens the clients window
                    // under the id VHFCLIENTS.
                    if (VhfManager.INSTANCE.getClient() == null) return;
                    SddWindowLauncher.openWindow("VHFCLIENTS", VhfClientsWindow.class);
                }
            });
        }

        void setErrorColor() {
            applyColor(Color.color(0.725, 0.231, 0.231));
        }

        void setWarningColor() {
            applyColor(Color.ORANGE);
        }

        void resetColor() {
            applyColor(defaultColor);
        }
    }

    private class TxButton extends VhfButton {
        TxButton() {
            super();
            setText("TX");
            applyColor(defaultColor);

            VhfManager.INSTANCE.transmitting.addListener((observable, oldValue, newValue) -> {
                // TX is green while transmitting and default otherwise.
                if (newValue) applyColor(Color.color(0.255, 0.639, 0.216));
                else applyColor(defaultColor);
            });
        }

        void setErrorColor() {
            applyColor(Color.color(0.725, 0.231, 0.231));
        }

        void setWarningColor() {
            applyColor(Color.ORANGE);
        }

        void resetColor() {
            applyColor(defaultColor);
        }
    }

    private class BlankButton extends VhfButton {
        BlankButton() {
            super();

            setText(" - ");
            applyColor(defaultColor);
        }
    }

    private class SpeakerButton extends VhfButton {
        SpeakerButton() {
            super();

            setText("SP");
            setOnMouseReleased(event -> {
                // Secondary-button clicks are ignored; a primary double-click flips the global
                // mute flag and recolours the button.
                if (event.getButton() == MouseButton.SECONDARY) return;
                if (event.getClickCount() == 2) {
                    Configuration.VOICE_SPEAKER_MUTE = !Configuration.VOICE_SPEAKER_MUTE;
                    updateMuteColor();
                }
            });

            updateMuteColor();
        }

        void updateMuteColor() {
            // Orange marks muted speakers.
            if (Configuration.VOICE_SPEAKER_MUTE) applyColor(Color.ORANGE);
            else applyColor(defaultColor);
        }
    }

    class VhfButton extends Button {
        /**
         * A single instance per button, so reapplying it is caught by the reference check in
         * applyColor.
         */
        Color defaultColor = Color.color(.2, .2, .2);

        private Color currentColor = null;

        VhfButton() {
            setMaxWidth(Double.MAX_VALUE);
            setMaxHeight(Double.MAX_VALUE);
            setTextFill(Color.WHITE);
            setTextAlignment(TextAlignment.CENTER);
        }

        void applyColor(Color color) {
            // Compares by reference: reapplying the same Color instance, such as defaultColor,
            // skips rebuilding the background, while a newly created but equal colour still
            // repaints.
            if (color != currentColor) {
                currentColor = color;
                setBackground(new Background(new BackgroundFill(color, CornerRadii.EMPTY, Insets.EMPTY)));
            }
        }
    }
}
