/*
 * Shows one airport's METAR as a row. A fixed-width box on the left holds the ICAO code,
 * observation time, wind and pressure, and an optional raw METAR field grows to fill the right.
 * updateFromDatabase reads the report for the ICAO code from MetarDataService and formats it on
 * the FX thread. A double click on the left box removes the row from its parent list. Rows compare
 * equal by ICAO code.
 */
package app.metar;

import metar.MetarDataService;

import aero.ivao.softdev.common.weather.MetarReport;

import javafx.application.Platform;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class MetarLine extends GridPane {
    private GridPane basicInfoGrid = new GridPane();
    
    private Label icaoLabel = new Label();
    private Label windLabel = new Label();
    private Label pressureLabel = new Label();
    private Label timeLabel = new Label();
    
    private String icao;
    private MetarReport metar;
    private TextField rawText = new TextField();

    public MetarLine(String icao, VBox metarList, boolean showRawMetar) {
        this.icao = icao;
        buildLayout(metarList, showRawMetar);
    }
    
    private void buildLayout(VBox metarList, boolean showRawMetar) {
        setPadding(new Insets(5,5,5,5));
        getStyleClass().add("sdd-metar-field");
        
        // The first column gets no size rules, so it takes the fixed 180 px width of the info box.
        ColumnConstraints firstColumn = new ColumnConstraints();
        getColumnConstraints().add(firstColumn);

        ColumnConstraints halfColumn = new ColumnConstraints();
        halfColumn.setPercentWidth(50);
        
        basicInfoGrid.setPadding(new Insets(0,3,0,0));
        basicInfoGrid.setMinWidth(180);
        basicInfoGrid.setMaxWidth(180);
        // The same 50% constraint object is added twice, splitting the info box into two equal
        // halves.
        basicInfoGrid.getColumnConstraints().add(halfColumn);
        basicInfoGrid.getColumnConstraints().add(halfColumn);
        basicInfoGrid.getStyleClass().add("sdd-metar-field-basic-info");
        
        basicInfoGrid.add(icaoLabel, 0,0);
        
        basicInfoGrid.add(timeLabel, 1, 0);
        GridPane.setHalignment(timeLabel, HPos.RIGHT);
        
        basicInfoGrid.add(windLabel, 0, 1);        
        GridPane.setHalignment(pressureLabel, HPos.RIGHT);
        basicInfoGrid.add(pressureLabel, 1, 1);
        
        ColumnConstraints columnConstraint = new ColumnConstraints();
        columnConstraint.fillWidthProperty().set(true);
        columnConstraint.setHgrow(Priority.ALWAYS);
        
        getColumnConstraints().add(columnConstraint);
        
        rawText.setText("Loading " + icao + "...");
        rawText.setEditable(false);
        GridPane.setFillWidth(rawText, true);
        rawText.setMinHeight(45);
        rawText.setMaxHeight(45);
        rawText.prefColumnCountProperty().set(50);
        rawText.setAlignment(Pos.TOP_LEFT);
        // The raw text follows the growing second column's preferred width.
        rawText.prefWidthProperty().bind(columnConstraint.prefWidthProperty());
        rawText.setVisible(showRawMetar);
        
        add(basicInfoGrid, 0, 0);
        add(rawText, 1, 0);
        
        // a double click removes this line from the list
        basicInfoGrid.setOnMouseClicked(event -> { 
            // Removal is posted through Platform.runLater, so it runs after the current click has
            // been handled.
            if (event.getClickCount() == 2) 
                Platform.runLater(() -> metarList.getChildren().remove(this));
        });
    }
    
    public String getIcao() {
        return icao;
    }
   
    public void toggleRawMetar() {
        rawText.setVisible(!rawText.isVisible());
    }
    
    public void updateFromDatabase() {
        // The lookup runs on the calling thread. The labels are only updated in the runLater
        // block.
        metar = MetarDataService.getInstance().metars.get(icao);
        
        Platform.runLater(() -> {
            if (metar != null) {
                rawText.setText(metar.toString());
                
                icaoLabel.setText(icao);
                
                // The cast to int truncates. In hPa, 1013.6 gives "Q1013". In inHg, 29.925 × 100
                // gives "A2992".
                if (metar.isQnhInHpa())
                    pressureLabel.setText("Q" + String.valueOf((int)metar.getAltimeter()));
                else
                    pressureLabel.setText("A" + String.valueOf((int)(metar.getAltimeterInHg() *100)));
                
                // A time of 0 or less shows "----Z". Otherwise the time is zero-padded to four
                // digits, so 930 shows "0930Z".
                if (metar.getTime() <= 0) {
                    timeLabel.setText("----Z");
                } else {
                    timeLabel.setText(String.format("%04dZ", metar.getTime()));
                }
                
                if (metar.getWind() != null) {
                    // Example: direction 50, speed 7, gusts 25 gives "050" + "07" + "G25" + "KT" =
                    // "05007G25KT". A variable wind starts with "VRB" instead.
                    String windString = metar.getWind().isVariable() ? "VRB" : String.format("%03d", metar.getWind().getDirection());
                    windString += String.format("%02d", (int) metar.getWind().getSpeed());
                    windString += metar.getWind().hasGusts() ? "G" + String.format("%02d", (int) metar.getWind().getGusts()) : "";
                    windString += "KT";
                    
                    windLabel.setText(windString);
                } else {
                    windLabel.setText("/////KT");
                }
            } else {
                // Only the raw text changes here. The labels keep whatever they last showed.
                rawText.setText("Unable to opsload METAR for " + icao);
            }
        });
    }
    
    /**
     * Two rows are equal when they have the same ICAO code, whatever their report or layout.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            MetarLine metarLine1 = (MetarLine)o;
            return ((MetarLine)o).icao != null && this.icao.equals(metarLine1.icao);
        }
        
        return false;
    }
    
    @Override
    public int hashCode() {
        return this.icao == null ?  0 : this.icao.hashCode();
    }

}
