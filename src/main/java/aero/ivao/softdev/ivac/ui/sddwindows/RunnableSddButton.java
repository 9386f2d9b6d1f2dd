/*
 * A square button that runs a replaceable Runnable when clicked, and does nothing while the
 * Runnable is null.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

public class RunnableSddButton extends SddButton
{
    public RunnableSddButton (Runnable closeAction) {
        super();
        this.closeAction = closeAction;
    }

    @Override
    protected void performAction() {

        if (closeAction != null)
            closeAction.run();
    }

    public void setCloseAction(Runnable closeAction) {
       this.closeAction = closeAction;
    }

    private Runnable closeAction;
}
