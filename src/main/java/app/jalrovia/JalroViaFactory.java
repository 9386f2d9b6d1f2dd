/*
 * Creates a popup from its class through the no-argument constructor, returning null after
 * printing the stack trace if reflection fails.
 */
package app.jalrovia;

public class JalroViaFactory {

    public static JalroVia createPopup(Class<? extends JalroVia> klass) {

        try {
            return klass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }
}
