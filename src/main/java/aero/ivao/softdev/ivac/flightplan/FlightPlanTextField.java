/*
 * Base class for flight plan text fields that keep an upper-cased copy of each value while handing
 * the raw input to the subclass through applyValue.
 */
package aero.ivao.softdev.ivac.flightplan;

public abstract class FlightPlanTextField implements FlightPlanValueSetter {

    private FlightPlan flightPlan = null;

    private String upperValue = "";

    protected String displayValue = "";
    protected String formattedValue = "";
    protected String editValue = "";
    protected String color = null;


    public FlightPlanTextField(FlightPlan flightPlan) {
        this.flightPlan = flightPlan;

    }

    public String getValue() {
        return upperValue;
    }

    /**
     * The value must not be null. For input "eddf", the field stores and displays "EDDF", while
     * applyValue receives "eddf" unchanged.
     */
    public void setValue(String value) {
        this.upperValue = value.toUpperCase();
        this.displayValue = upperValue;
        applyValue(value);
    }

    public String get() {
        return getValue();
    }

    public void set(String value) {
        setValue(value);
    }


    public FlightPlan getFlightPlan() {
        return flightPlan;
    }


}
