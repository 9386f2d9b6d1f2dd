/*
 * Menu toggle for the broker's BRT function. Its selection mirrors the registry at construction,
 * and a click invokes the default action and then closes the menu's pane.
 */
package ui.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class BrtButton extends JalroViaToggleButton {

    public BrtButton(JalroVia s) {
        super(s);
        this.setText("BRT");
        // The selection is read once here, so it shows the BRT state at the moment the menu was
        // built.
        this.setSelected(BrokerFunctionRegistry.getInstance().isActive("BRT", null));
        this.setOnAction(event -> {
            BrokerFunctionRegistry.getInstance().invokeDefault("BRT");
            s.getSddPane().close();
        });
    }
}
