/*
 * Turns scene key events into broker function calls. The key code name, Shift, Control and Alt,
 * plus a flag for release, select a configured function key, and that key's enabled function is
 * invoked with its parameter and the given pane.
 */
package aero.ivao.softdev.ivac.ui;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.data.holders.functionkeys.FunctionKey;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import javafx.scene.input.KeyEvent;

public class FunctionKeyDispatcher {
    public static void dispatchPressed(SddPane context, KeyEvent event) {
        dispatchKey(context, DataManager.FUNCTION_KEYS_DATA.getKey(event.getCode().toString(),
                event.isShiftDown(), event.isControlDown(), event.isAltDown(), false), event);
    }

    public static void dispatchReleased(SddPane context, KeyEvent event) {
        dispatchKey(context, DataManager.FUNCTION_KEYS_DATA.getKey(event.getCode().toString(),
                event.isShiftDown(), event.isControlDown(), event.isAltDown(), true), event);
    }

    /**
     * Unmapped keys and disabled functions leave the event unconsumed, so it keeps travelling
     * through JavaFX; handled events are consumed.
     */
    static void dispatchKey(SddPane pane, FunctionKey key, KeyEvent event) {
        if (key != null && BrokerFunctionRegistry.getInstance().isEnabled(key.function)) {
            BrokerFunctionRegistry.getInstance().invoke(key.function, key.param, null, pane, null);
            event.consume();
        }
    }
}
