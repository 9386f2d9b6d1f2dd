/*
 * Keeps the ATC list by writing network events into the OPS evvolia table and reading it back. A
 * listener, registered once with the network client, creates, updates or deletes one evvolia row
 * per callsign. A refresh thread started with it calls refresh, which queries the table joined to
 * atc and replaces the observable entries with new AtcEntry rows. The database is the only state
 * the two sides share.
 */
package app.evvolia;

import aero.ivao.softdev.inl.enums.ConnectionMarker;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.EvvoLia;

import app.model2.AbstractListModel;
import app.model2.ModelRefreshThread;
import app.network.AbstractListener;
import app.network.NetworkClient;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.hibernate.Session;
import org.slf4j.LoggerFactory;

/**
 * The ATC list. Controllers joining, tuning and leaving on the network are kept in the OPS evvolia
 * table; the list is read back from it, joined to the atc positions, every UI_EVVOLIA_REFRESH
 * seconds.
 */
public class EvvoLiaModel extends AbstractListModel {

    private static EvvoLiaModel instance = null;

    private final ObservableList<AtcEntry> entries = FXCollections.observableArrayList();

    /**
     * Synchronized, so the instance, its listener and its refresh thread are each created once, by
     * the first caller.
     */
    public static synchronized EvvoLiaModel getInstance() {
        if (instance == null) {
            instance = new EvvoLiaModel();
            NetworkClient.getInstance().addListener(instance.new EvvoLiaListener());
            new ModelRefreshThread(instance, Configuration.UI_EVVOLIA_REFRESH).start("IvAc-EvvoLia");
        }
        return instance;
    }

    public ObservableList<AtcEntry> getEntries() {
        return entries;
    }

    @Override
    protected String createTitle() {
        // The LEFT JOIN keeps controllers that have no atc position; their atc columns come back
        // null, so they get empty sector names and nearby false. Rows with obs set are left out.
        return "SELECT evvolia.id, evvolia.freq, evvolia.username, evvolia.rating, atc.long, atc.short, atc.callsign, atc.id AS atc_id"
                + " FROM evvolia LEFT JOIN atc ON atc.id = evvolia.id WHERE evvolia.obs=0 ORDER BY evvolia.id;";
    }

    @Override
    public void refresh() {
        try (Session session = Db.OPS.getSession()) {
            List<Object[]> rows = session.createSQLQuery(getTitle()).list();
            List<AtcEntry> newEntries = new ArrayList<>();
            for (Object[] row : rows) {
                AtcEntry entry = new AtcEntry();
                // The network callsign fills id, callsign and SI alike; the sector names and radio
                // callsign come only from the joined atc row.
                entry.setId(text(row[0]));
                entry.setCallsign(text(row[0]));
                entry.setSi(text(row[0]));
                entry.setFrequency(text(row[1]));
                entry.setRealName(text(row[2]));
                entry.setRating(text(row[3]));
                entry.setSiLong(text(row[4]));
                entry.setSiShort(text(row[5]));
                entry.radio = text(row[6]);
                entry.nearby = row[7] != null;
                newEntries.add(entry);
            }
            // setAll swaps the whole list in one change, so a controller gone from the table drops
            // out at the next refresh.
            entries.setAll(newEntries);
        } catch (Exception e) {
            // Only a message is logged; the list keeps the entries of the last refresh that
            // worked.
            LoggerFactory.getLogger(getClass()).error("Database exception on ATC list");
        }
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Stores the controllers the network reports into the evvolia table.
     */
    private class EvvoLiaListener extends AbstractListener {

        @Override
        public void onClientData(String id, ConnectionMarker rating, String name, String vid) {
            // Loads the stored row or starts a new one, so the first event for a callsign creates
            // its row and later ones update it.
            EvvoLia atc = find(id);
            atc.setRating(rating);
            atc.setUsername(name);
            atc.setVid(vid);
            // A callsign ending in _OBS marks an observer, which the list query then leaves out.
            atc.setObs(id.endsWith("_OBS"));
            Db.OPS.saveOrUpdate(atc);
        }

        @Override
        public void onSquawkChanged(String id, int freq) {
            EvvoLia atc = find(id);
            atc.setFreq(freq);
            Db.OPS.saveOrUpdate(atc);
        }

        @Override
        public void onUnitRemoved(String id) {
            // A callsign with no stored row is ignored.
            EvvoLia atc = Db.OPS.get(EvvoLia.class, id);
            if (atc != null) {
                Db.OPS.delete(atc);
            }
        }

        private EvvoLia find(String id) {
            EvvoLia atc = Db.OPS.get(EvvoLia.class, id);
            if (atc == null) {
                atc = new EvvoLia();
                atc.setId(id);
                atc.setObs(id.endsWith("_OBS"));
            }
            return atc;
        }
    }
}
