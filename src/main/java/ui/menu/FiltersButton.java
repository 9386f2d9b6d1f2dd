/*
 * Menu toggle labelled FILTERS that drives the broker function registered under a different key,
 * FILTERWINDOW, both for its starting selection and for its click action.
 */
package ui.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class FiltersButton extends JalroViaToggleButton {

    public FiltersButton(JalroVia s) {
        super(s);
        this.setText("FILTERS");
        this.setSelected(BrokerFunctionRegistry.getInstance().isActive("FILTERWINDOW", null));
        this.setOnAction(event -> {
            BrokerFunctionRegistry.getInstance().invokeDefault("FILTERWINDOW");
            // The pane closes after the invoke, so the menu goes away once the filter function has
            // run.
            s.getSddPane().close();
        });
    }
}
