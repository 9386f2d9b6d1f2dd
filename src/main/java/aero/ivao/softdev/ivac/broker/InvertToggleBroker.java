/*
 * Each execute reads isActivated, writes the opposite through setActivated and returns true.
 */
package aero.ivao.softdev.ivac.broker;

/**
 * Broker for Elements which only have 2 Modes.
 */
public class InvertToggleBroker extends AbstractAction {

    public InvertToggleBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        setActivated(!isActivated(parameter));
        return true;
    }
}
