/*
 * One filter group: a list of QueryField conditions joined by a single AND or OR type, plus a
 * shown flag. copy gives a deep copy, which FlightListModel uses when it commits its working
 * query.
 */
package app.model;

import aero.ivao.softdev.ivac.flightlist.model.query.QueryField;
import aero.ivao.softdev.ivac.flightlist.model.query.QueryType;

import java.util.ArrayList;

public class QueryModel implements Cloneable {

    protected boolean shown;
    protected QueryType type;
    protected ArrayList<QueryField> fields;

    public QueryModel() {
        // New queries are visible and AND-joined until the parser reads show or finds an or
        // element.
        this.shown = true;
        this.type = QueryType.AND;
        this.fields = new ArrayList<>();
    }

    public boolean isShown() {
        return shown;
    }

    public QueryModel setShown(boolean show) {
        this.shown = show;
        return this;
    }

    public QueryType getType() {
        return type;
    }

    public QueryModel setType(QueryType type) {
        this.type = type;
        return this;
    }

    public ArrayList<QueryField> getFields() {
        return fields;
    }

    public QueryModel setFields(ArrayList<QueryField> fields) {
        this.fields = fields;
        return this;
    }

    public QueryModel addField(QueryField field) {
        this.fields.add(field);
        return this;
    }

    @Override
    public String toString() {
        String output = "";
        for (QueryField field : getFields()) {
            // The separator goes only between fields. Fields a and b with type AND give "[a AND
            // b]", and no fields give "[]".
            output += (output.length() == 0 ? "" : String.format(" %s ", getType().toString())) + field.toString();
        }

        return "["+output+"]";
    }

    public QueryModel copy() {
        try {
            // Object.clone copies shown, type and the fields reference; the loop then gives each
            // field its own copy.
            QueryModel newQuery = (QueryModel) super.clone();
            ArrayList<QueryField> newFields = new ArrayList<>();
            for (QueryField field : newQuery.getFields())
                newFields.add(field.copy());

            // The new list is set on newQuery, so the copy no longer shares the original
            // list.
            newQuery.setFields(newFields);

            return newQuery;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so clone also deep-copies the fields rather than sharing the list.
        return copy();
    }
}
