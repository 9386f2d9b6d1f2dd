package aero.ivao.softdev.ivac.ui;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

/** Test helper: runs UI work on the JavaFX thread, starting the toolkit once per JVM (shared by the UI tests). */
public final class FxThread {

    private FxThread() {
    }

    /** Runs the call on the JavaFX thread and returns its result, or throws what it threw. */
    public static <T> T call(Callable<T> call) throws Exception {
        try {
            Platform.startup(() -> { });
            // closing a test's last window must not stop the toolkit
            Platform.setImplicitExit(false);
        } catch (IllegalStateException alreadyStarted) {
            // the toolkit runs already
        }
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }
}
