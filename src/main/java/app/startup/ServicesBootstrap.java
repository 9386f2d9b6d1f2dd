/*
 * Drives the ASTERIX startup path. Construction starts the database engine, loads static, FIR and
 * OPS data, starts the tracker, FPMS and STCA services, and then starts the ASTERIX listener, all
 * on the calling thread while updating the splash text. Only the main CwpWindow and its default
 * traffic layers are created on the JavaFX thread, queued after every service has started.
 */
package app.startup;

import aero.ivao.softdev.ivac.asterix.Asterix;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.database.DatabaseEngine;
import aero.ivao.softdev.ivac.database.OpsImportData;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.draledex.stca.Stca;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.ui.CwpWindow;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;
import app.ui.splash.SplashViewModel;

import javafx.application.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServicesBootstrap {
    private static Logger logger;
    private SplashViewModel splash;

    private ServicesBootstrap(SplashViewModel splashViewModel) {
        this.splash = splashViewModel;
        logger = LoggerFactory.getLogger(this.getClass());
        startServices();
    }

    public static void start(SplashViewModel splashViewModel) {
        new ServicesBootstrap(splashViewModel);
    }

    private void startServices() {
        // This text is replaced at once by the first step of startCoreServices.
        splash.setProgressText("Start ASTERIX radar data feed ...");
        logger.info("Eurocontrol Asterix protocol support enabled.");

        startCoreServices();
        startAsterix();
        startUi();
    }

    /**
     * Steps run one after another in this order. Any exception thrown by one step propagates out
     * of start and skips the steps after it.
     */
    private void startCoreServices() {
        splash.setProgressText("Starting ATFMS & FPMS Database Engine ...");
        DatabaseEngine.start();

        DataManager.loadStaticData();

        splash.setProgressText("Loading FIR Configuration ...");
        FirConfiguration.load();

        splash.setProgressText("Importing OPS Data ...");
        OpsImportData.ImportData();

        splash.setProgressText("Loading Static Data ...");
        DataManager.loadFirData();

        splash.setProgressText("Starting Tracker v2 ...");
        Tracker.INSTANCE.start();

        splash.setProgressText("Starting FPMS ...");
        Fpms.INSTANCE.start();

        splash.setProgressText("Starting SAFETY NETS - STCA ...");
        Stca.INSTANCE.start();

    }

    private void startUi() {
        // Queued with Platform.runLater because JavaFX windows must be created on the FX
        // application thread.
        Platform.runLater(() -> {
            TrafficLayerManager.INSTANCE.initialize(); // Initialize default traffic layers
            final CwpWindow cwp = new CwpWindow();
            cwp.show();
        });
    }

    private void startAsterix() {
        splash.setProgressText("Starting Asterix Multicast Listener ...");
        Asterix.INSTANCE.start();
    }
}
