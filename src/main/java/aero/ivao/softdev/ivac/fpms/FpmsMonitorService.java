/*
 * Runs FpmsMonitor maintenance periodically on its own managed thread until stopped.
 */
package aero.ivao.softdev.ivac.fpms;

import app.thread.ManagedRunnable;
import app.thread.ManagedThread;

import aero.ivao.softdev.ivac.configuration.Configuration;

import org.slf4j.LoggerFactory;

public class FpmsMonitorService implements ManagedRunnable {

    private boolean running = false;

    @Override
    public void run() {

        // Each pass sleeps the configured number of seconds before maintenance, so the first run
        // comes one full interval after start. An interrupt is only logged and the loop continues.
        while (running) {

            try {

                Thread.sleep(Configuration.FPMS_MONITOR_INTERVAL * 1000);
                FpmsMonitor.INSTANCE.maintenance();

            } catch (InterruptedException e) {
                LoggerFactory.getLogger(getClass()).warn("FPMS monitor Service thread interrupted.");
            }

        }

        LoggerFactory.getLogger(getClass()).warn("FPMS monitor Service stopped.");

    }

    public void start() {
        LoggerFactory.getLogger(getClass()).info("Starting FPMS monitor service ...");
        running = true;
        ManagedThread thread = new ManagedThread(this, "FpmsMonitorService");
        thread.start();
    }

    public void stop() {
        // Takes effect only after the current sleep and maintenance finish.
        running = false;
    }
}
