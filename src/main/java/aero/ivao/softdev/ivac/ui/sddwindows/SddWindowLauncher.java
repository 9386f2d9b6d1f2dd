/*
 * Toggles SDD windows by id. An unknown id creates the window from its class and shows it; a known
 * window is hidden if it is showing, and is otherwise pulled back onto the screen if needed and
 * shown.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import aero.ivao.softdev.ivac.ui.WindowManager;

public class SddWindowLauncher {
    private static final Logger logger = LoggerFactory.getLogger(SddWindowLauncher.class);

    public static void openWindow(String id, Class<? extends SddWindow> winClass) {
        SddWindow win = WindowManager.getInstance().getWindow(id);

        if (win == null) {
            try {
                // Reflective construction needs a public no-argument constructor; the window
                // registers itself under its own id, so later calls find it only if that id
                // matches the one passed here.
                win = winClass.newInstance();
                win.show();

            } catch (Exception ex) {
                // Creation failures are logged and not rethrown.
                logger.error("Failed to create SDD Window: " + id, ex);
            }
            return;
        }

        if (win.isShowing()) {
            win.hide();
        } else {
            win.ensureOnScreen();
            win.show();
        }
    }

    public static boolean isWindowShowing(final String id) {
        SddWindow win = WindowManager.getInstance().getWindow(id);
        return win != null ? win.isShowing() : false;
    }

    public static SddWindow getWindow(String id) {
        return WindowManager.getInstance().getWindow(id);
    }
}
