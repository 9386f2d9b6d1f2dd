/*
 * A small square button that opens or closes a context menu next to its parent window. The menu is
 * either one fixed instance or, when only a menu class was given, built anew from that class on
 * every click.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import app.menu.AppContextMenu;
import app.menu.MenuFactory;

/**
 * Extension of SDD button containing Context menu
 */
public class MenuSddButton extends SddButton {

    private AppContextMenu menu = null;
    private Class<? extends AppContextMenu> menuClass;
    private SddWindow parentWindow;

    public MenuSddButton(Class<? extends AppContextMenu> contextMenuClass, SddWindow parentWindow) {
        super();
        this.menuClass = contextMenuClass;
        this.parentWindow = parentWindow;
    }

    public MenuSddButton(AppContextMenu menu, SddWindow parentWindow) {
        super();
        this.parentWindow = parentWindow;
        this.menu = menu;
    }

    @Override
    protected void performAction() {
        AppContextMenu menu = null;

        // A fixed menu instance takes precedence; the class is used only when no instance was
        // passed.
        if (this.menu == null && menuClass != null)
            menu = MenuFactory.createMenu(menuClass, parentWindow);
        else
            menu = this.menu;

        if (menu != null) {
            if (menu.isShowing())
                menu.hide();
            else {
                menu.show(parentWindow);
                // The offsets are applied after show, placing the menu 8 px left of and 20 px
                // below the parent window's top-left corner.
                menu.setX(parentWindow.getX() - 8);
                menu.setY(parentWindow.getY() + 20);
            }
        }
    }
}
