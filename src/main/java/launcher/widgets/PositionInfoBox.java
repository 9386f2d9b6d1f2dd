/*
 * Two-column grid that shows the callsign, frequency and login of one ATC position. Column 0 holds
 * fixed captions, and column 1 holds value labels that setInfo fills and clearInfo empties. Each
 * of the three rows takes a third of the height, and the columns split the width 35 to 65 percent.
 */
package launcher.widgets;

import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;

public class PositionInfoBox extends GridPane {

    private Label callsignLabel;

    private Label frequencyLabel;

    private Label loginLabel;

    public PositionInfoBox() {
        callsignLabel = new Label();
        frequencyLabel = new Label();
        loginLabel = new Label();

        this.getStyleClass().add("position-info");

        buildConstraints();

        this.add(new Label("Callsign:"), 0, 0);
        this.add(new Label("Frequency:"), 0, 1);
        this.add(new Label("Login:"), 0, 2);

        this.add(callsignLabel, 1, 0);
        this.add(frequencyLabel, 1, 1);
        this.add(loginLabel, 1, 2);
    }

    public void buildConstraints() {
        RowConstraints rowConstraint33Percent = new RowConstraints();
        // The same constraint object is used for all three rows; 3 × 33.33333 is about 100, so
        // together the rows fill the height.
        rowConstraint33Percent.setPercentHeight(33.33333);

        this.getRowConstraints().addAll(
                rowConstraint33Percent, rowConstraint33Percent, rowConstraint33Percent
        );

        ColumnConstraints columnConstraint35Percent = new ColumnConstraints();
        // 35 + 65 = 100, so the two columns together use the full width.
        columnConstraint35Percent.setPercentWidth(35);

        ColumnConstraints columnConstraint65Percent = new ColumnConstraints();
        columnConstraint65Percent.setPercentWidth(65);

        this.getColumnConstraints().addAll(
                columnConstraint35Percent, columnConstraint65Percent
        );

    }


    /**
     * Replaces all three values in one call; PositionListView and PositionSelectionListener pass a
     * position's callsign, freq and id here.
     */
    public void setInfo(String callsign, String frequency, String loginIn) {
        callsignLabel.setText(callsign);
        frequencyLabel.setText(frequency);
        loginLabel.setText(loginIn);
    }

    /**
     * Used when the position selection becomes null.
     */
    public void clearInfo() {
        callsignLabel.setText("");
        frequencyLabel.setText("");
        loginLabel.setText("");
    }


}
