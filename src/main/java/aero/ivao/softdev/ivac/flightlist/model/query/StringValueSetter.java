/*
 * Lets a query value holder take its value as text.
 */
package aero.ivao.softdev.ivac.flightlist.model.query;

public interface StringValueSetter {
    void setText(String value);
}
