/*
 * Base class for flight plan fields that hold a yes/no flag parsed from text and passed to the
 * subclass through applyFlag.
 */
package aero.ivao.softdev.ivac.flightplan;

public abstract class FlightPlanFlagField implements FlagSetter{

    private FlightPlan flightPlan = null;
    private boolean flag = false;

    public FlightPlanFlagField(FlightPlan flightPlan){
        this.flightPlan = flightPlan;
    }


    protected String displayValue = "";
    protected String flagText = "";
    protected String editText = "";

    /**
     * Only the exact text "1" sets the flag; any other input, null included, gives false and
     * displays N, and display is set before applyFlag runs.
     */
    public void setValue(String value) {
        this.flag = "1".equals(value);
        this.displayValue = flag ? "Y" : "N";
        applyFlag(flag);
    }

    public void set(String value) {
        setValue(value);
    }

    public FlightPlan getFlightPlan() {
        return flightPlan;
    }

}
