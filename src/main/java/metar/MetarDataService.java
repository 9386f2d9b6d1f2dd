/*
 * Lazily creates a single store that maps subscribed station ids to their latest parsed report, or
 * to null until a first report arrives. The constructor registers a MetarSubscriber with the
 * NetworkClient, and that subscriber feeds updateMetar. After start, a background thread requests
 * every subscribed station each refresh period while connected. requestMetar adds a station and
 * requests all stations at once.
 */
package metar;

import app.network.NetworkClient;

import aero.ivao.softdev.common.weather.MetarParseException;
import aero.ivao.softdev.common.weather.MetarReport;
import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.configuration.Configuration;

import app.thread.ManagedRunnable;
import app.thread.ManagedThread;

import javafx.collections.FXCollections;
import javafx.collections.ObservableMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetarDataService implements ManagedRunnable {
    private final Logger log = LoggerFactory.getLogger(getClass());

    private static MetarDataService instance;
    private boolean running = true;
    public ObservableMap<String, MetarReport> metars;

    private MetarDataService() {
        metars = FXCollections.observableHashMap();
        log.info("METAR subscription service start");
        NetworkClient.getInstance().addListener(new MetarSubscriber());
    }

    public static MetarDataService getInstance() {
        if (instance == null) {
            instance = new MetarDataService();
        }
        return instance;
    }

    public void start() {
        ManagedThread thread = new ManagedThread(this, "IvAc-MetarDataService");
        thread.start();
    }

    @Override
    public void run() {
        try {
            // Waits 2 s before the first round of requests.
            Thread.sleep(2000);
            // LOOP
            //  requests metar for each metar
            //  then sleeps for configured metar refresh rate
            while (running) {
                if (NetworkClient.getInstance().isConnected()) {
                    requestAll();
                }
                // The refresh rate is in seconds, and the loop sleeps even while disconnected.
                Thread.sleep(Configuration.UI_METAR_REFRESHRATE * 1000);
            }
        } catch (InterruptedException e) {
            log.warn("METAR DATA Service thread interrupted");
        }
        log.info("MetarDataService terminated");
    }

    private synchronized void requestAll() {
        // Runs under the object lock, as do updateMetar and requestMetar, so their changes cannot
        // interleave with this iteration.
        metars.forEach((icao, metar) -> {
            log.debug("METAR REQ>{}", icao);
            NetworkClient.getInstance().requestMetar(icao);
        });
    }

    public synchronized void updateMetar(String id, String timestamp, String data) {
        log.debug("METAR DEBUG>{} - {} - {}", id, timestamp, data);
        // Reports for stations nobody subscribed to are dropped.
        if (metars.containsKey(id)) {
            try {
                int oldTime = 0;
                // A null placeholder counts as time 0, so the first report whose time is not 0
                // notifies ATISManager.
                if (metars.get(id) != null) {
                    oldTime = metars.get(id).getTime();
                }
                // If parsing throws, the put never happens and the previous report stays.
                metars.put(id, new MetarReport(data));
                if (metars.get(id).getTime() != oldTime) {
                    ATISManager.INSTANCE.metarUpdated(id);
                }
            } catch (MetarParseException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized String requestMetar(String id) {
        // Upper-casing means "lfpg" and "LFPG" share one entry; updateMetar does not upper-case,
        // so incoming ids must already match.
        id = id.toUpperCase();
        if (metars.containsKey(id)) {
            return id;
        }
        metars.put(id, null);
        // Re-requests every subscribed station, not only the new one.
        requestAll();
        return id;
    }

    public void refreshMetars() {
        requestAll();
    }
}
