/*
 * An action that does nothing: execute delegates to run, which reports success, while isAvailable
 * always returns false.
 */
package aero.ivao.softdev.ivac.broker;

public class PlaceholderFunction extends aero.ivao.softdev.ivac.broker.AbstractAction {

    public PlaceholderFunction(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        return this.run();
    }


    @Override
    public boolean run() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

}
