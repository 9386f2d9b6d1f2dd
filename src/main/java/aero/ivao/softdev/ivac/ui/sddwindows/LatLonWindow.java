/*
 * Shows the latitude and longitude published by the main CWP window's SDD pane. Each change of
 * that pane's lat/lon property reformats both labels as hemisphere, degrees, minutes and seconds.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.ui.CwpWindow;
import aero.ivao.softdev.ivac.ui.WindowManager;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class LatLonWindow extends SddWindow {

    private Label latValue = new Label();

    private Label lonValue = new Label();

    private CwpWindow positionModel;

    private VBox contentBox = new VBox();

    public LatLonWindow() {
        super("LATLON", "LAT/LON", 300, 110, "sdd-latlon-window");
        // positionModel must be set before onAtisChanged runs, because that method registers its
        // listener on this window's pane.
        this.positionModel = WindowManager.getInstance().getCwpWindow();
        addContent(contentBox);
        onAtisChanged();
    }

    protected void onAtisChanged() {
        Label latLabel = new Label("Lat:");
        latLabel.setMinWidth(50);
        latLabel.setMaxWidth(50);
        latLabel.setPrefWidth(50);
        Label lonLabel = new Label("Lon:");
        lonLabel.setMinWidth(50);
        lonLabel.setMaxWidth(50);
        lonLabel.setPrefWidth(50);
        HBox latBox = new HBox();

        latBox.getChildren().add(latLabel);
        latBox.getChildren().add(latValue);

        HBox lonBox = new HBox();

        lonBox.getChildren().add(lonLabel);
        lonBox.getChildren().add(lonValue);


        contentBox.setPadding(new Insets(15,10,10,10));
        contentBox.getChildren().add(latBox);
        contentBox.getChildren().add(lonBox);

        // The new value is an array with latitude at index 0 and longitude at index 1. runLater
        // keeps the label updates on the JavaFX thread, whichever thread fires the change.
        positionModel.getSddPane().getLatLonProperty().addListener((observable, oldValue, newValue) -> Platform.runLater(() -> {
            latValue.setText(formatLatitude(newValue[0]));
            lonValue.setText(formatLongitude(newValue[1]));
        }));
    }

    private String formatLongitude(double lon) {
        return formatCoordinate(lon, 'E', 'W', 3);
    }

    private String formatLatitude(double lat) {
        return formatCoordinate(lat, 'N', 'S', 2);
    }

    /**
     * Formats a coordinate as hemisphere, degrees, minutes and seconds
     */
    private String formatCoordinate(double coordinate, char positive, char negative, int paddingFirst) {
        // Only values above zero count as positive, so exactly 0 gets the negative hemisphere
        // letter, S or W.
        boolean isPositive = coordinate > 0;

        coordinate = Math.abs(coordinate);

        // Example 48.8583: degrees are 48, and the remainder times 60 is about 51.498, so minutes
        // are 51. The leftover times 60 gives about 29.88 seconds.
        int degrees = (int) Math.floor(coordinate);
        coordinate = (coordinate - degrees) * 60;

        int minutes = (int) Math.floor(coordinate);
        coordinate = (coordinate - minutes) * 60;

        double seconds = coordinate;

        // Degrees are zero-padded to paddingFirst digits and then space-padded to width 3.
        // Latitude 48 becomes " 48", giving N 48° 51' 29.88", while longitude 2 becomes "002".
        // Seconds use the default locale's decimal separator.
        return (isPositive ? positive : negative) + String.format("%1$3s", String.format("%0" + paddingFirst + "d", degrees)) + '\u00B0' + ' '
                + String.format("%02d", minutes) + "' " + String.format("%.2f", seconds) + "\"";
    }
}
