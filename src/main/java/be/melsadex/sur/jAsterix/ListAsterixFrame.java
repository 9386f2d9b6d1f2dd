/*
 * Prints one summary line per decoded ASTERIX data block and can optionally rebuild a frame from
 * some of those blocks. parseAsterixFrame hands the buffer to an AsterixFrame with this object as
 * the callback, and asterixCallback then pulls typed items out of each block by UAP constant and
 * joins their values into text. When reconstruction is on, the shared frameBuilder_ is opened
 * before decoding, gets category 34 and 48 records from inside the callback, and is closed and
 * dumped after decoding. Categories 1, 2, 8, 34, 48 and 62 each have their own extraction; any
 * other category prints with zero identifiers and empty text.
 */
package be.melsadex.sur.jAsterix;

import be.melsadex.sur.jAsterix.category01.Asterix01;
import be.melsadex.sur.jAsterix.category01.Asterix01Item010;
import be.melsadex.sur.jAsterix.category01.Asterix01Item020;
import be.melsadex.sur.jAsterix.category01.Asterix01Item040;
import be.melsadex.sur.jAsterix.category01.Asterix01Item070;
import be.melsadex.sur.jAsterix.category01.Asterix01Item090;
import be.melsadex.sur.jAsterix.category01.Asterix01Item141;
import be.melsadex.sur.jAsterix.category01.Asterix01PlotUAP;
import be.melsadex.sur.jAsterix.category01.Asterix01TrackUAP;
import be.melsadex.sur.jAsterix.category02.Asterix02Item010;
import be.melsadex.sur.jAsterix.category02.Asterix02Item020;
import be.melsadex.sur.jAsterix.category02.Asterix02Item030;
import be.melsadex.sur.jAsterix.category02.Asterix02UAP;
import be.melsadex.sur.jAsterix.category08.Asterix08Item010;
import be.melsadex.sur.jAsterix.category08.Asterix08Item090;
import be.melsadex.sur.jAsterix.category08.Asterix08UAP;
import be.melsadex.sur.jAsterix.category34.Asterix02Item000;
import be.melsadex.sur.jAsterix.category34.Asterix34Item000;
import be.melsadex.sur.jAsterix.category34.Asterix34Item010;
import be.melsadex.sur.jAsterix.category34.Asterix34Item020;
import be.melsadex.sur.jAsterix.category34.Asterix34Item030;
import be.melsadex.sur.jAsterix.category34.Asterix34Item050;
import be.melsadex.sur.jAsterix.category34.Asterix34UAP;
import be.melsadex.sur.jAsterix.category48.Asterix48Item010;
import be.melsadex.sur.jAsterix.category48.Asterix48Item020;
import be.melsadex.sur.jAsterix.category48.Asterix48Item030;
import be.melsadex.sur.jAsterix.category48.Asterix48Item040;
import be.melsadex.sur.jAsterix.category48.Asterix48Item042;
import be.melsadex.sur.jAsterix.category48.Asterix48Item070;
import be.melsadex.sur.jAsterix.category48.Asterix48Item090;
import be.melsadex.sur.jAsterix.category48.Asterix48Item140;
import be.melsadex.sur.jAsterix.category48.Asterix48Item240;
import be.melsadex.sur.jAsterix.category48.Asterix48RE;
import be.melsadex.sur.jAsterix.category48.Asterix48UAP;
import be.melsadex.sur.jAsterix.category62.Asterix62Item010;
import be.melsadex.sur.jAsterix.category62.Asterix62Item040;
import be.melsadex.sur.jAsterix.category62.Asterix62Item060;
import be.melsadex.sur.jAsterix.category62.Asterix62Item070;
import be.melsadex.sur.jAsterix.category62.Asterix62Item080;
import be.melsadex.sur.jAsterix.category62.Asterix62Item100;
import be.melsadex.sur.jAsterix.category62.Asterix62Item105;
import be.melsadex.sur.jAsterix.category62.Asterix62Item130;
import be.melsadex.sur.jAsterix.category62.Asterix62Item135;
import be.melsadex.sur.jAsterix.category62.Asterix62Item136;
import be.melsadex.sur.jAsterix.category62.Asterix62Item220;
import be.melsadex.sur.jAsterix.category62.Asterix62Item380;
import be.melsadex.sur.jAsterix.category62.Asterix62Item390;
import be.melsadex.sur.jAsterix.category62.Asterix62UAP;
import be.melsadex.sur.jAsterix.utils.Wgs84Coord;

