/*
 * Base for refreshable list models whose title is fixed at construction.
 */
package app.model2;

public abstract class AbstractListModel {

    private String title = "";

    public AbstractListModel() {
        // Runs before subclass field initialisers, so createTitle must not rely on subclass
        // fields.
        this.title = createTitle();
    }

    protected abstract String createTitle();

    public abstract void refresh();

    public String getTitle() {
        return title;
    }
}
