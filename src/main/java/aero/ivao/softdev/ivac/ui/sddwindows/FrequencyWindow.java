package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.WindowManager;

import app.network.Frequency;
import app.network.NetworkClient;

import java.util.function.UnaryOperator;

import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

/**
 * A model for a frequency window.
 *
 */
public class FrequencyWindow extends SddWindow {

    /**
     * Frequency input text
     */
    private TextField frequencyField = new TextField("123.450");

    /**
     * The OK button
     */
    private Button okButton = new Button("OK");

    /**
     * The cancel button
     */
    private Button cancelButton = new Button("Cancel");

    /**
     * The content box
     */
    private VBox contentBox = new VBox();

    /**
     * Creates the frequency window
     */
    public FrequencyWindow() {
        // Create the window
        super("FREQ", "CHANGE FREQ", 10, 10, "sdd-clock-window");
        setResizable(true);
        setSavePositionAndSize(false);
        // Add the content
        addContent(contentBox);
        // Load the frequency
        loadFrequency();
        // Add the components
        onAtisChanged();
        // Set the correct sizing
        setMinWidth(180);
        setMinHeight(120);
        // Started at 10x10; the minimum sizes and autosize set the real size.
        getContentPane().autosize();
        // Set various handlers
        createInputFilters();
        createButtonHandlers();
    }

    /**
     * Sets the current frequency
     */
    private void loadFrequency() {
        frequencyField.setText(NetworkClient.getInstance().getFrequency().formatMhz());
    }

    /**
     * Creates the UI components
     */
    protected void onAtisChanged() {
        // Creates the frequency
        GridPane root = new GridPane();
        root.setPadding(new Insets(10));
        root.setHgap(10);
        root.setVgap(15);
        root.add(frequencyField, 0, 0, 2, 1);
        root.add(cancelButton, 0, 1, 1, 1);
        root.add(okButton, 1, 1, 1, 1);
        cancelButton.setDisable(false);
        okButton.setDisable(false);
        // Finish
        contentBox.getChildren().add(root);
    }

    /**
     * Create some input filters to ensure a valid frequency
     */
    private void createInputFilters() {
        // Only allow [0-9.], [0-9]
        UnaryOperator<TextFormatter.Change> filter = new UnaryOperator<TextFormatter.Change>() {
            @Override
            public TextFormatter.Change apply(TextFormatter.Change change) {
                // Keep the replaced text when it is replaced by a non-digit
                if (change.isReplaced()) {
                    // A replacement made of one non-digit is turned back into the text it
                    // replaced, so the edit changes nothing.
                    if (change.getText().matches("[^0-9]")) {
                        change.setText(change.getControlText().substring(change.getRangeStart(), change.getRangeEnd()));
                    }
                }
                // Only allow [0-9.]
                if (change.isAdded()) {
                    // Check for point
                    if (change.getControlText().contains(".")) {
                        // If there a point, only allow numbers
                        if (change.getText().matches("[^0-9]")) {
                            change.setText("");
                        }
                    } else {
                        // No point, check that we only add numbers and .
                        if (change.getText().matches("[^0-9.]")) {
                            change.setText("");
                        }
                    }
                }
                return change;
            }
        };
        frequencyField.setTextFormatter(new TextFormatter<>(filter));
        // Add more strict checks to ensure that we have valid frequency input
        frequencyField.textProperty().addListener((observable, oldValue, newValue) -> {
            // More than 7 characters, as in "123.4567", is rolled back to the previous text.
            if (newValue.length() > 7) {
                newValue = oldValue;
            }
            // Valid form is three digits, a point and one to three digits, such as "123.450".
            if (newValue.equals("") || newValue.matches("[0-9]{3}\\.[0-9]{1,3}")) {
                ((StringProperty) observable).setValue(newValue);
                okButton.setDisable(false);
            } else {
                ((StringProperty) observable).setValue(newValue);
                okButton.setDisable(true);
            }
            if (newValue.isEmpty()) {
                okButton.setDisable(true);
            }
            // Verify frequency
            Frequency frequency = new Frequency(newValue);
            if (frequency.getFrequencyMhz() < 107 || frequency.getFrequencyMhz() > 137) {
                okButton.setDisable(true);
            }
        });
    }

    /**
     * Attach handlers to the OK button and Cancel button
     */
    private void createButtonHandlers() {
        okButton.setOnAction(createOkHandler());
        cancelButton.setOnAction(createCancelHandler());
        // Closing the window by any means goes through WindowManager, as Cancel does.
        setOnHiding(event -> WindowManager.getInstance().closeWindow("FREQ"));
    }

    /**
     * Creates an event handler for the cancel button
     */
    private EventHandler<ActionEvent> createCancelHandler() {
        return event -> {
            WindowManager.getInstance().closeWindow("FREQ");
        };
    }

    /**
     * Creates an event handler for the OK button
     */
    private EventHandler<ActionEvent> createOkHandler() {
        return event -> {
            Frequency newFrequency = new Frequency(frequencyField.getText());
            // Set frequency in the client
            NetworkClient.getInstance().changeFrequency(newFrequency);
            // Update configuration
            Configuration.ACTIVE_FREQUENCY = newFrequency.formatMhz();
            // VHF window borders are rebuilt so they match the new frequency.
            if (WindowManager.getInstance().hasWindow("VHF")) {
                VhfWindow vhf = (VhfWindow) WindowManager.getInstance().getWindow("VHF");
                vhf.initBorders();
            }
            // Close this window
            WindowManager.getInstance().closeWindow("FREQ");
        };
    }
}
