/*
 * Menu toggle for the broker's CLEAN function. A click invokes its default action and then closes
 * the pane the menu belongs to.
 */
package ui.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class CleanButton extends JalroViaToggleButton {

    public CleanButton(JalroVia s) {
        super(s);
        this.setText("CLEAN");
        // The selection is set only at construction, so it reflects the CLEAN state when the menu
        // was built.
        this.setSelected(BrokerFunctionRegistry.getInstance().isActive("CLEAN", null));
        this.setOnAction(event -> {
            BrokerFunctionRegistry.getInstance().invokeDefault("CLEAN");
            s.getSddPane().close();
        });
    }
}
