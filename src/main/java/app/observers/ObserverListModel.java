/*
 * Loads observers from the OPS database into an observable list. refresh runs the SQL text
 * returned by getTitle(), maps each non-null row into an ObserverEntry, and replaces the list
 * contents. createTitle builds that SELECT from ObserverColumns.columns(), whose order fixes which
 * array index holds which value.
 */
package app.observers;

import aero.ivao.softdev.ivac.database.Db;

import app.model2.AbstractListModel;
import app.model2.AtcColumn;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.slf4j.LoggerFactory;

public class ObserverListModel extends AbstractListModel {

    private ObservableList<ObserverEntry> observers;

    public ObserverListModel() {
        observers = FXCollections.observableArrayList();
    }

    @Override
    public void refresh() {

        try (Session session = Db.OPS.getSession()) {

            session.beginTransaction();
            SQLQuery query = session.createSQLQuery(getTitle());
            // Registering a string scalar per column makes each row an Object[] in column order: 0
            // freq, 1 login, 2 rating, 3 name.
            for (AtcColumn column : ObserverColumns.columns())
                query.addScalar(column.getAlias(), column.getType());

            List<Object[]> rows = query.list();
            session.getTransaction().commit();

            // Entries are collected in a separate list, so a failure partway through leaves the
            // previous observers in place.
            List<ObserverEntry> newObs = new ArrayList<>();

            // Only the name at index 3 may be null and becomes an empty string; a null at index 0
            // to 2 throws, which the catch below absorbs, and the list is then not updated.
            rows.stream().filter(object -> object != null).forEach(object -> {

                ObserverEntry entry = new ObserverEntry();
                entry.setFreq(object[0].toString());
                entry.setCallsign(object[1].toString());
                entry.setRating(object[2].toString());
                entry.setRealName(object[3] == null ? "" : object[3].toString());

                newObs.add(entry);

            });

            // Listeners on the observable list see a clear followed by an add, as two separate
            // changes.
            observers.clear();
            observers.addAll(newObs);

        } catch (Exception e) {
            // Only a fixed message is logged here; the exception is not passed to the logger.
            LoggerFactory.getLogger(getClass()).error("Database exception on Observer");
        }


    }

    public ObservableList<ObserverEntry> getObservers() {
        return observers;
    }

    @Override
    protected String createTitle() {

        // Builds one comma-separated select clause per column, for example "SELECT a,b,c,d FROM
        // evvolia ...", and adds only observers that hold a frequency, ordered by id.
        StringBuilder sb = new StringBuilder("SELECT ");

        // The first flag puts commas only between select clauses, never before the first one.
        boolean first = true;
        for (AtcColumn column : ObserverColumns.columns()) {

            if (first) {
                first = false;
            } else {
                sb.append(',');
            }

            sb.append(column.getSelectClause());
        }

        sb.append(" FROM evvolia WHERE evvolia.obs=1 and evvolia.freq IS NOT NULL ORDER BY evvolia.id;");

        return sb.toString();
    }
}
