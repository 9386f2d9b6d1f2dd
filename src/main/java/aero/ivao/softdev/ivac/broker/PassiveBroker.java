/*
 * execute does nothing but report success, and isActivated always answers false, so this action
 * never changes or shows any state.
 */
package aero.ivao.softdev.ivac.broker;

public class PassiveBroker extends AbstractAction {

    public PassiveBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        return false;
    }
}
