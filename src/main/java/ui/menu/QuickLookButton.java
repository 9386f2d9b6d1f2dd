/*
 * Menu toggle labelled QLOOK, keyed QUICKLOOK in the broker registry. A click invokes its default
 * action and then closes the menu's pane.
 */
package ui.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class QuickLookButton extends JalroViaToggleButton {

    public QuickLookButton(JalroVia s) {
        super(s);
        this.setText("QLOOK");
        this.setSelected(BrokerFunctionRegistry.getInstance().isActive("QUICKLOOK", null));
        this.setOnAction(event -> {
            BrokerFunctionRegistry.getInstance().invokeDefault("QUICKLOOK");
            s.getSddPane().close();
        });
    }
}
