/*
 * Holds one parsed flight list: its id, title, display columns and an ordered list of queries. The
 * last query acts as the working one, and commitQuery snapshots it.
 */
package app.model;

import aero.ivao.softdev.ivac.flightlist.model.query.QueryField;

import java.util.ArrayList;

public class FlightListModel {

	protected String id;
	protected String title;
	protected ArrayList<ListColumn> columns;
	protected ArrayList<QueryModel> queries;

	public FlightListModel() {
		this.id = "";
		this.title = "";
        this.columns = new ArrayList<>();
        this.queries = new ArrayList<>();
	}

	public FlightListModel setId(String id) {
		this.id = id;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public FlightListModel setTitle(String title) {
		this.title = title;
		return this;
	}

	public ArrayList<ListColumn> getColumns() {
		return this.columns;
	}

    public FlightListModel addColumn(ListColumn column) {
        this.columns.add(column);
        return this;
    }

	public ArrayList<QueryModel> getQueries() {
		return queries;
	}

	/**
	 * Throws IndexOutOfBoundsException when no query was parsed, since size() - 1 is then -1.
	 */
	public QueryModel getLastQuery() {
		return getQueries().get(getQueries().size() - 1);
	}

    /**
     * Creates copy of last query and insert to queries list.
     */
    public void commitQuery() {
		// The copy is appended and then its fields are reset, so the previous last query keeps its
		// values. One filled query becomes two: the original, still filled, and a blank copy at
		// the end.
		getQueries().add(getLastQuery().copy());
		getLastQuery().getFields().forEach(QueryField::resetValue);
	}

	public String describeQueries() {
		String output = "";

		for (QueryModel query : getQueries()) {
			output += (output.isEmpty() ? "" : " AND ") + query.toString();
		}

		return output;
	}
}
