/*
 * Sends the VID and the device ID as JSON in a POST to the security endpoint, then turns the HTTP
 * status into either permission to continue or a ClientSecurityException. Status 200 and 500 both
 * let the client go on. Status 403 reads the response body for a ban reason and always ends by
 * throwing. Any other status, and any IOException, also throws.
 */
package aero.ivao.softdev.ivac.security;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manager for Client Security Check
 */
public enum ClientSecurityCheck {
	INSTANCE;

	private static Logger LOG = LoggerFactory.getLogger(ClientSecurityCheck.class);

	/**
	 * One HTTP client is built when the enum is initialised and is reused by every check.
	 */
	private HttpClient client = HttpClients.createDefault();

	/**
	 * Perform a client security check
	 *
	 * @param vid Virtual IVAO Id
	 * @param deviceId Unique device ID
	 * @return true if the client may continue
	 */
	public boolean check( final String vid, final String deviceId ) throws ClientSecurityException {
		final HttpPost postRequest = new HttpPost( Configuration.API_BASE + "v1/security/csc" );

		try {
			StringEntity input = new StringEntity(
					requestBody( vid, deviceId ) );
			input.setContentType( "application/json" );
			postRequest.setEntity( input );

			final HttpResponse response = client.execute( postRequest );
			int statusCode = response.getStatusLine().getStatusCode();

			if ( statusCode == 200 )
				return true;
			else if ( statusCode == 403 ) {
				// handleBlocked never returns normally, so a 403 never reaches the generic throw
				// below.
				handleBlocked( response );
			} else if ( statusCode == 500 ) {
				// Server failed to reply, continuation is allowed
				LOG.warn( "Remote server failed to reply to security check." );
				return true;
			}

			// Reached for any status other than 200, 403 or 500, for example 404.
			throw new ClientSecurityException( "Unable to perform client security check." );
		} catch ( IOException e ) {
			LOG.error( "Failed to perform client security check. Make sure you have an active internet connection" );

			throw new ClientSecurityException( "Failed to perform client security check. Make sure you have an active internet connection" );
		}
	}

	private void handleBlocked( final HttpResponse response ) throws ClientSecurityException {
		try {
			BufferedReader br = new BufferedReader( new InputStreamReader( response.getEntity().getContent() ) );

			String output;
			System.out.println("Output from Server .... \n");
			// Each line of the body is parsed as JSON. The first line holding error.reason ends
			// the method with a ban message; lines without it are only logged.
			while ((output = br.readLine()) != null) {
				LOG.error( "CSC - BLOCKED: " + output );

				JSONObject jsonResponse = new JSONObject( output );
				if ( jsonResponse.has( "error" ) ) {
					JSONObject error = (JSONObject) jsonResponse.get( "error" );

					if ( error.has( "reason" ) ) {
						String reason = error.getString( "reason" );
						// An empty reason is shown as "not available".
						reason = reason != null && !reason.isEmpty() ? reason : "not available";

						throw new ClientSecurityException( String.format( "Your client/VID has been banned for the following reason: %s", reason ) );
					}
				}
			}
		} catch ( IOException e ) {
			// A read failure is logged, and control then falls through to the generic blacklist
			// exception.
			LOG.error( e.getMessage() );
			e.printStackTrace();
		}

		throw new ClientSecurityException( "Your client/VID is currently blacklisted" );
	}

	/**
	 * Create request body for client security check request
	 *
	 * @param vid Virtual IVAO Id
	 * @param deviceId Unique device ID
	 * @return request body
	 */
	private String requestBody( final String vid, final String deviceId ) {
		final JSONObject requestObject = new JSONObject();

		// Sending real VID
		requestObject.put( "vid", vid ).put("client_id", deviceId );

		return requestObject.toString();
	}
}
