package aero.ivao.softdev.ivac.ui;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Test helper: runs UI work on the JavaFX thread, starting the toolkit once per JVM, and gives a
 * user's click and the nodes of a scene (shared by the UI tests).
 */
public final class FxThread {

    private FxThread() {
    }

    /** Starts the toolkit unless it runs already. */
    public static void start() {
        try {
            // Platform.startup throws IllegalStateException when the toolkit already runs, which
            // the catch below absorbs.
            Platform.startup(() -> { });
            // closing a test's last window must not stop the toolkit
            Platform.setImplicitExit(false);
        } catch (IllegalStateException alreadyStarted) {
            // the toolkit runs already
        }
    }

    /** Runs the call on the JavaFX thread and returns its result, or throws what it threw. */
    public static <T> T call(Callable<T> call) throws Exception {
        // The default wait is 30 seconds.
        return call(call, 30);
    }

    /** As call(call), waiting at most the seconds given. */
    public static <T> T call(Callable<T> call, long seconds) throws Exception {
        start();
        CompletableFuture<T> result = new CompletableFuture<>();
        // This must not be called from the FX thread itself. The task would be queued behind the
        // blocked caller, and get would wait the full timeout.
        Platform.runLater(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(seconds, TimeUnit.SECONDS);
    }

    /** A single primary-button click, as a user's. */
    public static MouseEvent click() {
        // The event is at scene and screen point 300,300, with the primary button down, one click,
        // no modifiers, and stillSincePress true so it reads as a click rather than a drag.
        return new MouseEvent(MouseEvent.MOUSE_CLICKED, 300, 300, 300, 300, MouseButton.PRIMARY, 1, false, false, false,
                false, true, false, false, false, false, true, null);
    }

    /** The first node of the type below root, on the FX thread. */
    public static <T> T find(Parent root, Class<T> type) {
        // The search is depth first in child order, so a match higher up in an earlier branch
        // wins. It returns null when there is none.
        for (Node child : root.getChildrenUnmodifiable()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = child instanceof Parent ? find((Parent) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
