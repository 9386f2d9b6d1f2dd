/*
 * Turns network messages into radar tracks held by Tracker, keyed by the sender's callsign.
 * Position reports create a track if none exists, request its flight plan and append a plot.
 * Transponder, property and transfer messages then update fields of an existing track. Transponder
 * updates and position reports also create missing tracks, while property and transfer messages
 * for an unknown callsign are dropped.
 */
package aero.ivao.softdev.ivac.tracker;

import ivao.messages.common.ClientMessage;
import ivao.messages.common.TransponderMessage;
import ivao.messages.common.FlightPlanMessage;
import ivao.messages.incoming.ClientPropertiesMessage;
import ivao.messages.outgoing.TransferMessage;

import app.network.AbstractListener;
import app.network.NetworkClient;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.inl.enums.InformationType;
import aero.ivao.softdev.inl.enums.TransferType;
import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.tracker.track.PlotType;
import aero.ivao.softdev.ivac.tracker.track.Plot;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.tracker.track.TrackState;
import aero.ivao.softdev.ivac.tracker.track.TransferState;

import geodesy.CoordinateConverter;

import geometry.Vector3;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FsdListener extends AbstractListener{

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Read once from FirConfiguration.projection in the constructor, and used to project each
     * reported latitude and longitude onto the display plane.
     */
    private CoordinateConverter converter;

    public FsdListener()
    {
        logger.info("TRACKER: starting FSD listener ...");
        converter = FirConfiguration.projection;
    }

    @Override
    public void onWeatherReceived(ClientMessage position) {
        Vector3 coord = converter.toCartesian(position.latitude, position.longitude, 0.0);
        // Position reports and transponder updates share this lookup-or-create path, so whichever
        // arrives first creates the track and triggers the single flight plan request.
        Track track = Tracker.INSTANCE.getTrack(position.callsign);
        if (track == null) {
            track = new Track(position.callsign);
            track.setCallsign(position.callsign);
            Tracker.INSTANCE.addTrack(track);
            NetworkClient.getInstance().requestFlightPlan(position.callsign);
        }
        // level rounded to 25 ft, true altitude below the transition level
        int c = (int)(25L * Math.round(position.pressureAltitude / 25.0));
        // With a transition level of 50, the threshold is 5000 ft, so a pressure level of 3500 is
        // replaced by the rounded true altitude.
        if(c < ATISManager.INSTANCE.getTransitionLevel() * 100)
            c = (int)(25L * Math.round(position.altitude / 25.0));
        // Stays at -1 for the first plot of a track, since a bearing needs a previous position.
        double gndtrack = -1.0;
        Plot previousPlot = track.getPreviousPlot();
        if (previousPlot != null){
            gndtrack =  computeHeading(previousPlot, position.latitude, position.longitude);
        }
        // The displayed level is the rounded value c, while the raw pressure altitude is passed
        // separately, truncated to int.
        track.addPlot(position.latitude, position.longitude, coord.getX(), coord.getY(), c, (int)position.pressureAltitude, false, 0, position.onGround,
                position.heading, gndtrack, position.groundSpeed);
    }

    /**
     * initial great circle bearing in degrees from the previous plot to the given position
     */
    private double computeHeading(Plot previousPlot, double lat, double lon){
        double lat1 = previousPlot.latitude /180.0 * Math.PI;
        double lon1 = - previousPlot.longitude /180.0 * Math.PI;
        double lat2 = lat /180.0 * Math.PI;
        double lon2 = - lon /180.0 * Math.PI;
        // Standard initial bearing formula; negating both longitudes makes lon1-lon2 equal the
        // eastward longitude difference. For lat 0, lon 0 to lon 1, atan2 gets a positive sine
        // term and zero cosine term, giving pi/2, that is 90 degrees.
        double hdg = Math.atan2(Math.sin(lon1-lon2) * Math.cos(lat2), Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(lon1-lon2));
        double x = 2*Math.PI;
        double y = hdg;
        // Wraps atan2's range of -pi to pi into 0 to 2pi: -pi/2 becomes -pi/2 - 2pi*floor(-0.25) =
        // 3pi/2, which is 270 degrees.
        hdg = y - x*Math.floor(y/x);
        return hdg/Math.PI*180.0;
    }

    @Override
    public void onControllerDisconnected(String callsign) {
        logger.debug("TRACKDATA DEL  cs={}", callsign);
        // Only flags the track; it stays in the list until Tracker.cleanupTracks runs.
        Tracker.INSTANCE.deleteTrack(callsign);
    }

    @Override
    public void onStationUpdate(TransponderMessage transponder) {
        Track track = Tracker.INSTANCE.getTrack(transponder.callsign);
        if (track == null) {
            track = new Track(transponder.callsign);
            track.setCallsign(transponder.callsign);
            Tracker.INSTANCE.addTrack(track);
            NetworkClient.getInstance().requestFlightPlan(transponder.callsign);
        }
        track.setModeA(transponder.squawk);
        track.setVoiceStatus(transponder.voiceStatus);
        // STANDBY and any mode not listed show a primary plot, MODE_CHARLIE shows RCP, and UNKNOWN
        // keeps whatever plot type the track already has.
        switch (transponder.mode)
        {
            case STANDBY:
                track.setPlotType(PlotType.PRI);
                break;
            case MODE_CHARLIE:
                track.setPlotType(PlotType.RCP);
                break;
            case UNKNOWN:
                break;
            default:
                track.setPlotType(PlotType.PRI);
        }
    }

    @Override
    public void onClientPropertyReceived(ClientPropertiesMessage properties) {
        Track track = Tracker.INSTANCE.getTrack(properties.callsign);
        // Unlike position reports, properties never create a track.
        if (track == null) {
            return;
        }
        Map<ClientPropertyType, String> props = properties.getProperties();
        for (Map.Entry<ClientPropertyType, String> prop: props.entrySet())
        {
            logger.debug("TRACKER OLDI: {}/{}={}", properties.callsign, prop.getKey(), prop.getValue());
            String value = prop.getValue();
            switch (prop.getKey()) {
                case CFL:
                    track.setCflText(value);
                    break;
                case ASP:
                    track.setAsp(value);
                    break;
                case POINTOUT:
                    // Any value other than exactly "1", including null, clears the flag; HOLD
                    // below follows the same rule.
                    track.disabled = "1".equals(value);
                    break;
                case NEXT:
                    track.setNext(value);
                    break;
                case TEXT:
                    track.setAuxText(value);
                    break;
                case TEXT2:
                    track.setExtraText(value);
                    break;
                case OWNER:
                    track.setSi(value);
                    break;
                case VOICE_STATUS:
                    track.setVoiceStatusText(value);
                    break;
                case HOLD:
                    track.hold = "1".equals(value);
                    // Property keys not listed here fall through the switch and are only logged.
                    break;
            }

        }
    }

    @Override
    public void onFlightPlanReceived(FlightPlanMessage flightplan) {
    }

    @Override
    public void onInformationReceived(InformationType type, String id, String data) {
        // FULLNAME and RATING replies are skipped, and every other information reply is only
        // logged.
        if(type == InformationType.FULLNAME)
            return;
        if(type == InformationType.RATING)
            return;
        logger.debug("TRACKER OLDI: INFOREPLY {}/{}={}", id, type, data);
    }

    @Override
    public void onTransferReceived(TransferMessage message) {
        String source = message.callsign;
        // The reason field carries the callsign of the track being transferred, and callsign
        // carries the unit sending the message.
        String target = message.reason;
        TransferType transfer = message.transferType;

        logger.info("TRACKER OLDI: TRANSFER MSG {} {} -> {}", transfer, source, target);
        Track track = Tracker.INSTANCE.getTrack(target);
        if (track == null) {
            return;
        }
        switch (transfer)
        {
            case APPROVE:
                // An approval only acts if this unit holds the track. It then clears the transfer,
                // sends an empty NEXT property and releases control on the network.
                if (track.isAssumed())
                {
                    track.setTransferState(TransferState.NONE);
                    track.setTransferingUnit("");
                    track.trackState = TrackState.RELEASED;
                    NetworkClient.getInstance().sendClientProperty(ClientPropertyType.NEXT, target, "");
                    NetworkClient.getInstance().releaseControl(target);
                }
                break;
            case REQUEST:
                // A request on a track this unit holds is shown as ROF, otherwise as an incoming
                // transfer; in both cases the requesting unit is recorded.
                if (track.isAssumed()) {
                    track.setTransferState(TransferState.ROF);
                    track.setTransferingUnit(source);
                } else {
                    track.setTransferState(TransferState.TRANSFER_IN);
                    track.setTransferingUnit(source);
                }
                break;
            // CANCEL and REJECT both return the track to no transfer and clear the transferring
            // unit.
            case CANCEL:
                track.setTransferState(TransferState.NONE);
                track.setTransferingUnit("");
                break;
            case REJECT:
                track.setTransferState(TransferState.NONE);
                track.setTransferingUnit("");
                break;
        }
    }
}
