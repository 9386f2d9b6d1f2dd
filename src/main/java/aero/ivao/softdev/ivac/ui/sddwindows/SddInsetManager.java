/*
 * Holds one shared list of inset windows. Registration, removal and iteration run under a single
 * lock, and lookups match names ignoring case.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public enum SddInsetManager {

    INSTANCE;

    private List<InsetWindow> insets_ = new ArrayList<>();
    private Object objectLock = new Object();

    public void registerInset(InsetWindow inset) {
        synchronized (objectLock) {
            insets_.add(inset);
        }
    }

    public void deleteInset(InsetWindow inset) {
        synchronized (objectLock) {
            insets_.remove(inset);
        }
    }

    public void forEachInset(Consumer<InsetWindow> consumer) {
        synchronized (objectLock) {
            insets_.forEach(consumer);
        }
    }

    public boolean hasInsetWithId(String id) {
        // Counts only showing insets. getInsetById, by contrast, returns the first inset with that
        // name whether shown or not. Neither lookup takes the lock.
        return insets_.stream().anyMatch(i -> i.name.equalsIgnoreCase(id) && i.isShowing());
    }

    public InsetWindow getInsetById(String id) {
        Optional<InsetWindow> oInset = insets_.stream().filter(i -> i.name.equalsIgnoreCase(id)).findFirst();
        // Returns null when no inset has that name.
        return oInset.isPresent() ? oInset.get() : null;
    }
}
