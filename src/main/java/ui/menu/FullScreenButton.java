/*
 * Menu toggle labelled FULL for the broker's FULLSCREEN function. Its selection mirrors the
 * registry state when the menu is built.
 */
package ui.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class FullScreenButton extends JalroViaToggleButton {

    public FullScreenButton(JalroVia s) {
        super(s);
        this.setText("FULL");
        this.setSelected(BrokerFunctionRegistry.getInstance().isActive("FULLSCREEN", null));
        this.setOnAction(event -> {
            // Unlike the other broker toggles in this menu, this one closes the pane before
            // invoking the function, so the menu is already gone when full screen runs.
            s.getSddPane().close();
            BrokerFunctionRegistry.getInstance().invokeDefault("FULLSCREEN");
        });
    }
}