/**
 * Example of decoding Asterix records with call back mechanism.
 */
public class ListAsterixFrame implements AsterixCallbackInterface {

    private byte[] buffer_ = null;
    /**
     * Guards every use of frameBuilder_ in this class; it is true only when the builder was
     * created, so the null builder is never touched while reconstruction is off.
     */
    private boolean enableFrameReconstruction_ = false;
    /**
     * Receives records between open and close in parseAsterixFrame; it stays null when
     * reconstruction is disabled.
     */
    private AsterixFrameBuilder frameBuilder_ = null;


    /**
     * Delegates with false, so this instance only prints and never builds a frame.
     */
    public ListAsterixFrame() {
        this( false );
    }


    /**
     * Passing false leaves both fields at their defaults; passing true sets the flag and creates
     * one builder that is reused, through open and close, for every later frame parsed by this
     * instance.
     */
    public ListAsterixFrame( boolean doEnableFrameReconstruction ) {
        if( doEnableFrameReconstruction ) {
            enableFrameReconstruction_ = doEnableFrameReconstruction;
            frameBuilder_ = new AsterixFrameBuilder();
        }
    }


    /**
     * buf and length go straight to AsterixFrame without any check here; the callback and the
     * builder calls wrapped around the decoder share this instance's fields, so one instance
     * should parse one frame at a time.
     */
    public void parseAsterixFrame( byte[] buf, int length ) {
        // Build a new Asterix Frame with a callback function.
        buffer_ = buf;
        if( enableFrameReconstruction_ ) {
            // Opened before the decoder is built, so the records the callback adds for this frame
            // come after open in the call order.
            frameBuilder_.open();
        }
        // The decoder calls asterixCallback for each decoded data block.
        // See below.
        new AsterixFrame( buf, length, this );

        // Closing and dumping run once per frame, after the decoder is built; the dump is framed
        // by two marker lines so it stands apart from the per-block lines.
        if( enableFrameReconstruction_ ) {
            frameBuilder_.close();
            System.out.println( "--FINAL RECONSTRUCTED----------------------------------------" );
            frameBuilder_.debugFrame();
            System.out.println( "--FINAL RECONSTRUCTED----------------------------------------" );
        }
    }


