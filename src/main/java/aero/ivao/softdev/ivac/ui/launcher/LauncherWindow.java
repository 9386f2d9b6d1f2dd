/*
 * Builds the launcher window where the user picks a FIR and a position and then starts a session.
 * The constructor lays out three nested grids and creates the panels, several of which receive
 * this window or sibling panels. loadFir fetches a FIR's positions on a worker thread.
 * startSession writes the user's choices into the global Configuration and starts each subsystem
 * in order on another worker thread. Both disable the root while working, and finish reports true
 * or false to onResult.
 */
package aero.ivao.softdev.ivac.ui.launcher;

import launcher.widgets.FirButtonsBox;
import launcher.widgets.FirListView;
import launcher.widgets.FirSearchBox;
import launcher.widgets.LauncherButtonsBox;
import launcher.widgets.LoaderBox;
import launcher.widgets.LoginBox;
import launcher.widgets.ObserverBox;
import launcher.widgets.OptionsBox;
import launcher.widgets.PositionInfoBox;
import launcher.widgets.PositionListView;
import launcher.widgets.SectorListView;

import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.data.holders.atc.GalteRen;
import aero.ivao.softdev.ivac.database.DatabaseEngine;
import aero.ivao.softdev.ivac.database.OpsImportData;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.launcher.data.Fir;
import aero.ivao.softdev.ivac.launcher.data.FirInstaller;
import aero.ivao.softdev.ivac.presets.Presets;
import aero.ivao.softdev.ivac.draledex.stca.Stca;
import aero.ivao.softdev.ivac.security.ClientSecurityCheck;
import aero.ivao.softdev.ivac.security.ClientSecurityException;
import aero.ivao.softdev.ivac.security.Device;
import aero.ivao.softdev.ivac.trackcorrelator.TrackCorrelator;
import aero.ivao.softdev.ivac.tracker.Tracker;

import app.dialog.ErrorDialog;
import app.network.NetworkClient;
import app.window.CustomTitleStage;
import atfms.AtfmsDataService;
import metar.MetarDataService;

import java.nio.file.Paths;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.RowConstraints;

public class LauncherWindow extends CustomTitleStage {

    /**
     * Called by finish with true after a completed start, or false when the window is closed; may
     * stay null.
     */
    public Consumer<Boolean> onResult;


    /* Panels */
    public LoginBox credentialsPanel;
    private SectorListView sectorPanel;
    private PositionInfoBox positionPanel;
    public ObserverBox observerPanel;
    public FirListView firList;
    private FirSearchBox positionFilter;
    private FirButtonsBox loginOptions;
    private OptionsBox optionsPanel;
    private LauncherButtonsBox buttonPanel;
    private LoaderBox progressPanel;

    /* Containers */
    private HBox buttonsBox = new HBox();

    private GridPane infoGrid = new GridPane();
    private GridPane mainGrid = new GridPane();
    private GridPane positionGrid = new GridPane();
    /**
     * loadFir fills this list, and saveLoginSettings reads its selection for an ATC login.
     */
    public final PositionListView atcPositionList;


    public LauncherWindow() {

        // The grids are field initializers, so they exist before these methods set their
        // constraints.
        configureWindow();
        configureMainGrid();
        configurePositionGrid();
        configureInfoGrid();
        configureButtons();

        progressPanel = new LoaderBox();
        credentialsPanel = new LoginBox();

        // Several panels take this window, firList or progressPanel, so those must be created
        // first.
        firList = new FirListView(this);
        positionFilter = new FirSearchBox(firList);
        loginOptions = new FirButtonsBox(this, firList, progressPanel);

        positionPanel = new PositionInfoBox();
        observerPanel = new ObserverBox();
        sectorPanel = new SectorListView();
        atcPositionList = new PositionListView(observerPanel, sectorPanel, positionPanel);
        optionsPanel = new OptionsBox();
        buttonPanel = new LauncherButtonsBox(this);

        // Rows 1 and 3 are the empty 3-pixel separators from configureMainGrid; each index here
        // must match that row order.
        mainGrid.add(credentialsPanel, 0, 0);
        mainGrid.add(positionGrid, 0, 2);
        mainGrid.add(infoGrid, 0, 4);
        mainGrid.add(buttonPanel, 0, 5);
        mainGrid.add(progressPanel, 0, 6);

        // Search and observer boxes sit on top, both lists sit in the stretching middle row, and
        // the FIR buttons are below.
        positionGrid.add(positionFilter, 0, 0);
        positionGrid.add(observerPanel, 1, 0);
        positionGrid.add(firList, 0, 1);
        positionGrid.add(atcPositionList, 1, 1);
        positionGrid.add(loginOptions, 0, 2);

        infoGrid.add(new Label("Position"), 0, 0);
        infoGrid.add(positionPanel, 0, 1);
        infoGrid.add(new Label("Sectors"), 1, 0);
        infoGrid.add(sectorPanel, 1, 1);
        infoGrid.add(optionsPanel, 0, 2);


        setContent(mainGrid);
        LauncherStyle.INSTANCE.applyStyle(getScene());

        setOnShown(event -> firList.requestFocus());
        setOnCloseRequest(event -> finish(false));


    }

