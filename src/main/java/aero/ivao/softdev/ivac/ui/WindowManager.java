/*
 * A lazily created singleton that shares references to the CWP window, the main menu and the open
 * SDD windows keyed by id. Writes to the window map take windowsMutex, and closeWindow closes and
 * unregisters a window, then asks the menu to refresh its buttons.
 */
package aero.ivao.softdev.ivac.ui;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;
import menu.MainMenu;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WindowManager {
  private transient Logger log = LoggerFactory.getLogger(getClass());

  private static WindowManager instance = null;

  private CwpWindow cwpWindow = null;

  private MainMenu menu = null;

  private Map<String, SddWindow> windows = new HashMap<String, SddWindow>(20);
  private final Object windowsMutex = new Object();

  /**
   * Being synchronized means concurrent first calls still create a single instance.
   */
  public static synchronized WindowManager getInstance() {
    if (instance == null) {
      instance = new WindowManager();
    }
    return instance;
  }

  public void setCwpWindow(CwpWindow cwp) {
    cwpWindow = cwp;
  }

  public CwpWindow getCwpWindow() {
    return cwpWindow;
  }

  public void setMenu(MainMenu menu) {
    this.menu = menu;
  }

  public MainMenu getMenu() {
    return this.menu;
  }

  public SddWindow getWindow(String id) {
    return windows.get(id);
  }

  /**
   * Registering an id again replaces the earlier entry without closing it.
   */
  public void registerWindow(String id, SddWindow window) {
    log.debug("WM+:{}", id);

    windows.keySet().forEach((windowId) -> { log.info("W: " + windowId); });

    synchronized (windowsMutex) {
      windows.put(id, window);
    }
  }

  public void closeWindow(String id) {
    SddWindow win = windows.get(id);

    if (win != null) {
      win.close();
    }

    synchronized (windowsMutex) {
      windows.remove(id);
    }

    // Requires setMenu to have been called. The id is removed and the buttons refreshed even when
    // no window was registered under that id.
    getMenu().refreshButtons();
  }

  public boolean hasWindow(String id) {
    return windows.containsKey(id);
  }
}
