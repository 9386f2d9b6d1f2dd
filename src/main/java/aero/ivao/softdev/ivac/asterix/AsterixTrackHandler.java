/*
 * Turns decoded ASTERIX category 48 (monoradar target reports) and category 62 (system tracks)
 * records into updates of the shared Tracker.INSTANCE track list. The library calls
 * asterixCallback once per record, and it dispatches by category. Each handler builds a track key
 * from SAC, SIC and track number and removes the track on an end-of-track flag. Otherwise it
 * fetches or creates the track and writes position, altitude, heading, speed, plot type, Mode S
 * and callsign data. Positions given only as offsets are placed relative to the sensor point
 * projected in the constructor, so FirConfiguration.projection must be ready before construction.
 */
package aero.ivao.softdev.ivac.asterix;

import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.PlotType;
import aero.ivao.softdev.ivac.tracker.track.Track;

import be.melsadex.sur.jAsterix.AsterixCallbackInterface;
import be.melsadex.sur.jAsterix.AsterixCategoryInterface;
import be.melsadex.sur.jAsterix.category48.Asterix48Item010;
import be.melsadex.sur.jAsterix.category48.Asterix48Item020;
import be.melsadex.sur.jAsterix.category48.Asterix48Item042;
import be.melsadex.sur.jAsterix.category48.Asterix48Item070;
import be.melsadex.sur.jAsterix.category48.Asterix48Item090;
import be.melsadex.sur.jAsterix.category48.Asterix48Item161;
import be.melsadex.sur.jAsterix.category48.Asterix48Item170;
import be.melsadex.sur.jAsterix.category48.Asterix48Item200;
import be.melsadex.sur.jAsterix.category48.Asterix48Item220;
import be.melsadex.sur.jAsterix.category48.Asterix48Item230;
import be.melsadex.sur.jAsterix.category48.Asterix48Item240;
import be.melsadex.sur.jAsterix.category48.Asterix48Item250;
import be.melsadex.sur.jAsterix.category48.Asterix48Item260;
import be.melsadex.sur.jAsterix.category48.Asterix48UAP;
import be.melsadex.sur.jAsterix.category62.Asterix62Item010;
import be.melsadex.sur.jAsterix.category62.Asterix62Item040;
import be.melsadex.sur.jAsterix.category62.Asterix62Item060;
import be.melsadex.sur.jAsterix.category62.Asterix62Item080;
import be.melsadex.sur.jAsterix.category62.Asterix62Item100;
import be.melsadex.sur.jAsterix.category62.Asterix62Item105;
import be.melsadex.sur.jAsterix.category62.Asterix62Item136;
import be.melsadex.sur.jAsterix.category62.Asterix62Item185;
import be.melsadex.sur.jAsterix.category62.Asterix62Item220;
import be.melsadex.sur.jAsterix.category62.Asterix62Item290;
import be.melsadex.sur.jAsterix.category62.Asterix62Item380;
import be.melsadex.sur.jAsterix.category62.Asterix62Item390;
import be.melsadex.sur.jAsterix.category62.Asterix62UAP;
import be.melsadex.sur.jAsterix.utils.Canac;

