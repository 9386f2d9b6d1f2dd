package aero.ivao.softdev.ivac.ui;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

/** Test helper: runs UI work on the JavaFX thread, starting the toolkit once per JVM (shared by the UI tests). */
public final class FxThread {

    private FxThread() {
    }

    /** Starts the toolkit unless it runs already. */
    public static void start() {
        try {
            Platform.startup(() -> { });
            // closing a test's last window must not stop the toolkit
            Platform.setImplicitExit(false);
        } catch (IllegalStateException alreadyStarted) {
            // the toolkit runs already
        }
    }

    /** Runs the call on the JavaFX thread and returns its result, or throws what it threw. */
    public static <T> T call(Callable<T> call) throws Exception {
        return call(call, 30);
    }

    /** As call(call), waiting at most the seconds given. */
    public static <T> T call(Callable<T> call, long seconds) throws Exception {
        start();
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(seconds, TimeUnit.SECONDS);
    }
}
