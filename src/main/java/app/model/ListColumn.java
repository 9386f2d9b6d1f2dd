/*
 * Describes one display column: the field it shows, its header, its visibility, action names for
 * single and double activation, and its sort direction and sort position.
 */
package app.model;

import aero.ivao.softdev.ivac.flightlist.model.columns.Order;

public class ListColumn {
	protected String fieldName;
	protected String header;
	/**
	 * Setters return this to allow chaining.
	 */
	protected boolean hidden;
	protected String action;
	protected String doubleAction;
	protected Order order;
	protected int orderSeq;

	public ListColumn() {
		// The parser may overwrite these with null when the field or header attribute is absent.
		this.fieldName = "";
		this.header = "";
        this.hidden = false;
        this.action = "";
        this.doubleAction = "";
        // NONE means the column takes no part in sorting; FlightPlanSearch skips it.
        this.order = Order.NONE;
        // Among sorted columns, lower orderSeq values sort first, and equal values keep column
        // order.
        this.orderSeq = 0;
	}

	public String getFieldName() {
		return fieldName;
	}

	public ListColumn setFieldName(String field) {
		this.fieldName = field;
		return this;
	}

	public String getHeader() {
		return header;
	}

	public ListColumn setHeader(String header) {
		this.header = header;
		return this;
	}

    public boolean isHidden() {
        return hidden;
    }

    public ListColumn setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public String getAction() {
        return action;
    }

    public ListColumn setAction(String action) {
        this.action = action;
        return this;
    }

	public String getDoubleAction() {
		return doubleAction;
	}

	public ListColumn setDoubleAction(String doubleAction) {
		this.doubleAction = doubleAction;
		return this;
	}

	public Order getOrder() {
		return order;
	}

	public ListColumn setOrder(Order order) {
		this.order = order;
		return this;
	}

	public int getOrderSeq()
	{
		return orderSeq;
	}

    public ListColumn setOrderSeq(int orderSeq)
	{
		this.orderSeq = orderSeq;
		return this;
	}
}
