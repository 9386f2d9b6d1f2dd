/*
 * Two-item menu that sends ASSUME or RELEASE through the broker function registry for the selected
 * track's callsign.
 */
package app.menu.preset;

import app.menu.AppContextMenu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.Tracker;

import javafx.scene.control.MenuItem;

public class AssumeReleaseMenu extends AppContextMenu{

	MenuItem assumeItem = new MenuItem("ASSUME");
	MenuItem releaseItem = new MenuItem("RELEASE");
	
	public AssumeReleaseMenu() {
		// The selected track is looked up when the item is clicked, not when the menu is built, so
		// the callsign follows the current selection.
		assumeItem.setOnAction(event -> BrokerFunctionRegistry.getInstance().invokeWithValue("ASSUME", Tracker.INSTANCE.getSelectedTrack().getCallsign()));
        releaseItem.setOnAction(event -> BrokerFunctionRegistry.getInstance().invokeWithValue("RELEASE", Tracker.INSTANCE.getSelectedTrack().getCallsign()));

        getItems().addAll(assumeItem, releaseItem);
	}
}
