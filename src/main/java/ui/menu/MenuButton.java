/*
 * Menu toggle for the broker function keyed MENU. Its selection is taken from the registry at
 * construction, and a click invokes the default action and then closes the pane.
 */
package ui.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class MenuButton extends JalroViaToggleButton {

    public MenuButton(JalroVia s) {
        super(s);
        this.setText("MENU");
        this.setSelected(BrokerFunctionRegistry.getInstance().isActive("MENU", null));
        this.setOnAction(event -> {
            BrokerFunctionRegistry.getInstance().invokeDefault("MENU");
            s.getSddPane().close();
        });
    }
}
