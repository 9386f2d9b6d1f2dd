package aero.ivao.softdev.ivac.security;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data preparation membership: the FIRs whose local definitions (fir.dataprep) the user may list
 * and sign in on, as the server under the API base answers for the user's VID.
 */
public enum DataPrepFirs {
	INSTANCE;

	private static Logger LOG = LoggerFactory.getLogger(DataPrepFirs.class);

	private final Set<String> firs = new HashSet<>();

	/**
	 * Asks the server for the user's data preparation FIRs; any failure leaves the user a
	 * non-member.
	 */
	public void load() {
		// Cleared first, so a reload that fails before reading any data leaves the user a
		// non-member.
		firs.clear();
		final HttpGet getRequest = new HttpGet( Configuration.API_BASE + "v1/dataprep/firs?vid="
				+ URLEncoder.encode( Configuration.USER_VID, StandardCharsets.UTF_8 ) );
		getRequest.addHeader( "accept", "application/json" );

		try {
			final HttpResponse response = HttpClients.createDefault().execute( getRequest );
			if ( response.getStatusLine().getStatusCode() != 200 ) {
				LOG.info( "No data preparation membership: HTTP statuscode={}", response.getStatusLine().getStatusCode() );
				return;
			}
			// Expects an object whose data array holds FIR ids; entries added before a bad one
			// stay.
			final JSONArray data = new JSONObject( EntityUtils.toString( response.getEntity(), StandardCharsets.UTF_8 ) ).getJSONArray( "data" );
			for ( int i = 0; i < data.length(); i++ ) {
				// Upper-cased with an English locale so ids do not change with the default locale,
				// as the Turkish dotless i would.
				firs.add( data.getString( i ).toUpperCase( Locale.ENGLISH ) );
			}
		} catch ( IOException | JSONException e ) {
			LOG.warn( "Unable to load data preparation membership: {}", e.getMessage() );
		}
	}

	public boolean isDataPrepMember() {
		return !firs.isEmpty();
	}

	/**
	 * @param fir FIR id, with or without the trailing "*" of a local definition
	 */
	public boolean isMemberOf( final String fir ) {
		// e.g. "lfff*" matches a stored "LFFF".
		return fir != null && firs.contains( fir.replace( "*", "" ).toUpperCase( Locale.ENGLISH ) );
	}
}
