/*
 * Fetches trajectory profiles from a remote API, one request per track at a time. downloadProfile
 * posts the track's flight plan fields and current plot as a form to the configured URL on a new
 * thread. It then parses the JSON array reply into a TrajectoryProfile and passes it to the
 * callback on that same background thread. The downloading set is shared state that blocks a
 * second request for a track until the first one ends, whether it succeeds or fails.
 */
package aero.ivao.softdev.ivac.tp;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum TPManager {
    INSTANCE;

    private static final Logger log =
            LoggerFactory.getLogger(TPManager.class);

    // track list with ongoing requests for TP
    private Set<Track> downloading = Collections.synchronizedSet(new HashSet<Track>());

    /**
     * Downloads Trajectory profile for specified Flight Plan (track).
     *
     * @param track Flight Plan
     */
    public void downloadProfile(Track track, Consumer<TrajectoryProfile> callback) {
        // already downloading
        if (downloading.contains(track)) {
            // An earlier request for this track is still running, so the call is dropped and the
            // callback is not invoked.
            return;
        }

        // Without a flight plan nothing is sent and the callback never runs.
        if (!track.hasFlightPlan()) {
            return;
        }
        // Marked before the thread starts so that an immediate repeat call already sees the
        // request as in progress.
        downloading.add(track);

        HttpClient client = HttpClients.createDefault();
        final HttpPost post = new HttpPost(Configuration.API_TP);
        List<NameValuePair> params = new ArrayList<>();

        // Parameters of the request.
        params.add(new BasicNameValuePair("callsign", track.flightPlan.noop.getValue()));
        params.add(new BasicNameValuePair("tac", track.flightPlan.aircraftType.getValue()));
        params.add(new BasicNameValuePair("adep", track.flightPlan.departure.getValue()));
        params.add(new BasicNameValuePair("ades", track.flightPlan.destination.getValue()));
        params.add(new BasicNameValuePair("rfl", track.flightPlan.requestedLevel.getValue()));
        params.add(new BasicNameValuePair("route", track.flightPlan.route.getValue()));
        params.add(new BasicNameValuePair("lat", String.valueOf(track.getCurrentPlot().latitude)));
        params.add(new BasicNameValuePair("lon", String.valueOf(track.getCurrentPlot().longitude)));
        params.add(new BasicNameValuePair("gs", String.valueOf(track.getCurrentPlot().groundSpeed)));
        params.add(new BasicNameValuePair("hdg", String.valueOf(track.getCurrentPlot().heading)));
        params.add(new BasicNameValuePair("rocd", String.valueOf(track.getCurrentPlot().vrocd)));
        params.add(new BasicNameValuePair("tas", track.flightPlan.speed.getValue()));
        params.add(new BasicNameValuePair("sid", track.flightPlan.sid.getValue()));
        params.add(new BasicNameValuePair("star", track.flightPlan.star.getValue()));
        params.add(new BasicNameValuePair("arwy", track.flightPlan.arrivalRunway.getValue()));
        params.add(new BasicNameValuePair("drwy", track.flightPlan.departureRunway.getValue()));

        // All network and parsing work runs on this thread, so the caller returns at once.
        new Thread(() -> {
            try {
                post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                final HttpResponse response = client.execute(post);

                final HttpEntity entity = response.getEntity();

                // A response with no body yields no profile, no callback and no log entry.
                if (entity != null) {
                    InputStream instream = entity.getContent();
                    try {
                        String json = IOUtils.toString(instream, "UTF-8");
                        JSONArray trajectoryProfileArray = new JSONArray(json);
                        trajectoryProfileArray.length();

                        TrajectoryProfile profile = new TrajectoryProfile(track);
                        for (int i = 0; i < trajectoryProfileArray.length(); i++) {
                            ProfilePoint point = new ProfilePoint();
                            JSONObject thisObject = trajectoryProfileArray.getJSONObject(i);
                            // point, lat and lon are required. If any is missing, getString or
                            // getDouble throws, the whole profile is discarded with a parse error
                            // logged, and the callback does not run.
                            point.pointName = thisObject.getString("point");
                            point.latitude = thisObject.getDouble("lat");
                            point.longitude = thisObject.getDouble("lon");

                            // Optional fields default when absent: optString gives an empty
                            // string, optDouble gives NaN, and optBoolean gives false.
                            point.name = thisObject.optString("name");
                            point.airway = thisObject.optString("awy");
                            point.eto = thisObject.optString("eto");
                            point.distance = thisObject.optDouble("dist");
                            point.overflown = thisObject.optBoolean("overflown");
 
                            // Projected here so each point already has x and y when the profile
                            // reaches its consumer.
                            point.project();
                            profile.addPoint(point);
                        }

                        // run callback
                        if (callback != null) {
                            // Called only once every point has parsed; exceptions thrown by the
                            // callback are logged as parse errors.
                            callback.accept(profile);
                        }
                    } catch (Exception e) {
                        log.error("ERROR: {} - parsing Trajectory Profile", track.getCallsign());
                    } finally {
                        instream.close();
                    }
                }
            } catch (Exception ex) {
                log.error("ERROR: {} - unable to get Trajectory Profile: {}", track.getCallsign(), ex);
            } finally {
                // Cleared in every outcome, so a later call for the same track can try again.
                downloading.remove(track);
            }
        }).start();
    }
}
