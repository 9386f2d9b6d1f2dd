package app.observers;

import app.model2.AtcColumn;

/**
 * Subclasses AtcColumn only to reach its shared column constants.
 */
public class ObserverColumns extends AtcColumn {

    /**
     * The order here must match the index order read in ObserverListModel.refresh: 0 freq, 1
     * login, 2 rating, 3 name.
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
