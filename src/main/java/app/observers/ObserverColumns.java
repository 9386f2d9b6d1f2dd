/*
 * Column definitions for the observer list. Four named constants carry display titles and string
 * types. columns() instead returns inherited AtcColumn constants in the order freq, login, rating,
 * name, and that order decides both the SELECT clause and the row indexes that ObserverListModel
 * reads back.
 */
package app.observers;

import app.model2.AtcColumn;

import org.hibernate.type.StandardBasicTypes;

/**
 * Subclasses AtcColumn to reach its shared column constants.
 */
public class ObserverColumns extends AtcColumn {

    /**
     * The observer list window's columns, with their titles.
     */
    public static final ObserverColumns NAME = new ObserverColumns("evvolia.id", "Login", "CALLSIGN");
    public static final ObserverColumns DETAIL = new ObserverColumns("evvolia.username", "Name", "NAME");
    public static final ObserverColumns CODE = new ObserverColumns("evvolia.rating", "Rating", "RATING");
    public static final ObserverColumns SIZE = new ObserverColumns("evvolia.freq", "Freq", "FREQ");

    /**
     * Display title, kept apart from the alias passed to AtcColumn.
     */
    private final String title;

    private ObserverColumns(String field, String alias, String title) {
        super(field, alias, StandardBasicTypes.STRING, true);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A new array is built on each call; changing its order shifts the Object[] indexes used in
     * ObserverListModel.refresh.
     */
    public static AtcColumn[] columns() {
        return new AtcColumn[]{
                freq,
                login,
                rating,
                name
        };
    }
}
