/*
 * Runs a flight list's queries against flight plans through Hibernate Criteria and exposes the
 * sorted rows as an observable list plus a summary string. Each QueryModel becomes an AND or OR
 * group of its fields, and all groups are ORed together. startRefresh repeats the search on a
 * timer through the JavaFX thread, and stopRefresh ends it.
 */
package app.search;

import app.model.FlightListModel;
import app.model.ListColumn;
import app.model.QueryModel;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightlist.model.columns.Order;
import aero.ivao.softdev.ivac.flightlist.model.query.FieldType;
import aero.ivao.softdev.ivac.flightlist.model.query.QueryField;
import aero.ivao.softdev.ivac.flightlist.model.query.QueryType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.slf4j.LoggerFactory;

public class FlightPlanSearch {

    protected FlightListModel flightList;

    /**
     * The list is replaced in place on each search, so views bound to it see updates without
     * rebinding.
     */
    private javafx.collections.ObservableList<FlightPlans> results = FXCollections.observableArrayList();

    private Timer refreshTimer;

    private SimpleStringProperty summary = new SimpleStringProperty();

    public FlightPlanSearch(FlightListModel list) {
        this.flightList = list;
    }

    public void runSearch() {
        try (Session session = Db.OPS.getSession()) {
            // The read runs inside a transaction that is committed after listing. The session
            // closes when the try block ends, even on error.
            session.beginTransaction();

            Criteria query = session.createCriteria(FlightPlans.class);

            ArrayList<Junction> restrictedQueries = new ArrayList<>();
            // Let's construct query - each restriction array means a group of queries, each group is separate OR group
            for (QueryModel queryModel : flightList.getQueries()) {
                // Type AND yields a conjunction of the query's fields; any other type yields an OR
                // group.
                if (queryModel.getType() == QueryType.AND)
                    restrictedQueries.add(conjunction(buildRestrictions(queryModel)));
                else
                    restrictedQueries.add(disjunction(buildRestrictions(queryModel)));
            }

            // Let's ask for them all
            query.add(orJunctions(restrictedQueries));

            // ...and with that sorted
            addSorting(query);

            LoggerFactory.getLogger(getClass()).debug(query.toString());

            List<FlightPlans> found = query.list();

            session.getTransaction().commit();

            // We have results :)
            results.clear();
            results.setAll(found);

            // The summary is built after results are set, so its count matches the new rows.
            summary.setValue(toString());
        }
    }

    /**
     * Expects a list of junctions (AND or OR restriction) and joins them with OR
     */
    private Junction orJunctions(ArrayList<Junction> restrictedQueries) {
        Disjunction disjuncted = Restrictions.disjunction();
        restrictedQueries.forEach(disjuncted::add);
        // The groups are ORed: a row matches if it satisfies any single query.
        return Restrictions.or(disjuncted);
    }

    /**
     * Loop all the query fields and parses them into Criterion list
     * @param query Query whose fields are parsed
     */
    private List<Criterion> buildRestrictions(QueryModel query) {

        // HOLD fields compare the column to a boolean, which is true only for the text "true" in
        // any case. Other fields match as a prefix, so "EDD" matches "EDDF" but not "XEDD".
        return query.getFields().stream().map(field ->
                field.getType() == FieldType.HOLD ?
                        Restrictions.eq(field.getName(), Boolean.valueOf(field.getValueText()))
                        :
                        Restrictions.like(field.getName(), field.getValueText(), MatchMode.START)).collect(Collectors.toList());

    }

    /**
     * Expects list of Criterion and joins them with Disjunction
     */
    private Junction disjunction(List<Criterion> criterion) {
        org.hibernate.criterion.Disjunction disjuncted = Restrictions.disjunction();
        criterion.forEach(disjuncted::add);

        return Restrictions.or(disjuncted);
    }

    /**
     * Expects a list of Criterions and joins them by Conjunction
     */
    private Junction conjunction(List<Criterion> criterion) {
        Conjunction conjuncted = Restrictions.conjunction();
        criterion.forEach(conjuncted::add);

        return Restrictions.and(conjuncted);
    }

    private void addSorting(Criteria query) {
        // Columns with Order.NONE are skipped and the rest are sorted by orderSeq. The sort is
        // stable, so columns with equal orderSeq keep their column order.
        List<ListColumn> columnsToSort = flightList.getColumns().stream()
                .filter(col -> col.getOrder() != Order.NONE)
                .sorted(Comparator.comparingInt(ListColumn::getOrderSeq))
                .collect(Collectors.toList());

        // Order.A gives ascending order; every other non-NONE order sorts descending.
        for (ListColumn col : columnsToSort)
            query.addOrder(col.getOrder() == Order.A ? org.hibernate.criterion.Order.asc(col.getFieldName()) : org.hibernate.criterion.Order.desc(col.getFieldName()));

    }

    public boolean isFirstQueryShown() {
        // Throws IndexOutOfBoundsException when the list has no queries.
        return flightList.getQueries().get(0).isShown();
    }

    /**
     * Returns columns of flight list
     */
    public ArrayList<ListColumn> getColumns() {
        return flightList.getColumns();
    }

    public ObservableList<FlightPlans> getResults() {
        return results;
    }

    public FlightListModel getFlightList() {
        return flightList;
    }

    public SimpleStringProperty getSummary() {
        return summary;
    }

    public void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // A cancelled Timer cannot be reused, so the field is cleared to let startRefresh
            // build a new one.
            refreshTimer = null;
        }
    }

    public void startRefresh() {
        // Guards against a second timer while one is running.
        if (refreshTimer != null)
            return;

        refreshTimer = new Timer();
        // Runs at once, then every 5000 ms; the search is handed to the JavaFX thread, as results
        // and summary are shown there.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Platform.runLater(() -> runSearch());
            }
        }, 0, 5000);
    }

    public ArrayList<QueryField> getQueryFields() {
        // Returns the live field list of the last query, so edits here change the model directly.
        return getFlightList().getLastQuery().getFields();
    }

    public void commit2() {
        // Pushes the filled working query into the list and clears the new working copy; the next
        // runSearch ORs it with the earlier ones.
        getFlightList().commitQuery();
    }

    @Override
    public String toString() {
        // For example, title "arrivals" with one query of fields a and b and 12 rows gives
        // "ARRIVALS: [a AND b] (12)".
        return String.format("%s: %s (%d)",
                getFlightList().getTitle().toUpperCase(),
                getFlightList().describeQueries(),
                getResults().size());
    }
}
