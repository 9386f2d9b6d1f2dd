/*
 * Builds the main menu by adding its controls in a fixed order. Spacer panes of height 5.0 split
 * the controls into groups: QDM and CLEAN; MAPS and GND; TEXT; then the remaining broker toggles.
 */
package ui.menu;

import app.jalrovia.JalroVia;
import ui.popup.FixedHeightPane;

public class MainMenu extends JalroVia {

    @Override
    public void build() {
        buildButtons();
    }


    private void buildButtons() {

        // Each control receives this menu so its handler can reach the menu's pane, close it, or
        // position a popup.
        this.addChild(new QdmButton(this));
        this.addChild(new CleanButton(this));
        this.addChild(new FixedHeightPane(5.0));
        this.addChild(new MapsButton(this));
        this.addChild(new GndButton(this));
        this.addChild(new FixedHeightPane(5.0));
        this.addChild(new TextButton(this));
        this.addChild(new FixedHeightPane(5.0));
        this.addChild(new BrtButton(this));
        this.addChild(new FiltersButton(this));
        this.addChild(new QuickLookButton(this));
        this.addChild(new FullScreenButton(this));
        this.addChild(new MenuButton(this));
    }
}
