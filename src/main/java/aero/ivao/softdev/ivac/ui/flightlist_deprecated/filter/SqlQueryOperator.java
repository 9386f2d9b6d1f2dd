/*
 * Pairs each comparison constant with the SQL operator text that expression() returns.
 */
package aero.ivao.softdev.ivac.ui.flightlist_deprecated.filter;

public enum SqlQueryOperator {
	IS		(	"="	),
	NOT		(	"!="	),
	GT		(	">"		),
	LT		(	"<"		),
	LIKE	(	"LIKE"	),
	;

	private final String expr_;

	SqlQueryOperator(final String expr) {
		this.expr_ = expr;
	}

	public final String expression() {
		return this.expr_;
	}
}
