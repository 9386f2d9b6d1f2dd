/*
 * Enum of the two ways filter conditions combine: OR and AND.
 */
package aero.ivao.softdev.ivac.ui.flightlist_deprecated.filter;

public enum FilterOperator {
	OR 		( 		),
	AND 	(		);
}
