/*
 * Holds one named, labelled query filter whose value object is created by reflection from its
 * FieldType's class. Text reaches that value through setValue, which passes it to a
 * StringValueSetter holder or else stores the string itself. toString renders the pair, so a field
 * named "callsign" with value text "ABC" prints as CALLSIGN=ABC.
 */
package aero.ivao.softdev.ivac.flightlist.model.query;

import org.slf4j.LoggerFactory;

public class QueryField implements Cloneable {

    protected String name = "";
    protected String label = "";
    protected FieldType type = FieldType.STRING;
    protected Object value;
    private boolean hidden;


    public QueryField() {
        setType(FieldType.STRING);
    }


    /**
     * Re-creates the value from its current runtime class, so after setValue has stored a plain
     * String, a reset yields a new String rather than the type's holder.
     */
    public void resetValue() {
        instantiateValue(value.getClass());
    }


    public String getName() {
        return name;
    }


    public QueryField setName(String name) {
        this.name = name;
        return this;
    }


    public String getLabel() {
        return label;
    }


    public QueryField setLabel(String label) {
        this.label = label;
        return this;
    }

    public FieldType getType() {
        return type;
    }

    public QueryField setType(FieldType type) {
        this.type = type;
        instantiateValue(type.value());
        return this;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * If construction fails, the error is logged and the previous value stays in place.
     */
    private void instantiateValue(Class clazz) {
        try {
            value = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            LoggerFactory.getLogger(QueryField.class).error(e.getMessage());
            e.printStackTrace();
        }
    }

    public String getValueText() {
        return value.toString();
    }

    public QueryField setValue(String value) {
        if (this.value instanceof StringValueSetter) {
            ((StringValueSetter) this.value).setText(value);
        } else {
            this.value = value;
        }
        return this;
    }


    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return getName().toUpperCase() + "=" + getValueText();
    }


    /**
     * Object.clone copies fields shallowly, so the copy and the original share the same value
     * object.
     */
    public QueryField copy() throws CloneNotSupportedException {
        return (QueryField) super.clone();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