    /**
     * Needs a selected FIR and, unless observer mode is on, a selected ATC position, because both
     * are used without null checks.
     */
    public void startSession() {
        getScene().getRoot().setDisable(true);

        // Runs on a new thread; the values passed to showProgress rise from 1 to 98, and only the
        // final finish call returns to the FX thread.
        new Thread(() -> {

            progressPanel.showProgress("Starting ...", 1);

            Fir selectedFir = firList.getSelectionModel().getSelectedItem();
            Configuration.FIR = selectedFir.getIcao().toLowerCase();
            boolean observer = observerPanel.isObserver();
            Configuration.USER_OBSERVER = observer;

            progressPanel.showProgress("Save Configuration ...", 6);
            Configuration.save();
            Configuration.load();

            progressPanel.showProgress("Loading FIR Configuration ...", 12);

            // A FIR ending in "*" is loaded from the FIR_DATAPREP directory, under a folder named
            // without the star; for example, "lfff*" resolves to FIR_DATAPREP/lfff.
            if (Configuration.FIR.endsWith("*")) {
                Configuration.PATH_FIR_ROOT = Paths.get(Configuration.FIR_DATAPREP);
                Configuration.PATH_FIR = Configuration.PATH_FIR_ROOT.resolve(Configuration.FIR.replace("*", ""));
            }

            /* Loading FIR configurations */
            progressPanel.showProgress("Starting Database Engine ...", 18);
            DatabaseEngine.start();

            progressPanel.showProgress("Load FIR configuration ...", 20);
            // Must load before saveLoginSettings, because an observer login copies its theme,
            // label and preset from FirConfiguration.
            FirConfiguration.load();


            progressPanel.showProgress("Save User Configuration ...", 24);
            // Also sets USER_VID, which verifyClient reads, so it has to run before the client
            // check.
            saveLoginSettings(observer);

            progressPanel.showProgress("Reload FIR configuration ...", 30);
            FirConfiguration.load();


            progressPanel.showProgress("Save User Configuration ...", 35);
            Configuration.resetLabelPath();
            Configuration.save();

            progressPanel.showProgress("Client verification", 42);
            // On a failed check the thread ends here: no subsystem starts, finish is not called
            // and the root stays disabled until the error dialog, if shown, is closed.
            if(!verifyClient()) {
                return;
            }

            progressPanel.showProgress("Applying FIR Workspace Configuration ...", 47);
            FirConfiguration.applyFirConf();

            progressPanel.showProgress("Importing OPS Data ...", 55);
            OpsImportData.ImportData();

            progressPanel.showProgress("Loading Static Data ...", 60);
            DataManager.loadFirData();


            progressPanel.showProgress("Loading ATC Position Preset ...", 65);
            Presets.INSTANCE.initialize();

            progressPanel.showProgress("Starting Tracker ...", 70);
            Tracker.INSTANCE.start();

            progressPanel.showProgress("Starting FPMS ...", 72);
            Fpms.INSTANCE.start();

            progressPanel.showProgress("Starting SAFETY NETS - STCA ...", 75);
            Stca.INSTANCE.start();

            progressPanel.showProgress("Starting ATIS ...", 78);
            ATISManager.INSTANCE.start();

            // The network client and the ATFMS and METAR services start only when IVAO_ENABLED is
            // set; otherwise progress jumps from 78 to 98.
            if (Configuration.IVAO_ENABLED) {

                progressPanel.showProgress("Starting IVAO Network Interface ...", 80);
                // Only creating the instance matters here; the returned client is not kept.
                NetworkClient.getInstance();

                progressPanel.showProgress("Starting ATFMS Data service ...", 83);
                AtfmsDataService galteRenService = new AtfmsDataService();
                galteRenService.start();

                progressPanel.showProgress("Starting METAR Data service ...", 95);
                MetarDataService metarDataService = MetarDataService.getInstance();
                metarDataService.start();

            }

            progressPanel.showProgress("Starting Track Correlator ...", 98);
            final TrackCorrelator trackCorrelator = TrackCorrelator.getInstance();
            trackCorrelator.startThread();

            progressPanel.hide();

            Platform.runLater(() -> {
                finish(true);
            });
        }).start();

    }


    /**
     * Checks the user's VID against this device's description. Returns false when the check fails
     * or throws, and only a thrown exception shows a dialog whose close handler re-enables the
     * window.
     */
    private boolean verifyClient() {
        try {
            return ClientSecurityCheck.INSTANCE.check(Configuration.USER_VID, Device.INSTANCE.toString());
        } catch (ClientSecurityException e) {
            Platform.runLater(()-> {
                ErrorDialog.showError("Client verification error", e.getMessage(), event -> getScene().getRoot().setDisable(false));
            });
        }
        return false;
    }

