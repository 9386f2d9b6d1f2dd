/*
 * Starts a JavaFX desktop client in a fixed order and shuts it down on request. main stores the
 * arguments and calls initAndLaunch. That method reads the debug property, creates the shared
 * static logger, sets Prism rendering properties, picks a base folder, loads configuration and
 * logs environment and Prism settings. It then hands control to the JavaFX launcher. start sets
 * the window title and icon and runs the remaining startup inside a splash screen callback,
 * picking one of two bootstraps by a configuration flag, while shutdown stops services, saves
 * configuration, closes databases and ends the JVM.
 */
package aero.ivao.softdev.ivac;

import app.startup.LauncherBootstrap;
import app.startup.ServicesBootstrap;

import aero.ivao.softdev.common.os.OSInfo;
import aero.ivao.softdev.ivac.asterix.Asterix;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.configuration.DefaultContentInstaller;
import aero.ivao.softdev.ivac.database.DatabaseEngine;
import aero.ivao.softdev.ivac.ui.SplashScreen;
import aero.ivao.softdev.ivac.voice.VhfManager;

import app.network.NetworkClient;

import com.sun.prism.impl.PrismSettings;

import errors.UncaughtExceptionLogger;

import fonts.FontLoader;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.image.Image;
import javafx.stage.Stage;

import platform.AppDirectories;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IVAC main class and entry point
 */
public final class IvAc extends Application {

    /**
     * Assigned only in initLogger, so every method that logs depends on initLogger having run
     * first; until then this is null.
     */
    private static Logger logger;

    /**
     * initAndLaunch passes this field, not a parameter, to Application.launch, so any caller in
     * the package that skips main must set it before calling initAndLaunch.
     */
    static String[] commandLineArgs;

