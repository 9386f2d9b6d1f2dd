/*
 * Menu toggle for the broker's GND function. Its selection mirrors the registry at construction,
 * and a click invokes the default action and then closes the pane.
 */
package ui.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class GndButton extends JalroViaToggleButton {

    public GndButton(JalroVia s) {
        super(s);
        this.setText("GND");
        this.setSelected(BrokerFunctionRegistry.getInstance().isActive("GND", null));
        this.setOnAction(event -> {
            BrokerFunctionRegistry.getInstance().invokeDefault("GND");
            s.getSddPane().close();
        });
    }
}