import geometry.Vector3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsterixTrackHandler implements AsterixCallbackInterface
{
    private Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * Sensor latitude and longitude; they are also passed to addPlot as the plot's geographic
     * position whenever a record gives only a Cartesian offset.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Sensor position projected once into the FIR Cartesian plane; offsets from category 48 item
     * 042 and category 62 item 100 are added to its X and Y.
     */
    private Vector3 referencePoint = null;

    public AsterixTrackHandler(double lat, double lon)
    {
        this.latitude = lat;
        this.longitude = lon;

        // This dereferences the static projection, so it fails if the FIR configuration has not
        // set it before the handler is built.
        referencePoint = FirConfiguration.projection.toCartesian(latitude, longitude, 0.0);
    }

    @Override
    public void asterixCallback(int category, AsterixCategoryInterface asterixRecord, int recnum)
    {
        // Only categories 48 and 62 are handled; records of any other category are dropped
        // silently, and recnum is not used.
        switch (category)
        {
            case 48:
                handleCat48(asterixRecord);
                break;
            case 62:
                handleCat62(asterixRecord);
                break;
            default:
                // Not implemented...
                break;
        }
    }

    private final void handleCat48(AsterixCategoryInterface asterixRecord)
    {
        int sac = ((Asterix48Item010) asterixRecord.getItem(Asterix48UAP.I010)).getSac();
        int sic = ((Asterix48Item010) asterixRecord.getItem(Asterix48UAP.I010)).getSic();
        int tracknr = ((Asterix48Item161) asterixRecord.getItem(Asterix48UAP.I161)).getTrackNumber();

        // The key is zero-padded so both categories share one format: SAC 25, SIC 7, track 123
        // give "025-007-0123". A category 48 and a category 62 record with the same three numbers
        // therefore update the same track.
        String trackid = String.format("%03d-%03d-%04d", sac, sic, tracknr);

        boolean endOfTrack = ((Asterix48Item170) asterixRecord.getItem(Asterix48UAP.I170)).getEndOfTrack();

        // Deletion happens before lookup, so an end-of-track record for an unknown key does not
        // create a track.
        if (endOfTrack)
        {
            Tracker.INSTANCE.deleteTrack(trackid);
            return;
        }

        Track track = Tracker.INSTANCE.getTrack(trackid);

        // The first record for a key creates the track and registers it with the Tracker before
        // any field is set.
        if (track == null)
        {
            track = new Track(trackid);
            Tracker.INSTANCE.addTrack(track);
        }

        // -1 marks a missing Mode C altitude; the same value is passed as both altitude arguments
        // of addPlot.
        int modeC = -1;
        if (((Asterix48Item090) asterixRecord.getItem(Asterix48UAP.I090)).isPresent())
            modeC = ((Asterix48Item090) asterixRecord.getItem(Asterix48UAP.I090)).modeC();

        // Category 48 supplies no climb rate here, so every plot from it carries hasROCD false and
        // rate 0.
        boolean hasROCD = false;
        int rocd = 0;

        track.setSpi(((Asterix48Item230) asterixRecord.getItem(Asterix48UAP.I230)).getSPI());

        boolean gbs = ((Asterix48Item230) asterixRecord.getItem(Asterix48UAP.I230)).getGroundBitSet();

        // -1 marks an unknown heading and 0 the speed when item 200 is absent; the heading is
        // passed twice to addPlot.
        double hdg = -1.0;
        double gs = 0;
        if (((Asterix48Item200) asterixRecord.getItem(Asterix48UAP.I200)).isPresent())
        {
            hdg = ((Asterix48Item200) asterixRecord.getItem(Asterix48UAP.I200)).getHeading();
            gs = ((Asterix48Item200) asterixRecord.getItem(Asterix48UAP.I200)).getGroundSpeed();
        }

        // Cartesian position
        if (((Asterix48Item042) asterixRecord.getItem(Asterix48UAP.I042)).isPresent())
        {
            // Item 042 gives the target as an offset from the sensor, so adding it to the
            // projected reference point places it in FIR coordinates; the latitude and longitude
            // passed with it are the sensor's own.
            double x = referencePoint.getX() + ((Asterix48Item042) asterixRecord.getItem(Asterix48UAP.I042)).getX();
            double y = referencePoint.getY() + ((Asterix48Item042) asterixRecord.getItem(Asterix48UAP.I042)).getY();

            track.addPlot(latitude, longitude, x, y, modeC, modeC, hasROCD, rocd, gbs, hdg, hdg, gs);
        }
        else
        {
            // Without a position no plot is added, but every field below is still updated on the
            // track.
            log.warn("TRACKDATA NO POSITION id={}", trackid);
        }

        // Plot type
        switch (((Asterix48Item020) asterixRecord.getItem(Asterix48UAP.I020)).getPlotType())
        {
            // Category 48 detection types map one to one onto PlotType; any value not listed here
            // becomes UNK.
            case ACP:
                track.setPlotType(PlotType.ACP);
                break;
            case ALL:
                track.setPlotType(PlotType.AC);
                break;
            case CMB:
                track.setPlotType(PlotType.CMB);
                break;
            case NOT:
                track.setPlotType(PlotType.GHO);
                break;
            case PSR:
                track.setPlotType(PlotType.PRI);
                break;
            case RCP:
                track.setPlotType(PlotType.RCP);
                break;
            case RCS:
                track.setPlotType(PlotType.RC);
                break;
            case SSR:
                track.setPlotType(PlotType.SSR);
                break;
            default:
                track.setPlotType(PlotType.UNK);
        }

        // Aircraft address
        String modeS = ((Asterix48Item220) asterixRecord.getItem(Asterix48UAP.I220)).getModeS_str();
        // The Mode S address string goes into the auxiliary tag text, whereas category 62 stores
        // the address through setModeS.
        track.setAuxText(modeS);

        // Mode S MCP Selected Altitude
        track.setSelectedAltitude(((Asterix48Item250) asterixRecord.getItem(Asterix48UAP.I250)).getBDS40_McpSelectedAltitude());

        // Mode S ERress and RA
        if (asterixRecord.getItem(Asterix48UAP.I260).isPresent())
        {
            // A non-empty RA string raises the ACAS alert flag and becomes the alert text; when
            // item 260 is absent both keep their previous values.
            String bds30 = ((Asterix48Item260) asterixRecord.getItem(Asterix48UAP.I260)).getEurocatRA();
            track.getTagState().setAcasAlert(!bds30.isEmpty());
            track.getTagState().setAcasText(bds30);
        }

        track.setModeA(((Asterix48Item070) asterixRecord.getItem(Asterix48UAP.I070)).mode3A());

        String acid = ((Asterix48Item240) asterixRecord.getItem(Asterix48UAP.I240)).getAcid_str();

        // The callsign falls back to the Mode 3/A code string when item 240 gives no aircraft
        // identification.
        if (acid.isEmpty())
        {
            track.setCallsign(((Asterix48Item070) asterixRecord.getItem(Asterix48UAP.I070)).mode3A_str());
        }
        else
        {
            track.setCallsign(acid);
        }
    }

    private final void handleCat62(AsterixCategoryInterface asterixRecord)
    {


        int sac = ((Asterix62Item010) asterixRecord.getItem(Asterix62UAP.I010)).getSac();
        int sic = ((Asterix62Item010) asterixRecord.getItem(Asterix62UAP.I010)).getSic();
        int tracknr = ((Asterix62Item040) asterixRecord.getItem(Asterix62UAP.I040)).getTrackNumber();

        // Same key format as category 48, with the track number taken from item 040.
        String trackid = String.format("%03d-%03d-%04d", sac, sic, tracknr);

        boolean endOfTrack = ((Asterix62Item080) asterixRecord.getItem(Asterix62UAP.I080)).getTSE_TrackStatusEnd();

        if (endOfTrack)
        {
            Tracker.INSTANCE.deleteTrack(trackid);
            return;
        }

        Track track = Tracker.INSTANCE.getTrack(trackid);

        if (track == null)
        {
            track = new Track(trackid);
            Tracker.INSTANCE.addTrack(track);
        }

        // The measured flight level from item 136, or -1 when absent, is passed as both altitude
        // arguments of addPlot.
        int modeC = -1;
        if (((Asterix62Item136) asterixRecord.getItem(Asterix62UAP.I136)).isPresent())
            modeC = ((Asterix62Item136) asterixRecord.getItem(Asterix62UAP.I136)).getMeasuredFlightLevel();

        boolean hasROCD = false;
        int rocd = 0;

        if (((Asterix62Item220) asterixRecord.getItem(Asterix62UAP.I220)).isPresent())
        {
            hasROCD = true;
            // The cast truncates the climb or descent rate, e.g. 1250.7 becomes 1250.
            rocd = (int) ((Asterix62Item220) asterixRecord.getItem(Asterix62UAP.I220)).getRateOfClimbDescent();
        }

        boolean gbs = ((Asterix62Item380) asterixRecord.getItem(Asterix62UAP.I380)).getSTAT_GroundBitSet();

        track.setSpi(((Asterix62Item080) asterixRecord.getItem(Asterix62UAP.I080)).getSPI());

        double hdg = -1.0;
        double gs = 0;
        if (((Asterix62Item185) asterixRecord.getItem(Asterix62UAP.I185)).isPresent())
        {
            double vx = ((Asterix62Item185) asterixRecord.getItem(Asterix62UAP.I185)).getVx();
            double vy = ((Asterix62Item185) asterixRecord.getItem(Asterix62UAP.I185)).getVy();

            // atan2 gives the velocity angle counter-clockwise from east, and subtracting it from
            // 90 turns it into a bearing clockwise from north. For vx 0, vy 100 the angle is 90
            // and the heading 0 (north). For vx -100, vy 0 the angle is 180, giving -90, which the
            // next line wraps to 270 (west).
            hdg = 90.0 - Math.toDegrees(Math.atan2(vy, vx));
            hdg = (hdg < 0.0) ? hdg + 360.0 : hdg;

            // The speed magnitude times 3600/1852 converts metres per second to knots: vx 60, vy
            // 80 give 100 m/s, about 194.4 kt.
            gs = Math.sqrt(vx * vx + vy * vy) * 3600.0 / 1852.0;
        }

        // Track position in WGS84
        if (((Asterix62Item105) asterixRecord.getItem(Asterix62UAP.I105)).isPresent())
        {
            // A WGS84 position is preferred and projected directly, so this plot carries the
            // target's own latitude and longitude.
            double lat = ((Asterix62Item105) asterixRecord.getItem(Asterix62UAP.I105)).getLatitude();
            double lon = ((Asterix62Item105) asterixRecord.getItem(Asterix62UAP.I105)).getLongitude();

            Vector3 coord = FirConfiguration.projection.toCartesian(lat, lon, 0.0);

            track.addPlot(lat, lon, coord.getX(), coord.getY(), modeC, modeC, hasROCD, rocd, gbs, hdg, hdg, gs);
        }
        // Cartesian position in NM relative to the sensor coordinates
        else
        {
            if (((Asterix62Item100) asterixRecord.getItem(Asterix62UAP.I100)).isPresent())
            {
                // Fallback to item 100, an offset added to the sensor reference point as in
                // category 48, with the sensor's latitude and longitude passed alongside.
                double x = referencePoint.getX() + ((Asterix62Item100) asterixRecord.getItem(Asterix62UAP.I100)).getX_NM();
                double y = referencePoint.getY() + ((Asterix62Item100) asterixRecord.getItem(Asterix62UAP.I100)).getY_NM();

                track.addPlot(latitude, longitude, x, y, modeC, modeC, hasROCD, rocd, gbs, hdg, hdg, gs);
            }
            else
            {
                log.warn("TRACKDATA NO POSITION id={}", trackid);
            }
        }

        // Plot type from the detection sources of the track
        boolean psr = ((Asterix62Item290) asterixRecord.getItem(Asterix62UAP.I290)).isPSR();// Asterix Cat 62 Track Status Update Age Primary detection
        boolean ssr = ((Asterix62Item290) asterixRecord.getItem(Asterix62UAP.I290)).isSSR();// Asterix Cat 62 Track Status Update Age Secondary Surveillance Radar
        boolean mds = ((Asterix62Item290) asterixRecord.getItem(Asterix62UAP.I290)).isMDS();// Asterix Cat 62 Track Status Update Age Mode S detection
        // PRI is set only for a primary-only track; any SSR or Mode S contribution, or no flags at
        // all, gives RCP.
        if (psr && !mds && !ssr)
        {
            track.setPlotType(PlotType.PRI);
        }
        else
        {
            track.setPlotType(PlotType.RCP);
        }

        // The identification stays empty unless item 380 is present, which lets the callsign
        // choice below fall back to Mode 3/A.
        String acid = "";

        if (((Asterix62Item380) asterixRecord.getItem(Asterix62UAP.I380)).isPresent())
        {
            // ModeS transponder address
            track.setModeS(((Asterix62Item380) asterixRecord.getItem(Asterix62UAP.I380)).getADR_TargetAddress());

            // Aircraft identification from transponder
            acid = ((Asterix62Item380) asterixRecord.getItem(Asterix62UAP.I380)).getID_TargetIdentification();

            // Selected altitude
            track.setSelectedAltitude(((Asterix62Item380) asterixRecord.getItem(Asterix62UAP.I380)).getFSS_FinalStateSelectedAltitude());

            // Approach Mode flag
            boolean appmode = ((Asterix62Item380) asterixRecord.getItem(Asterix62UAP.I380)).getFSS_AM_ApproachModeSet();
            // Approach mode shows as the extra text "APP", and the text is cleared whenever the
            // flag is off.
            track.setExtraText(appmode ? "APP" : "");

            // BDS 30 ERRESS and Traffic Alert RA
            String bds30 = ((Asterix62Item380) asterixRecord.getItem(Asterix62UAP.I380)).getACAS_BDS30();
            // As in category 48, a non-empty BDS 3,0 string sets the alert flag. Without item 380,
            // the Mode S address, selected altitude and ACAS state keep their previous values.
            track.getTagState().setAcasAlert(!bds30.isEmpty());
            track.getTagState().setAcasText(bds30);
        }

        // Duplicated track
        track.getTagState().setDuplicate(((Asterix62Item080) asterixRecord.getItem(Asterix62UAP.I080)).getDUPE());

        // Mode A
        track.setModeA(((Asterix62Item060) asterixRecord.getItem(Asterix62UAP.I060)).getMode3A());

        // Callsign priority is the flight plan callsign, then the item 380 identification, then
        // the Mode 3/A code string.
        String fplCallsign = "";

        // Flight plan data
        // Matched flight plan available
        if (asterixRecord.getItem(Asterix62UAP.I390).isPresent())
        {
            fplCallsign = ((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getCSN_Callsign();

            // Create flight plan if didn't exists
            if (!track.hasFlightPlan())
            {
                // The plan is created once and reused while item 390 keeps arriving, and each
                // update overwrites its fields. A record without item 390 sets the plan to null,
                // so the next item 390 builds a new one.
                track.flightPlan = new FlightPlan(fplCallsign);
            }

            String lfunc = ((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getCTL_CurrentControlPosition();
            // Canac.SectorFromControlPosition converts the current control position into the
            // track's sector indicator.
            track.setSi(Canac.SectorFromControlPosition(lfunc));

            // OAT
            track.setOat(((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getFCT_OAT());

            // Set RVSM equipage
            track.setRvsm(((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getFCT_RVSM());

            // Cleared flight level
            int cfl = ((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getCFL_ClearedFlightLevel() / 100;
            // Integer division drops the last two digits, e.g. 35000 gives "350"; any value below
            // 100 yields 0 and therefore an empty text.
            track.setCflText((cfl == 0) ? "" : Integer.toString(cfl));

            // Aircraft type
            track.flightPlan.aircraftType.setValue(((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getTAC_TypeOfAircraft());

            // Aircraft wake turbulence category
            track.flightPlan.wtc.setValue(((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getWTC_WakeTurbulenceCategory());

            // Departure and arrival airports
            track.flightPlan.departure.setValue(((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getDEP_DepartureAirport());
            track.flightPlan.destination.setValue(((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getDST_DestinationAirport());

            // STAR and SID transitions
            track.flightPlan.star.setValue(((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getSTA_StandardInstrumentArrival());
            track.flightPlan.sid.setValue(((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getSTD_StandardInstrumentDeparture());

            // Stand SID and STAR
            track.flightPlan.departureStand.setValue(((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getAST_AircraftStand());
            // The single aircraft stand value fills both the departure stand and the arrival
            // stand.
            track.flightPlan.stand.setValue(((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getAST_AircraftStand());

            // Runways SID and STAR
            track.flightPlan.departureRunway.setValue(((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getRDS_RunwayDesignation());
            // Likewise one runway designation fills both the departure and the arrival runway.
            track.flightPlan.arrivalRunway.setValue(((Asterix62Item390) asterixRecord.getItem(Asterix62UAP.I390)).getRDS_RunwayDesignation());
        }
        else
        {
            // No FPL matching, delete it
            track.flightPlan = null;
        }

        // If there's no FPL, use cat62 ACID field
        if (fplCallsign.isEmpty())
        {
            // Cat62 ACID
            // Use it if available or fallback to MODE_A
            if (acid.isEmpty())
            {
                // Use mode3A if callsign is not available
                track.setCallsign(((Asterix62Item060) asterixRecord.getItem(Asterix62UAP.I060)).getMode3A_str());
            }
            else
            {
                track.setCallsign(acid);
            }
        }
        else
        {
            // Use FPL callsign
            track.setCallsign(fplCallsign);
        }
    }
}