    /**
     * The JavaFX runtime calls this after Application.launch, by which point initLogger has
     * already set the logger.
     */
    @Override
    public void start(Stage primaryStage) throws Exception {
        System.out.println("Starting up IvAc 2.x JavaFX Application");
        primaryStage.setTitle("IvAc");
        // The icon path is resolved through the class loader, so it is relative to the classpath
        // root rather than to this class's package.
        primaryStage.getIcons().add(new Image(this.getClass().getClassLoader().getResourceAsStream("images/icon-128x128.png")));

        logger.info("Starting IvAc 2 CWP ...");

        // The callback gets the splash view model for progress text. Content installation, the
        // exception handler, the UK locale and font loading all happen before either bootstrap
        // starts.
        SplashScreen.show((splashViewModel) -> {
            splashViewModel.setProgressText("Init environment ...");

            DefaultContentInstaller.installAll();

            // Set global Exception handler
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionLogger());

            // Set default Locale to UK
            Locale.setDefault(Locale.UK);

            // Force Loading of the font
            FontLoader.loadFonts();

            // Only one bootstrap runs: ServicesBootstrap when ASTERIX_ENABLED is true, otherwise
            // LauncherBootstrap; both receive the same splash model to report progress.
            if (Configuration.ASTERIX_ENABLED) ServicesBootstrap.start(splashViewModel);
            else LauncherBootstrap.start(splashViewModel);

            // The callback returns no result.
            return null;
        });

    }

    /**
     * The arguments must be stored before initAndLaunch, because that method reads them from the
     * static field.
     */
    public static void main(String[] args) {
        commandLineArgs = args;
        initAndLaunch();
    }

    static void initAndLaunch() {
        // Check Debug Flag
        String debugStr = System.getProperty("ivac.debug", "false");
        // Only the exact lowercase text "true" turns debug mode on; for example -Divac.debug=TRUE
        // leaves DEBUG_MODE unchanged. The flag is set before any other startup step runs.
        if (debugStr != null && debugStr.equals("true")) {
            Configuration.DEBUG_MODE = true;
        }

        // Initialize Debug Logger
        initLogger();

        // Configure Prism Java FX Settings
        configurePrismProperties();

        // Load Configuration file
        loadConfiguration();

        // Log System Properties
        logSystemInfo();

        // Log Prism Settings
        logPrismSettings();

        // Application.launch does not return until the JavaFX application has exited, and it may
        // be called only once per JVM; a second call throws IllegalStateException.
        Application.launch(commandLineArgs);

    }

    private static void initLogger() {
        // First Initialize the Logging System
        logger = LoggerFactory.getLogger(IvAc.class);
        // This is the first log line; every later step in initAndLaunch logs through this logger.
        logger.info("IVAC Logger Started");
    }

    private static void configurePrismProperties() {
        // These properties have to be in place before the JavaFX toolkit starts inside
        // Application.launch, which is why this step comes before it.
        System.setProperty("prism.forceGPU", "true");
        System.setProperty("prism.text", "native");
        System.setProperty("prism.lcdtext", "true");
    }

    private static void loadConfiguration() {
        // Set Root Run Folder
        Configuration.setRootRunFolder(resolveBaseFolder());

        // Load Configuration data
        logger.info("Loading ivac.conf ...");
        // The root run folder is stored first, then the configuration is loaded; this runs after
        // initLogger because it logs.
        Configuration.load();
    }

    private static Path resolveBaseFolder() {
        // The working directory is the default base. For example, starting from a folder that
        // holds ivac.conf keeps that folder; starting from anywhere else switches to the per-user
        // data folder named IvAc.
        Path workingDirPath = Paths.get(System.getProperty("user.dir"));
        Path basePath = workingDirPath;

        // If no ivac.conf is present in the working directory we will move our workspace
        // into the user's application data folder
        if (!workingDirPath.resolve("ivac.conf").toFile().exists()) {
            // Only the file's existence is checked here; its contents are read later by
            // Configuration.load.
            basePath = AppDirectories.getInstance().getUserDataDir("IvAc");
        }
        return basePath;
    }

    private static void logSystemInfo() {
        // Print some info on the Client Environment
        logger.info("---- client environment ----");
        // Logging only; nothing here changes state, and properties that are not set are logged as
        // null.
        logger.info("os.name={}", System.getProperty("os.name"));
        logger.info("os.arch={}", System.getProperty("os.arch"));
        logger.info("os.archbits={}", OSInfo.getOSBits());
        logger.info("os.version={}", System.getProperty("os.version"));
        logger.info("sun.arch.data.model={}", System.getProperty("sun.arch.data.model"));
        logger.info("sun.cpu.endian={}", System.getProperty("sun.cpu.endian"));
        logger.info("user.dir={}", System.getProperty("user.dir"));
        logger.info("user.home={}", System.getProperty("user.home"));
        logger.info("user.name={}", System.getProperty("user.name"));
        logger.info("file.separator={}", System.getProperty("file.separator"));
        // Logs the absolute form of "." next to user.dir, so the two can be compared in the log.
        logger.info("current.working.directory={}", Paths.get(".").toAbsolutePath().toString());

        logger.info("---- java runtime environment ----");
        logger.info("java.version={}", System.getProperty("java.version"));
        logger.info("java.runtime.version={}", System.getProperty("java.runtime.version"));
        logger.info("java.home={}", System.getProperty("java.home"));
        logger.info("java.vendor={}", System.getProperty("java.vendor"));
        logger.info("java.vm.version={}", System.getProperty("java.vm.version"));
        logger.info("java.vm.name={}", System.getProperty("java.vm.name"));
        logger.info("java.vm.info={}", System.getProperty("java.vm.info"));
        logger.info("java.vm.vendor={}", System.getProperty("java.vm.vendor"));
        logger.info("java.vm.specification.name={}", System.getProperty("java.vm.specification.name"));
        logger.info("java.vm.specification.vendor={}", System.getProperty("java.vm.specification.vendor"));
        logger.info("java.vm.specification.version={}", System.getProperty("java.vm.specification.version"));
        // Shows both the property text and the headless state that GraphicsEnvironment actually
        // reports.
        logger.info("java.awt.headless={} [{}]", System.getProperty("java.awt.headless"), GraphicsEnvironment.isHeadless());
        logger.info("awt.useSystemAAFontSettings={}", System.getProperty("awt.useSystemAAFontSettings"));
        logger.info("sun.java2d.noddraw={}", System.getProperty("sun.java2d.noddraw"));
        logger.info("sun.java2d.dpiaware={}", System.getProperty("sun.java2d.dpiaware"));
        // Uses isRetinaDisplay, so this logs a true/false value, not the raw scale factor.
        logger.info("apple.awt.contentScaleFactor (RETINA)={}", isRetinaDisplay());
        logger.info("apple.awt.graphics.UseQuartz={}", System.getProperty("apple.awt.graphics.UseQuartz"));
        logger.info("apple.laf.useScreenMenuBar={}", System.getProperty("apple.laf.useScreenMenuBar"));
        logger.info("javafx.version={}", System.getProperty("javafx.version"));
        logger.info("javafx.debug={}", System.getProperty("javafx.debug"));
        logger.info("javafx.verbose={}", System.getProperty("javafx.verbose"));
        logger.info("java.class.path={}", System.getProperty("java.class.path"));
        logger.info("java.library.path={}", System.getProperty("java.library.path"));
    }

    private static void logPrismSettings() {
        logger.info("---- java prism ----");
        // Most values come from PrismSettings fields. Lines marked [Properties] read
        // System.getProperty directly and show null when the property is unset.
        logger.info("prism.verbose={}", PrismSettings.verbose);
        logger.info("prism.printStats={}", PrismSettings.prismStatFrequency);
        logger.info("prism.perfLog={}", PrismSettings.perfLog);
        logger.info("prism.order={}", PrismSettings.tryOrder);
        logger.info("prism.forceGPU={}", PrismSettings.forceGPU);
        logger.info("prism.lcdtext={} [Properties]", System.getProperty("prism.lcdtext"));
        logger.info("prism.text={} [Properties] (t2k,pisces,openpisces)", System.getProperty("prism.text"));
        logger.info("prism.primTextureSize={}", PrismSettings.primTextureSize);
        logger.info("prism.trace={}", PrismSettings.trace);
        logger.info("prism.tessa={} [Properties]", System.getProperty("prism.tessa"));
        logger.info("prism.tessaa={} [Properties]", System.getProperty("prism.tessaa"));
        logger.info("prism.allowhidpi={}", PrismSettings.allowHiDPIScaling);
        logger.info("prism.isVsyncEnabled={}", PrismSettings.isVsyncEnabled);
        logger.info("prism.minRTTSize={}", PrismSettings.minRTTSize);
        logger.info("prism.maxTextureSize={}", PrismSettings.maxTextureSize);
        logger.info("prism.disableD3D9Ex={}", PrismSettings.disableD3D9Ex);

        logger.info("prism.allowHiDPIScaling={}", PrismSettings.allowHiDPIScaling);
        logger.info("prism.noclamptozero={}", PrismSettings.noClampToZero);
        logger.info("prism.forcepowerof2={}", PrismSettings.forcePow2);
        logger.info("prism.noFallback={}", PrismSettings.noFallback);
        logger.info("prism.cacheSimpleShapes={}", PrismSettings.cacheSimpleShapes);
        logger.info("prism.cacheComplexShapes={}", PrismSettings.cacheComplexShapes);
        logger.info("prism.multisample={} [Properties]", System.getProperty("prism.multisample"));

        logger.info("prism.printRenderGraph={}", PrismSettings.printRenderGraph);
        logger.info("prism.glyphCacheHeight={}", PrismSettings.glyphCacheHeight);
        logger.info("prism.glyphCacheWidth={}", PrismSettings.glyphCacheWidth);
        logger.info("prism.maxVram={}", PrismSettings.maxVram);
        logger.info("prism.targetVram={}", PrismSettings.targetVram);


    }

    public static boolean isRetinaDisplay() {
        // The value comes from the AWT toolkit's desktop properties; anything that is not a Float,
        // including null when the property is absent, gives false.
        Object obj = Toolkit.getDefaultToolkit().getDesktopProperty("apple.awt.contentScaleFactor");
        if (obj instanceof Float) {
            Float f = (Float) obj;
            // intValue truncates the fraction, so 2.0 or 2.5 gives true while 1.5 becomes 1 and
            // gives false.
            int scale = f.intValue();
            return (scale == 2);
        } else {
            return false;
        }
    }

    /**
     * Shutdown the IVAC application in a proper way
     */
    public static void shutdown() {
        logger.info("Exiting IvAc ...");

        // Platform.exit runs first; the steps after it run on the calling thread regardless of the
        // JavaFX shutdown.
        Platform.exit();

        // The network is disconnected only when connected, while voice is disconnected every time.
        if (NetworkClient.getInstance().isConnected()) NetworkClient.getInstance().disconnect();
        VhfManager.INSTANCE.disconnect();
        // Asterix is stopped only under the same flag that selects ServicesBootstrap at startup.
        if (Configuration.ASTERIX_ENABLED) Asterix.INSTANCE.stop();

        logger.info("Saving ivac.conf ...");
        // Configuration is saved after connections close and before the databases close.
        Configuration.save();

        logger.info("Stopping DatabaseEngine ...");
        // System.exit(0) follows, ending the JVM even if other non-daemon threads are still
        // running.
        DatabaseEngine.closeAllDatabases();

        // Terminate the JVM
        System.exit(0);
    }
}
