/*
 * Menu toggle for the broker's MAPS function. Its selection mirrors the registry at construction,
 * and a click invokes the default action and then closes the pane.
 */
package ui.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class MapsButton extends JalroViaToggleButton {

    public MapsButton(JalroVia s) {
        super(s);
        this.setText("MAPS");
        this.setSelected(BrokerFunctionRegistry.getInstance().isActive("MAPS", null));
        this.setOnAction(event -> {
            BrokerFunctionRegistry.getInstance().invokeDefault("MAPS");
            s.getSddPane().close();
        });
    }
}
