package aero.ivao.softdev.ivac.broker;

import java.util.HashMap;
import java.util.Map;

import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import javafx.scene.input.MouseEvent;

import org.slf4j.LoggerFactory;

/**
 * Name-to-action lookup built once from the BrokerFunctions enum.
 */
public class BrokerFunctionRegistry {

	private static BrokerFunctionRegistry instance = null;

	Map<String, AbstractAction> functions = new HashMap<String, AbstractAction>(15);

	public BrokerFunctionRegistry() {
	    // A later entry with the same name replaces an earlier one.
	    for (BrokerFunctions func : BrokerFunctions.values()) {
			functions.put(func.getName(), func.getFunction());
		}
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public synchronized static BrokerFunctionRegistry getInstance() {
		if (instance == null) {
			instance = new BrokerFunctionRegistry();
		}
		return instance;
	}

	/**
	 * Invocates action by given string.
	 * 
	 * @param function function name
	 * @param parameter (optional) function parameter
	 * @param track (optional) track function performed on
	 * @param pane (optional) pane function performed on
	 * @param ev (optional) mouse event function triggered by
	 */
	public void invoke(String function, String parameter, Track track, SddPane pane, MouseEvent ev) {
		AbstractAction action = functions.get(function);
		if (action == null) {
			LoggerFactory.getLogger(getClass()).warn("cannot find function {}", function);
			return;
		}
		// The action result is ignored; the menu is refreshed after every found action.
		action.executeOnTrack(parameter, track, pane, ev);
		WindowManager.getInstance().getMenu().refresh();
	}
	
	public void invokeDefault(String function) {
		AbstractAction action = functions.get(function);
		if (action == null) {
			LoggerFactory.getLogger(getClass()).warn("cannot find function {}", function);
			return;
		}
		// Looks up the action twice: here for its default parameter and again in invoke.
		invokeWithValue(function, action.getDefaultParameter());
	}
	
	public void invokeWithValue(String function, String value) {
		invoke(function, value, null, null, null);
	}
	
	public boolean isActive(String function, String parameter) {
		AbstractAction action = functions.get(function);
		// Unknown names report inactive without logging, unlike invoke.
		if (action == null) {
			return false;
		}
		return action.isActivated(parameter);
	}
	
	/**
	 * Is function available depending on current state.
	 * 
	 * @param function function name
	 * @return <b>true</b> if function is available, <b>false</b> otherwise
	 */
	public boolean isEnabled(String function) {
		AbstractAction action = functions.get(function);
		if (action == null) {
			// Unknown names are reported as unavailable.
			return false;
		}
		return action.isAvailable();
	}
}
