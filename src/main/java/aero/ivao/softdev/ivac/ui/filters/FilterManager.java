/*
 * Exposes the upward and downward filter switches as observable flags, starting from the
 * configured values. Each change is copied back into configuration and the window menu is
 * refreshed so its display follows the flag.
 */
package aero.ivao.softdev.ivac.ui.filters;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.WindowManager;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public enum FilterManager {
	INSTANCE;

	public BooleanProperty upFilterEnabled = new SimpleBooleanProperty();
	public BooleanProperty dnFilterEnabled = new SimpleBooleanProperty();

	FilterManager() {
		upFilterEnabled.set(Configuration.SDD_FILTER_ENABLE_UP);
		dnFilterEnabled.set(Configuration.SDD_FILTER_ENABLE_DOWN);

		// Listeners are added only after the initial set calls, so loading the configured values
		// neither writes back to configuration nor refreshes the menu.
		upFilterEnabled.addListener(new ChangeListener<Boolean>() {
			public void onUpFilterChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue,
					Boolean newValue) {
				Configuration.SDD_FILTER_ENABLE_UP = newValue;
				WindowManager.getInstance().getMenu().refresh();
			}
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				onUpFilterChanged(observable, oldValue, newValue);
			}
		});

		dnFilterEnabled.addListener(new ChangeListener<Boolean>() {
			public void onDnFilterChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue,
					Boolean newValue) {
				Configuration.SDD_FILTER_ENABLE_DOWN = newValue;
				WindowManager.getInstance().getMenu().refresh();
			}
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				onDnFilterChanged(observable, oldValue, newValue);
			}
		});

	}

}
