package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.atis.Atis;
import aero.ivao.softdev.ivac.atis.AtisObserver;
import aero.ivao.softdev.ivac.database.ops.Airport;
import app.atis.ui.AtisGeneralPanel;
import app.atis.ui.ApproachPanel;
import app.atis.ui.ArrivalRunwayPanel;
import app.atis.ui.DeparturePanel;
import app.atis.ui.DepartureRunwayPanel;
import app.ui.labeled.LabeledTextArea;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * ATIS editor window that listens to ATISManager and rebuilds the preview text from the current
 * ATIS.
 */
public class AtisWindow extends SddWindow implements AtisObserver {

    private final Object lock = new Object();
    private HBox root;
    private LabeledTextArea previewPane;
    private LabeledTextArea opsTextPane;
    private AtisGeneralPanel airportPane;
    private ApproachPanel approachRunwayPane;
    private ArrivalRunwayPanel approachTypePane;
    private DeparturePanel departureRunwayPane;
    private DepartureRunwayPanel departureTypePane;
    private Button saveButton;


    public AtisWindow() {
        super("ATIS", "ATIS Information", 700, 410);

        previewPane = new LabeledTextArea("PREVIEW");
        opsTextPane = new LabeledTextArea("OPS TEXT");

        airportPane = new AtisGeneralPanel(this);
        approachRunwayPane = new ApproachPanel(this);
        approachTypePane = new ArrivalRunwayPanel(this);
        departureRunwayPane = new DeparturePanel(this);
        departureTypePane = new DepartureRunwayPanel(this);
        saveButton = new Button("SAVE");

        buildContent();
        addContent(root);
        setResizable(false);

        // Registered as a listener from the constructor, so onAtisChanged can run before
        // refreshAtis has loaded the panels.
        ATISManager.INSTANCE.addListener(this);

        // Loads the current ATIS into every panel; this throws if ATISManager has no ATIS yet, as
        // neither this nor refreshPreview checks for null.
        refreshAtis();
    }

    protected void buildContent() {
        root = new HBox(10.0);
        VBox leftPane = new VBox(10.0);
        VBox rightPane = new VBox(10.0);
        VBox approach = new VBox(10.0);
        approach.getChildren().add(approachRunwayPane);
        approach.getChildren().add(approachTypePane);
        approach.getStyleClass().add("vertical-10-spacing");
        VBox departure = new VBox(10.0);
        departure.getChildren().add(departureRunwayPane);
        departure.getChildren().add(departureTypePane);
        departure.getStyleClass().add("vertical-10-spacing");
        HBox lastRow = new HBox();

        // Any real edit of the ops text is written straight into the ATIS and the preview is
        // rebuilt; an unchanged value is skipped.
        opsTextPane.getTextArea().textProperty().addListener((observable, oldValue, newValue) -> {
            if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
                return;
            }
            ATISManager.INSTANCE.getAtis().setOpsText(observable.getValue());
            refreshPreview();
        });
        opsTextPane.setMinWidth(370);
        opsTextPane.setMaxHeight(85);
        lastRow.getChildren().add(this.opsTextPane);
        leftPane.getChildren().add(this.airportPane);
        leftPane.getChildren().add(approach);
        leftPane.getChildren().add(departure);
        leftPane.getChildren().add(lastRow);
        previewPane.getTextArea().setEditable(false);
        previewPane.getTextArea().setWrapText(true);
        previewPane.getTextArea().setMinHeight(250);
        previewPane.getTextArea().setMaxHeight(250);
        rightPane.getChildren().add(previewPane);
        HBox buttons = new HBox(10.0);
        buttons.setMinHeight(90);
        buttons.setAlignment(Pos.BOTTOM_RIGHT);
        buttons.getChildren().add(saveButton);
        // Saving only sends the current ATIS; edits are already applied as they are made.
        saveButton.setOnAction(event -> {
            ATISManager.INSTANCE.sendAtisToNetwork();
        });
        VBox.setVgrow(rightPane, Priority.ALWAYS);
        rightPane.getChildren().add(buttons);
        root.getChildren().add(leftPane);
        root.getChildren().add(rightPane);
        rightPane.autosize();
        leftPane.autosize();
    }

    @Override
    public synchronized void onAtisChanged() {
        synchronized (lock) {
            Atis atis = ATISManager.INSTANCE.getAtis();

            if (atis == null) {
                return;
            }

            ((ComboBox) this.airportPane.getAtisBox().getControl()).getSelectionModel().select(atis.getLetter());

            previewPane.setText(atis.toString());

            airportPane.getTaField().setText(String.valueOf(atis.getTransitionAltitude()));
            airportPane.getTrlField().setText(String.valueOf(atis.getTransitionLevel()));
        }
    }

    public ComboBox<Airport> getAirportBox() {
        return (ComboBox) this.airportPane.getAirportBox().getControl();
    }

    /**
     * Refreshes the ATIS time before rendering, so the preview shows the moment of the last edit.
     */
    public void refreshPreview() {
        Atis atis = ATISManager.INSTANCE.getAtis();
        atis.refreshTime();
        previewPane.setText(atis.toString());
    }

    public void refreshAtis() {
        Atis atis = ATISManager.INSTANCE.getAtis();

        this.airportPane.loadAtis(atis);
        approachRunwayPane.loadAtis(atis);
        approachTypePane.populate(atis);
        departureRunwayPane.loadAtis(atis);
        departureTypePane.populate(atis);
        opsTextPane.setText(atis.getOpsText());

        refreshPreview();
    }

    public boolean isMinimal() {
        return this.airportPane.isMinimal();
    }
}