    /**
     * Each call that returns normally prints exactly one line; for a category with no case, sac
     * and sic stay 0 and outStr stays empty, giving for example "AST cat=21 SAC=0 SIC=0 []".
     */
    @Override
    public void asterixCallback( int category, AsterixCategoryInterface categoryBlock, int reporterId ) {
        // This function will be called after the decoding of a data block.
        // Values of the UAP items are extracted and printed.
        int sac = 0;
        int sic = 0;
        String outStr = "";

        // Each case casts categoryBlock.getItem(...) to the item class of that category; a stored
        // item of another class would make the cast throw ClassCastException.
        switch( category ) {
        case 1:
            // Category 1 blocks have two layouts; isPlot picks whether the plot UAP or the track
            // UAP constants index the items, while the item classes and fields read are the same
            // in both branches.
            if( ( (Asterix01) categoryBlock ).isPlot() ) {
                sac = ( (Asterix01Item010) categoryBlock.getItem( Asterix01PlotUAP.I010 ) ).getSac();
                sic = ( (Asterix01Item010) categoryBlock.getItem( Asterix01PlotUAP.I010 ) ).getSic();
                outStr = "T=" + ( (Asterix01Item141) categoryBlock.getItem( Asterix01PlotUAP.I141 ) ).TimeOfDay();
                // "020"
                outStr += " TYP=" + ( (Asterix01Item020) categoryBlock.getItem( Asterix01PlotUAP.I020 ) ).getPlotType().toString();
                // "070"
                outStr += " A=" + ( (Asterix01Item070) categoryBlock.getItem( Asterix01PlotUAP.I070 ) ).mode3A_str();
                // "090"
                outStr += " C=" + ( (Asterix01Item090) categoryBlock.getItem( Asterix01PlotUAP.I090 ) ).modeC_str();
                // "040"
                outStr += " range=" + ( (Asterix01Item040) categoryBlock.getItem( Asterix01PlotUAP.I040 ) ).getRange();
                outStr += " azim=" + ( (Asterix01Item040) categoryBlock.getItem( Asterix01PlotUAP.I040 ) ).getAzimuth();

            }
            else {
                // Track layout: the same fields as the plot branch, read through the track UAP
                // constants, with SIC fetched before SAC, which makes no difference to the result.
                sic = ( (Asterix01Item010) categoryBlock.getItem( Asterix01TrackUAP.I010 ) ).getSic();
                sac = ( (Asterix01Item010) categoryBlock.getItem( Asterix01TrackUAP.I010 ) ).getSac();
                outStr = "T=" + ( (Asterix01Item141) categoryBlock.getItem( Asterix01TrackUAP.I141 ) ).TimeOfDay();
                outStr += " TYP=" + ( (Asterix01Item020) categoryBlock.getItem( Asterix01TrackUAP.I020 ) ).getPlotType().toString();
                // "070"
                outStr += " A=" + ( (Asterix01Item070) categoryBlock.getItem( Asterix01TrackUAP.I070 ) ).mode3A_str();
                // "090"
                outStr += " C=" + ( (Asterix01Item090) categoryBlock.getItem( Asterix01TrackUAP.I090 ) ).modeC_str();
                // "040"
                outStr += " range=" + ( (Asterix01Item040) categoryBlock.getItem( Asterix01TrackUAP.I040 ) ).getRange();
                outStr += " azim=" + ( (Asterix01Item040) categoryBlock.getItem( Asterix01TrackUAP.I040 ) ).getAzimuth();
            }
            break;

        case 2:
            // Category 2 prints identifiers, the I030 time, message type, sector number and sector
            // azimuth, then the I030 item again as hex after the # tag.
            sac = ( (Asterix02Item010) categoryBlock.getItem( Asterix02UAP.I010 ) ).getSac();
            sic = ( (Asterix02Item010) categoryBlock.getItem( Asterix02UAP.I010 ) ).getSic();
            outStr = "T=" + ( (Asterix02Item030) categoryBlock.getItem( Asterix02UAP.I030 ) ).TimeOfDay();
            // "000"
            outStr += " TYP=" + ( (Asterix02Item000) categoryBlock.getItem( Asterix02UAP.I000 ) ).getMessageType_str();
            // "020"
            outStr += " S=" + ( (Asterix02Item020) categoryBlock.getItem( Asterix02UAP.I020 ) ).getSectorNumber();
            // "020"
            outStr += " azim=" + ( (Asterix02Item020) categoryBlock.getItem( Asterix02UAP.I020 ) ).getSectorAzimuth();
            // Same I030 item as the T= value, shown a second time in its hex form.
            outStr += " #" + ( (Asterix02Item030) categoryBlock.getItem( Asterix02UAP.I030 ) ).toHexString();
            break;

        case 8:
            // Category 8 prints only the identifiers and the time of day from I090.
            sac = ( (Asterix08Item010) categoryBlock.getItem( Asterix08UAP.I010 ) ).getSac();
            sic = ( (Asterix08Item010) categoryBlock.getItem( Asterix08UAP.I010 ) ).getSic();
            outStr = "T=" + ( (Asterix08Item090) categoryBlock.getItem( Asterix08UAP.I090 ) ).TimeOfDay();
            break;

        case 34:
            // Category 34 follows the category 2 pattern with its own item classes, then adds the
            // three I050 fields.
            sac = ( (Asterix34Item010) categoryBlock.getItem( Asterix34UAP.I010 ) ).getSac();
            sic = ( (Asterix34Item010) categoryBlock.getItem( Asterix34UAP.I010 ) ).getSic();
            outStr = "T=" + ( (Asterix34Item030) categoryBlock.getItem( Asterix34UAP.I030 ) ).TimeOfDay();
            // "000"
            outStr += " TYP=" + ( (Asterix34Item000) categoryBlock.getItem( Asterix34UAP.I000 ) ).getMessageType_str();
            // "020"
            outStr += " S=" + ( (Asterix34Item020) categoryBlock.getItem( Asterix34UAP.I020 ) ).getSectorNumber();
            // "020"
            outStr += " azim=" + ( (Asterix34Item020) categoryBlock.getItem( Asterix34UAP.I020 ) ).getSectorAzimuth();

            // Each of the three I050 getters fetches and casts the item again; the tags ch.dpc,
            // ch.psr and ch.mds follow the getter names.
            outStr += " ch.dpc=" + ( (Asterix34Item050) categoryBlock.getItem( Asterix34UAP.I050 ) ).getCOM_DPC();
            outStr += " ch.psr=" + ( (Asterix34Item050) categoryBlock.getItem( Asterix34UAP.I050 ) ).getPSR_Channel();
            outStr += " ch.mds=" + ( (Asterix34Item050) categoryBlock.getItem( Asterix34UAP.I050 ) ).getMDS_Channel();

            // Category 34 and 48 are the only cases that call addAsterixRecord, so the records
            // added to the builder come from those two categories alone; debugDataBlock dumps the
            // builder after each addition.
            if( enableFrameReconstruction_ ) {
                frameBuilder_.addAsterixRecord( category, categoryBlock, reporterId );
                frameBuilder_.debugDataBlock();
            }
            break;

        case 48:
            sac = ( (Asterix48Item010) categoryBlock.getItem( Asterix48UAP.I010 ) ).getSac();
            sic = ( (Asterix48Item010) categoryBlock.getItem( Asterix48UAP.I010 ) ).getSic();
            // "140"
            outStr = "T=" + ( (Asterix48Item140) categoryBlock.getItem( Asterix48UAP.I140 ) ).TimeOfDay();
            outStr += " TYP=" + ( (Asterix48Item020) categoryBlock.getItem( Asterix48UAP.I020 ) ).getPlotType().toString();
            // I220 is printed through its own toString, with no cast, unlike the other items.
            outStr += " S=" + categoryBlock.getItem( Asterix48UAP.I220 ).toString();
            // Brackets enclose the ACID text so leading or trailing blanks stay visible in the
            // output.
            outStr += " ACID=[" + ( (Asterix48Item240) categoryBlock.getItem( Asterix48UAP.I240 ) ).getAcid() + "]";
            // "070"
            outStr += " A=" + ( (Asterix48Item070) categoryBlock.getItem( Asterix48UAP.I070 ) ).mode3A_str();
            // "090"
            outStr += " C=" + ( (Asterix48Item090) categoryBlock.getItem( Asterix48UAP.I090 ) ).modeC_str();
            // "040"
            outStr += " range=" + ( (Asterix48Item040) categoryBlock.getItem( Asterix48UAP.I040 ) ).getRange();
            outStr += " azim=" + ( (Asterix48Item040) categoryBlock.getItem( Asterix48UAP.I040 ) ).getAzimuth();
            outStr += " X=" + ( (Asterix48Item042) categoryBlock.getItem( Asterix48UAP.I042 ) ).getX();
            outStr += " Y=" + ( (Asterix48Item042) categoryBlock.getItem( Asterix48UAP.I042 ) ).getY();
            // "030"
            outStr += " W=" + ( (Asterix48Item030) categoryBlock.getItem( Asterix48UAP.I030 ) ).getWarningsDecoded();
            // RPC
            outStr += " SCO=" + ( (Asterix48RE) categoryBlock.getItem( Asterix48UAP.I_RE ) ).getRPC_Score();
            outStr += " SCR=" + ( (Asterix48RE) categoryBlock.getItem( Asterix48UAP.I_RE ) ).getRPC_ClutterRatio();
            outStr += " RW=" + ( (Asterix48RE) categoryBlock.getItem( Asterix48UAP.I_RE ) ).getRPC_RangeWidth();
            outStr += " AR=" + ( (Asterix48RE) categoryBlock.getItem( Asterix48UAP.I_RE ) ).getRPC_AmbiguousRange();

            // Same reconstruction step as for category 34, run after the category 48 text is
            // built.
            if( enableFrameReconstruction_ ) {
                frameBuilder_.addAsterixRecord( category, categoryBlock, reporterId );
                frameBuilder_.debugDataBlock();
            }
            break;

        case 62:
            // SAC and SIC are read first because calculateRadarCartesianXY below takes them as
            // input.
            sac = ( (Asterix62Item010) categoryBlock.getItem( Asterix62UAP.I010 ) ).getSac();
            sic = ( (Asterix62Item010) categoryBlock.getItem( Asterix62UAP.I010 ) ).getSic();

            // Position from I105, kept in locals because it is both printed and used in the
            // distance calculation.
            double radarLat = ( (Asterix62Item105) categoryBlock.getItem( Asterix62UAP.I105 ) ).getLatitude();
            double radarLon = ( (Asterix62Item105) categoryBlock.getItem( Asterix62UAP.I105 ) ).getLongitude();
            // I100 X and Y, kept as locals for the conversion and for printing.
            double x = ( (Asterix62Item100) categoryBlock.getItem( Asterix62UAP.I100 ) ).getX();
            double y = ( (Asterix62Item100) categoryBlock.getItem( Asterix62UAP.I100 ) ).getY();

            // Converts the I100 X/Y pair to a WGS84 coordinate using the SAC/SIC pair; xydiff is
            // then the distance from that coordinate to the I105 position.
            Wgs84Coord coord = AsterixUtils.calculateRadarCartesianXY( sac, sic, x, y );
            double xyLat = coord.getLat();
            double xyLon = coord.getLon();
            double xydiff = AsterixUtils.calculateWgs84Distance( radarLat, radarLon, xyLat, xyLon );

            outStr = "T=" + ( (Asterix62Item070) categoryBlock.getItem( Asterix62UAP.I070 ) ).TimeOfDay();
            outStr += " TR=" + ( (Asterix62Item040) categoryBlock.getItem( Asterix62UAP.I040 ) ).getTrackNumber();
            // "380" ----------------------------------------------------------------
            outStr += " ADR=" + ( (Asterix62Item380) categoryBlock.getItem( Asterix62UAP.I380 ) ).getADR_TargetAddress();
            outStr += " ID=[" + ( (Asterix62Item380) categoryBlock.getItem( Asterix62UAP.I380 ) ).getID_TargetIdentification() + "]";
            // "060"
            outStr += " A=" + ( (Asterix62Item060) categoryBlock.getItem( Asterix62UAP.I060 ) ).getMode3A_str();

            // Raw X/Y, the I105 position, the converted position and their distance are printed
            // together, so the output shows both positions next to each other.
            outStr += " X=" + x;
            outStr += " Y=" + y;
            outStr += " LAT=" + radarLat;
            outStr += " LON=" + radarLon;
            outStr += " xyLAT=" + xyLat;
            outStr += " xyLON=" + xyLon;
            outStr += " xydiff=" + xydiff;

            // "136"
            outStr += " FL=" + ( (Asterix62Item136) categoryBlock.getItem( Asterix62UAP.I136 ) ).getMeasuredFlightLevel();
            // "130"
            outStr += " GEO=" + ( (Asterix62Item130) categoryBlock.getItem( Asterix62UAP.I130 ) ).getGeometricAltitude();
            // "135"
            outStr += " C=" + ( (Asterix62Item135) categoryBlock.getItem( Asterix62UAP.I135 ) ).getBarometricAltitude();
            // Boolean getters such as QNH, TSE and AM are rendered as Y or N rather than true or
            // false.
            outStr += " QNH=" + ( ( (Asterix62Item135) categoryBlock.getItem( Asterix62UAP.I135 ) ).getQnhCorrected() ? "Y" : "N" );
            // "220"
            outStr += " ROCD=" + ( (Asterix62Item220) categoryBlock.getItem( Asterix62UAP.I220 ) ).getRateOfClimbDescent();
            outStr += " TSE=" + ( ( (Asterix62Item080) categoryBlock.getItem( Asterix62UAP.I080 ) ).getTSE_TrackStatusEnd() ? "Y" : "N" );
            // The remaining I380 getters each fetch and cast the item again; each tag matches the
            // prefix of its getter.
            outStr += " MHG=" + ( (Asterix62Item380) categoryBlock.getItem( Asterix62UAP.I380 ) ).getMHG_MagneticHeading();
            outStr += " TAS=" + ( (Asterix62Item380) categoryBlock.getItem( Asterix62UAP.I380 ) ).getTAS_TrueAirspeed();
            outStr += " FSS=" + ( (Asterix62Item380) categoryBlock.getItem( Asterix62UAP.I380 ) ).getFSS_FinalStateSelectedAltitude();
            outStr += " AM=" + ( ( (Asterix62Item380) categoryBlock.getItem( Asterix62UAP.I380 ) ).getFSS_AM_ApproachModeSet() ? "Y"
                    : "N" );
            outStr += " IAR=" + ( (Asterix62Item380) categoryBlock.getItem( Asterix62UAP.I380 ) ).getIAR_IndicatedAirspeed();
            outStr += " MAC=" + ( (Asterix62Item380) categoryBlock.getItem( Asterix62UAP.I380 ) ).getMac_MachNumber();
            outStr += " BPS=" + ( (Asterix62Item380) categoryBlock.getItem( Asterix62UAP.I380 ) ).getBPS_BarometricPressureSetting();
            // "390" ----------------------------------------------------------------
            outStr += " CSN=" + ( (Asterix62Item390) categoryBlock.getItem( Asterix62UAP.I390 ) ).getCSN_Callsign();
            outStr += " TAC=" + ( (Asterix62Item390) categoryBlock.getItem( Asterix62UAP.I390 ) ).getTAC_TypeOfAircraft();
            outStr += " WTC=" + ( (Asterix62Item390) categoryBlock.getItem( Asterix62UAP.I390 ) ).getWTC_WakeTurbulenceCategory();
            outStr += " DEP=" + ( (Asterix62Item390) categoryBlock.getItem( Asterix62UAP.I390 ) ).getDEP_DepartureAirport();
            outStr += " DST=" + ( (Asterix62Item390) categoryBlock.getItem( Asterix62UAP.I390 ) ).getDST_DestinationAirport();
            outStr += " RDS=" + ( (Asterix62Item390) categoryBlock.getItem( Asterix62UAP.I390 ) ).getRDS_RunwayDesignation();
            outStr += " CFL=" + ( (Asterix62Item390) categoryBlock.getItem( Asterix62UAP.I390 ) ).getCFL_ClearedFlightLevel();
            outStr += " CTL=" + ( (Asterix62Item390) categoryBlock.getItem( Asterix62UAP.I390 ) ).getCTL_CurrentControlPosition();
            outStr += " AST=" + ( (Asterix62Item390) categoryBlock.getItem( Asterix62UAP.I390 ) ).getAST_AircraftStand();
            outStr += " STD=" + ( (Asterix62Item390) categoryBlock.getItem( Asterix62UAP.I390 ) ).getSTD_StandardInstrumentDeparture();
            outStr += " STA=" + ( (Asterix62Item390) categoryBlock.getItem( Asterix62UAP.I390 ) ).getSTA_StandardInstrumentArrival();

            break;

        // Categories without a case leave sac, sic and outStr at their initial values.
        default:
            break;
        }
        // Single output point for all categories; the format uses \n rather than %n, so the line
        // always ends with a line feed whatever the platform.
        System.out.printf( "AST cat=%d SAC=%d SIC=%d [%s]\n", category, sac, sic, outStr );
    }
}
