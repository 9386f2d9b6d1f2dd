/*
 * Checked exception, so callers must catch or declare it.
 */
package aero.ivao.softdev.ivac.security;

public class ClientSecurityException extends Throwable {
	public ClientSecurityException( String message ) {
		super( message );
	}
}
