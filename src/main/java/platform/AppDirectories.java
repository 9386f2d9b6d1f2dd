package platform;

import aero.ivao.softdev.common.os.OSInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The per-user folders the operating system sets aside for application data.
 */
public final class AppDirectories {
    /**
     * Created eagerly when the class loads; the class holds no state.
     */
    private static final AppDirectories instance = new AppDirectories();

    private AppDirectories() {
    }

    public static AppDirectories getInstance() {
        return instance;
    }

    /**
     * Returns the user's data folder for the application, created if missing: %APPDATA%\app on
     * Windows, ~/Library/Application Support/app on macOS, $XDG_DATA_HOME/app or
     * ~/.local/share/app elsewhere.
     */
    public Path getUserDataDir(String app) {
        Path home = Paths.get(System.getProperty("user.home"));
        Path base;
        switch (OSInfo.getOSFamily()) {
            case WINDOWS:
                String appData = System.getenv("APPDATA");
                // An unset APPDATA falls back to the roaming folder under the home directory.
                base = appData != null ? Paths.get(appData) : home.resolve("AppData").resolve("Roaming");
                break;
            case MACOSX:
                base = home.resolve("Library").resolve("Application Support");
                break;
            default:
                String xdg = System.getenv("XDG_DATA_HOME");
                // XDG_DATA_HOME counts only when it is set and non-empty.
                base = xdg != null && !xdg.isEmpty() ? Paths.get(xdg) : home.resolve(".local").resolve("share");
        }
        Path dir = base.resolve(app);
        try {
            // Does nothing when the folder exists, but fails when a file that is not a directory
            // has that name.
            Files.createDirectories(dir);
        } catch (IOException e) {
            // Wrapped so callers need not handle a checked exception.
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
