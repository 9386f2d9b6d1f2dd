/*
 * Common empty base type for the app's custom popup menu items.
 */
package app.menu.item;

import javafx.scene.control.CustomMenuItem;

public class PopupCustomItem extends CustomMenuItem {
}
