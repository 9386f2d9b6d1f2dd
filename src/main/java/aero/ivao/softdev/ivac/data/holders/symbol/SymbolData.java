/*
 * Loads symbols from a symbols document and indexes them by name.
 */
package aero.ivao.softdev.ivac.data.holders.symbol;

import aero.ivao.softdev.ivac.data.IDataHolder;
import aero.ivao.softdev.ivac.data.holders.maps.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "symbols")
public class SymbolData implements IDataHolder {
    @XmlElement(name = "symbol", type = Symbol.class)
    List<Symbol> symbols;
    Map<String, Symbol> symbolsMap;

    public SymbolData() {
        symbols = new ArrayList<>();
        symbolsMap = new HashMap<>();
    }

    /**
     * Flags every shape as a symbol shape and files each symbol under its name. It then empties
     * the list, leaving the map as the only store. A repeated name keeps the later symbol, and a
     * second call adds nothing.
     */
    @Override
    public void postUnmarshal() {
        for (final Symbol s : symbols) {
            if (s.shapes != null) {
                for (final Drawable drawable : s.shapes) {
                    drawable.symbol = true;
                }
            }

            symbolsMap.put(s.name, s);
        }
        symbols.clear();
    }

    public Symbol getSymbol(final String name) {
        return symbolsMap.get(name);
    }

    /**
     * Counts map entries, so a name that appears twice counts once.
     */
    public int size() {
        return symbolsMap.size();
    }
}
