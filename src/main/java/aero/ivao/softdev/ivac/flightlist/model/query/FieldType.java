/*
 * Lists the kinds of query field, each paired with the class that QueryField instantiates to hold
 * that field's value.
 */
package aero.ivao.softdev.ivac.flightlist.model.query;

import app.flightlist.filter.AtcComboBox;
import app.flightlist.filter.FlagQueryFilter;
import app.flightlist.filter.HoldFixComboBox;

public enum FieldType {

    STRING(String.class), ATC(AtcComboBox.class), HOLD(FlagQueryFilter.class), HOLDING_FIX(HoldFixComboBox.class);

    private Class clazz;

    FieldType(Class clazz) {
        this.clazz = clazz;
    }

    public Class value() {
        return clazz;
    }
}
