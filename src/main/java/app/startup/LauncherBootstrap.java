/*
 * Drives the launcher startup path behind a splash screen: construction verifies AIRAC status
 * data, loads static data and then queues the launcher on the JavaFX thread. There the EULA gate
 * and the update check run before the launcher window opens. The window's boolean result either
 * exits the process or opens the main CwpWindow with default traffic layers. Failures along the
 * way show an error dialog and exit.
 */
package app.startup;

import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.launcher.data.CheckForUpdates;
import aero.ivao.softdev.ivac.launcher.data.DataUpdater;
import aero.ivao.softdev.ivac.ui.CwpWindow;
import aero.ivao.softdev.ivac.ui.launcher.LauncherWindow;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;
import app.dialog.ErrorDialog;
import app.ui.splash.SplashViewModel;

import java.io.IOException;
import java.util.function.Consumer;

import javafx.application.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LauncherBootstrap extends EulaGate {

    private static Logger logger;
    private SplashViewModel splash;
    /**
     * Static so that the result callback can drop the window reference once the launcher succeeds.
     */
    private static LauncherWindow launcherView;

    private LauncherBootstrap(SplashViewModel splashViewModel) {
        this.splash = splashViewModel;
        logger = LoggerFactory.getLogger(this.getClass());
        // Runs before the startup check, so a failure to build StatusDataLoader ends the process
        // before any launcher UI is queued.
        verifyAiracData();
        try {
            if (isStartupAllowed()) {
                DataManager.loadStaticData();
                showLauncher();
            } else {
                logger.error("Startup not allowed!");
            }
        } catch (IOException e) {
            // The dialog is posted with Platform.runLater so that it is built on the FX thread,
            // and its handler exits with status 0.
            Platform.runLater(() -> ErrorDialog.showError("Connection error",
                    "Oops, We could not contact the server,"
                            + " ensure that you are connected to the internet!"
                            + " If you are connected then the problem might be on our end."
                            + " In either case try again.",
                    event -> System.exit(0)));
        }
    }

    public static void start(SplashViewModel splashViewModel) {
        new LauncherBootstrap(splashViewModel);
    }

    private void checkForUpdates() {
        splash.setProgressText("Checking for updates ...");
        try {
            CheckForUpdates.INSTANCE.check();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorDialog.showError("Unable to check for updates!", e.getMessage());
            System.exit(0);
        }

        splash.setProgressText("Update IvAc AIRAC cycle aeronautical data ...");
        // This runs on the FX thread, because checkForUpdates is only called inside the runLater
        // block of showLauncher.
        DataUpdater.getInstance().run();
    }

    private void verifyAiracData() {
        splash.setProgressText("Verifying IvAc AIRAC data ...");
        try {
            // Only constructs the singleton, whose constructor downloads and parses status.xml.
            // That constructor throws UnsupportedOperationException when ASTERIX is enabled, and
            // the exception lands in the catch below.
            StatusDataLoader.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorDialog.showError("Unable to start!", e.getMessage());
            System.exit(0);
        }

        splash.setProgressText("Update IvAc AIRAC cycle aeronautical data ...");
        DataUpdater.getInstance().run();
    }

    private boolean isStartupAllowed() throws UnsupportedOperationException, IOException {
        // Always returns true, so the else branch in the constructor is never taken.
        return true;
    }

    private void showLauncher() {
        Platform.runLater(() -> {
            ensureEulaAccepted();
            checkForUpdates();

            launcherView = new LauncherWindow();
            launcherView.setOnResult((Consumer<Boolean>) result -> {
                if (!result) {
                    System.exit(0);
                } else {
                    launcherView = null;
                    TrafficLayerManager.INSTANCE.initialize(); // Initialize default traffic layers
                    final CwpWindow cwp = new CwpWindow();
                    cwp.show();
                }
            });
            launcherView.show();
        });
    }
}