    private void saveLoginSettings(boolean observer) {
        if (observer) {
            LauncherSettings.applyObserverCallsign(observerPanel.callsignField.getText().toUpperCase());
        } else {
            // The selected position's fields are copied directly, so a selection is required here.
            LauncherSettings.applyAtcPosition(atcPositionList.getSelectionModel().getSelectedItem());
        }


        Configuration.USER_REALNAME = credentialsPanel.getRealName();
        Configuration.USER_VID = credentialsPanel.getVid();
        // Uses the callsign that the branch above just stored.
        Configuration.VOICE_CHANNEL = observer ? Configuration.USER_CALLSIGN_OBS : Configuration.USER_CALLSIGN_ATC;
        Configuration.USER_PASSWORD = credentialsPanel.getPasswordHash();


        Configuration.USER_TEXT_ONLY = optionsPanel.isTextOnly();
        Configuration.USER_HIDE_SUPERVISOR = optionsPanel.isHideSupervisor();
        Configuration.VOICE_NATIVE_T2_ENABLED = optionsPanel.isTs2Enabled();

    }


    public void finish(boolean result) {
        close();
        if (onResult != null) {
            onResult.accept(result);
        }
    }

    private void configureInfoGrid() {
        infoGrid.getStyleClass().add("info-container");
        infoGrid.setAlignment(Pos.CENTER);

        ColumnConstraints columnConstraint = new ColumnConstraints();
        columnConstraint.setPercentWidth(50);
        // One 50 percent constraint object serves both columns, splitting the grid evenly.
        infoGrid.getColumnConstraints().addAll(columnConstraint, columnConstraint);

        infoGrid.getRowConstraints().add(new RowConstraints(38));
        infoGrid.getRowConstraints().add(new RowConstraints(70));

        // Heading row of 38 pixels and panel row of 70 pixels, then a row with no minimum that
        // prefers 500 and can grow to at most 500.
        infoGrid.getRowConstraints().add(new RowConstraints(0, 500, 500));
    }

    /**
     * Does the download and file load off the FX thread, then updates the list, progress panel and
     * selection back on it.
     */
    public void loadFir(Fir fir) {
        getScene().getRoot().setDisable(true);

        progressPanel.showProgress("Loading " + fir.getIcao().toUpperCase() + " FIR Definition ...", 50);

        new Thread(() -> {
            // A FIR failing Fir.isValidIcao is downloaded first and the FIR list reloaded before
            // its positions are read.
            if (!Fir.isValidIcao(fir.getIcao())) {
                FirInstaller.getInstance().download(fir);
                firList.reload();
            }

            // Looked up by lower-cased ICAO; a null result leaves the previous positions shown.
            GalteRen galteRen = DataManager.loadGalteRenFromFile(fir.getIcao().toLowerCase());
            Platform.runLater(() -> {

                if (galteRen != null) {
                    atcPositionList.setPositions(galteRen.positions);
                }

                progressPanel.hide();
                getScene().getRoot().setDisable(false);
                firList.getSelectionModel().select(fir);
            });
        }).start();
    }



    public void setOnResult(Consumer<Boolean> callback) {
        onResult = callback;
    }


    private void configureButtons() {
        buttonsBox.setAlignment(Pos.CENTER_RIGHT);
        buttonsBox.setPrefWidth(2000);
        buttonsBox.setMaxWidth(2000);
        buttonsBox.getStyleClass().add("buttons-container");
    }


    private void configurePositionGrid() {
        positionGrid.getStyleClass().add("fir-position-container");
        positionGrid.getRowConstraints().add(new RowConstraints());
        // The middle row, holding both lists, can grow to 2000 pixels, while the top and bottom
        // rows size to their content.
        positionGrid.getRowConstraints().add(new RowConstraints(0, 2000, 2000));
        positionGrid.getRowConstraints().add(new RowConstraints());

        ColumnConstraints halfWidth = new ColumnConstraints();
        halfWidth.setPercentWidth(50);
        positionGrid.getColumnConstraints().addAll(halfWidth, halfWidth);
    }

    private void configureMainGrid() {
        // Row heights in order: credentials 60, separator, lists 300, separator, info 212, buttons
        // 36, progress 1 to 200, then an unconstrained row.
        mainGrid.getRowConstraints().add(new RowConstraints(60));
        addSeparatorRow();
        mainGrid.getRowConstraints().add(new RowConstraints(300));
        addSeparatorRow();
        mainGrid.getRowConstraints().add(new RowConstraints(212));
        mainGrid.getRowConstraints().add(new RowConstraints(36));
        mainGrid.getRowConstraints().add(new RowConstraints(1, 200, 200));
        mainGrid.getRowConstraints().add(new RowConstraints());
    }

    private boolean addSeparatorRow() {
        return mainGrid.getRowConstraints().add(new RowConstraints(3));
    }

    private void configureWindow() {
        // Fixed 675 by 675 window; the icon comes from a classpath resource.
        setTitle("IVAC - Virtual ATC Client v2.0.6");
        setWidth(675);
        setHeight(675);
        getIcons().add(new Image(getClass().getClassLoader().getResourceAsStream("images/icon-128x128.png")));
    }

}
