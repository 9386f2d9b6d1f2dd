/*
 * Display control that passes EQUIPMENT and 30 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class EquipmentField extends FixedWidthTextPane {

    public EquipmentField() {
        super("EQUIPMENT", 30);
    }
}
