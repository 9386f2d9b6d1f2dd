/*
 * Holds the key bindings and finds the binding for a key event. getKey first requires an exact
 * match on code, all three modifier flags and release. For the modifier keys themselves, it then
 * retries while ignoring the modifier flags.
 */
package aero.ivao.softdev.ivac.data.holders.functionkeys;

import aero.ivao.softdev.ivac.data.IDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.scene.input.KeyCode;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "functionkeys")
public class FunctionKeysData implements IDataHolder {

    @XmlElement(name = "key")
    public List<FunctionKey> keys = new ArrayList<>();

    @Override
    public void postUnmarshal() {

    }

    public FunctionKey getKey(String code, boolean shift, boolean ctrl, boolean alt, boolean release) {
        Optional<FunctionKey> oKey = keys.stream()
                .filter(k -> k.code.equalsIgnoreCase(code) && k.shift == shift && k.ctrl == ctrl && k.alt == alt && k.release == release)
                .findFirst();

        // Example: pressing SHIFT with shift=true finds no entry declared as code SHIFT with
        // shift=false, so the retry matches that entry on code and release only.
        if (!oKey.isPresent()) {
            if (isSpecialKey(code)) {
                oKey = keys.stream()
                        .filter(k -> k.code.equalsIgnoreCase(code) && k.release == release)
                        .findFirst();
            }
        }

        if (!oKey.isPresent()) {
            return null;
        }

        return oKey.get();
    }

    private boolean isSpecialKey(String code) {
        // Compares the code against each KeyCode constant's string form, ignoring case.
        return code.equalsIgnoreCase(KeyCode.CONTROL.toString())
                || code.equalsIgnoreCase(KeyCode.SHIFT.toString())
                || code.equalsIgnoreCase(KeyCode.ALT.toString());
    }
}
