/*
 * Base for the app's context menus: it adds a shared CSS style class and remembers the window the
 * menu was opened from.
 */
package app.menu;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

import javafx.scene.control.ContextMenu;

public class AppContextMenu extends ContextMenu {

    protected SddWindow parentWindow = null;

    public AppContextMenu() {
        getStyleClass().add("ivac-context-menu");
    }

    public void setParentWindow(SddWindow window) {
        this.parentWindow = window;
    }
}
