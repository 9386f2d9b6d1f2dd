/*
 * Shows a FIR as a grid of the upper-cased ICAO, the name and the upper-cased country, with a
 * style class and a tooltip about its revision. The grid and tooltip are built once; updateItem
 * goes through refreshEntry, which swaps the style class and rewrites the texts for each item the
 * reused cell shows.
 */
package aero.ivao.softdev.ivac.ui.launcher;

import aero.ivao.softdev.ivac.launcher.data.Fir;

import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;

public class FirListCell extends ListCell<Fir> {

    private Label callsignLabel = new Label();
    private Label nameLabel = new Label();
    private Label countryLabel = new Label();

    private Tooltip tooltip = new Tooltip();

    public FirListCell() {


        GridPane grid = new GridPane();

        ColumnConstraints cc0 = new ColumnConstraints();
        cc0.setPercentWidth(20);

        ColumnConstraints cc1 = new ColumnConstraints();
        cc1.setPercentWidth(70);

        ColumnConstraints cc2 = new ColumnConstraints();
        cc2.setPercentWidth(10);

        grid.getColumnConstraints().addAll(cc0, cc1, cc2);

        grid.add(callsignLabel, 0, 0);
        grid.add(nameLabel, 1, 0);
        grid.add(countryLabel, 2, 0);

        setTooltip(tooltip);

        setGraphic(grid);


    }


    public void refreshEntry(Fir item, boolean empty) {
        super.updateItem(item, empty);
        // Both classes are removed before one is added back, so a recycled cell never keeps its
        // previous item's class; removeAll drops every copy.
        getStyleClass().removeAll("fir-list-entry");
        getStyleClass().removeAll("fir-list-entry-local");
        if (item != null) {
            String styleClass = Fir.isValidIcao(item.getIcao()) ? "fir-list-entry-local" : "fir-list-entry";
            getStyleClass().add(styleClass);

            setLabels(item.getIcao().toUpperCase(), item.getName(), item.getCountry().toUpperCase());

            tooltip.setText(revisionText(item));
        } else {
            setLabels("", "", "");
            tooltip.setText("");
        }
    }

    private String revisionText(Fir item) {
        // The version is read as a digit string: the first eight characters are shown as the date
        // and the rest as the revision, so a ten-digit value gives an eight-digit date and a
        // two-digit revision. Zero, or fewer than eight digits, gives the fallback text, and an
        // ICAO ending in "*" adds a LOCAL prefix.
        String version = String.valueOf(item.getOnlineVersion());
        if (item.getOnlineVersion() == 0 || version.length() < 8) {
            return "No revision info";
        } else {
            String date = version.substring(0, 8);
            String revision = version.substring(8, version.length());


            return (item.getIcao().endsWith("*") ? "LOCAL - " : "") + "Revision: " + revision + " (" + date + ")";
        }
    }

    private void setLabels(String id, String name, String country) {
        // Label texts are applied later on the FX thread, after this call returns.
        Platform.runLater(() -> {
            callsignLabel.setText(id);
            nameLabel.setText(name);
            countryLabel.setText(country);
        });
    }


    @Override
    public void updateItem(Fir item, boolean empty) {
        refreshEntry(item, empty);
    }
}
