/*
 * Runs on its own managed thread and, every refreshRate seconds, posts the model's refresh onto
 * the JavaFX application thread, so refresh always executes on the UI thread. The loop ends when
 * the thread is interrupted, after which it logs termination.
 */
package app.model2;

import app.thread.ManagedRunnable;
import app.thread.ManagedThread;

import javafx.application.Platform;

import org.slf4j.LoggerFactory;

public class ModelRefreshThread implements ManagedRunnable {

    private boolean running = true;
    private AbstractListModel model = null;
    private int refreshRate;

    public ModelRefreshThread(AbstractListModel model, int refreshRate) {
        this.model = model;
        this.refreshRate = refreshRate;
    }

    public void start(String name) {
        new ManagedThread(this, name).start();
    }

    @Override
    public void run() {

        try {

            while (running) {

                // runLater does not wait, so a refresh slower than the interval lets calls queue
                // up.
                Platform.runLater(() -> {
                    if (this.model != null) {
                        this.model.refresh();
                    }
                });

                // Converts seconds to milliseconds: a rate of 5 sleeps 5000 ms, and a rate of 0
                // posts refreshes without pause.
                Thread.sleep(this.refreshRate * 1000);
            }
        } catch (InterruptedException e) {
            LoggerFactory.getLogger(getClass()).warn(getClass().getName() + " list thread interrupted");
        }
        LoggerFactory.getLogger(getClass()).info(getClass().getName() + " window terminated");
    }
}
