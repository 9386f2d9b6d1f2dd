/*
 * Builds one shared instance of each preset menu when the class loads and hands it out on request.
 * Because instances are shared, each createMenu call repoints the same menu at the latest parent
 * window.
 */
package app.menu;

import app.menu.preset.AssumeReleaseMenu;
import app.menu.preset.ColumnsMenu;
import app.menu.preset.PresetsMenu;
import app.menu.preset.SharedColumnsMenu;
import app.menu.preset.ShowAllMenu;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

import java.util.HashMap;
import java.util.Map;

public class MenuFactory {

    private static Map<Class<? extends AppContextMenu>, AppContextMenu> menus = new HashMap<>();

    static {
        menus.put(ColumnsMenu.class, new ColumnsMenu());
        menus.put(ShowAllMenu.class, new ShowAllMenu());

        menus.put(SharedColumnsMenu.class, new SharedColumnsMenu());

        menus.put(PresetsMenu.class, new PresetsMenu());

        menus.put(AssumeReleaseMenu.class, new AssumeReleaseMenu());
    }

    /**
     * clazz must be one of the registered classes; any other makes get return null, and
     * setParentWindow then throws NullPointerException.
     */
    public static AppContextMenu createMenu(Class<? extends AppContextMenu> clazz, SddWindow parentWindow) {
        AppContextMenu menu = menus.get(clazz);
        menu.setParentWindow(parentWindow);

        return menu;
    }
}
