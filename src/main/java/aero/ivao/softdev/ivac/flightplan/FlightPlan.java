package aero.ivao.softdev.ivac.flightplan;

import app.flightplan.edit.AdepEditor;
import app.flightplan.edit.AdesEditor;
import app.flightplan.edit.AircraftTypeEditor;
import app.flightplan.edit.ArwyEditor;
import app.flightplan.edit.AspEditor;
import app.flightplan.edit.AstandEditor;
import app.flightplan.edit.CflEditor;
import app.flightplan.edit.CopnEditor;
import app.flightplan.edit.CopxEditor;
import app.flightplan.edit.ZallarixEditor;
import app.flightplan.edit.CtotEditor;
import app.flightplan.edit.CwpEditor;
import app.flightplan.edit.DrwyEditor;
import app.flightplan.edit.DstandEditor;
import app.flightplan.edit.EobtEditor;
import app.flightplan.edit.FruleEditor;
import app.flightplan.edit.HoldEditor;
import app.flightplan.edit.NextEditor;
import app.flightplan.edit.NoopEditor;
import app.flightplan.edit.PelEditor;
import app.flightplan.edit.RflEditor;
import app.flightplan.edit.RouteEditor;
import app.flightplan.edit.SidEditor;
import app.flightplan.edit.SiOwnerEditor;
import app.flightplan.edit.SsrCodeEditor;
import app.flightplan.edit.StarEditor;
import app.flightplan.edit.SurEditor;
import app.flightplan.edit.TasEditor;
import app.flightplan.edit.Text2Editor;
import app.flightplan.edit.TextEditor;
import app.flightplan.edit.VoiceEditor;
import app.flightplan.edit.WtcEditor;
import app.flightplan.edit.XflEditor;

/**
 * Flight plan for one callsign; each editor field is built with this plan so it can reach its
 * owner.
 */
public class FlightPlan {

    private boolean trackIdSet = false;

    /**
     * The callsign is also pushed into noop, whose upper-cased value is what Fpms saves and
     * requests data for; a null callsign makes setValue throw.
     */
    public FlightPlan(String callsign) {
        this.callsign = callsign;
        this.noop.setValue(callsign);
    }

    /**
     * Key under which Fpms stores the plan; the callsign passed to the constructor is stored here
     * unchanged.
     */
    public String callsign = null;
    public String trackId = "";
    public String depAirport = "";
    public String destAirport = "";
    public String alternate = "";
    public boolean flagged = false;

    //FPL.NOOP ::"calsign,"
    public NoopEditor noop = new NoopEditor(this);
    //FPL.FRULE ::"|rule,"
    public FruleEditor flightRules = new FruleEditor(this);
    //FPL.EQPMT ::"equipment,"
    public String equipment = "";
    //FPL.REMARKS/ ::"remarks"
    public String item18 = "";
    //FPL.TYPE ::"aircraft_type,"
    public AircraftTypeEditor aircraftType = new AircraftTypeEditor(this);
    //FPL.WTC ::"wtc"
    public WtcEditor wtc = new WtcEditor(this);
    //FPL.STYPE ::"flight_type,"
    public String flightType = "";
    //FPL.SUR ::"survival_and_dingy,"
    public SurEditor surveillance = new SurEditor(this);
    //FPL.ADEP ::"departure_airport,"
    public AdepEditor departure = new AdepEditor(this);
    //FPL.EOBT ::"eobt,"
    public EobtEditor departureTime = new EobtEditor(this);
    //FPL.TAS ::"tas,"
    public TasEditor speed = new TasEditor(this);
    //FPL.RFL ::"rfl,"
    public RflEditor requestedLevel = new RflEditor(this);
    //FPL.EXTRA1
    public String extra1 = "";
    //FPL.EXTRA2
    public String extra2 = "";
    //FPL.ROUTE ::"route,"
    public RouteEditor route = new RouteEditor(this);
    //FPL.RANK ::"rank,"
    public int rank = 0;
    //FPL.ADES ::"destination_airport,"
    public AdesEditor destination = new AdesEditor(this);
    //FPL.GATE ::"gate,"
    public String gate = "";
    //FPL.SECTOR ::"sector,"
    public String sector = "";
    //FPL.INSTR ::"instructions,"
    public String instructions = "";
    //FPL.CLEAR ::"clearance,"
    public String clearance = "";
    //FPL.EMER ::"emergency,"
    public boolean emergency = false;
    //FPL.CANCEL ::"cancelled,"
    public boolean cancelled = false;
    //FPL.CFL ::"cfl,"
    public CflEditor cfl = new CflEditor(this);
    //FPL.CWP ::"cwp,"
    public CwpEditor cwp = new CwpEditor(this);
    //FPL.ASP ::"asp,"
    public AspEditor asp = new AspEditor(this);
    //FPL.SI_OWNER ::"si_owner,"
    public SiOwnerEditor owner = new SiOwnerEditor(this);
    //FPL.NEXT ::"next,"
    public NextEditor next = new NextEditor(this);
    //FPL.SSR ::"ssr,"
    public SsrCodeEditor squawk = new SsrCodeEditor(this);
    //FPL.XFL ::"xfl,"
    public XflEditor xfl = new XflEditor(this);
    //FPL.PEL ::"pel,"
    public PelEditor pel = new PelEditor(this);
    //FPL.COPN ::"copn,"
    public CopnEditor copn = new CopnEditor(this);
    //FPL.COPX ::"copx,"
    public CopxEditor xcop = new CopxEditor(this);
    //FPL.SID ::"sid,"
    public SidEditor sid = new SidEditor(this);
    //FPL.STAR ::"star,"
    public StarEditor star = new StarEditor(this);
    //FPL.ARWY ::"arwy,"
    public ArwyEditor arrivalRunway = new ArwyEditor(this);
    //FPL.DRWY ::"drwy,"
    public DrwyEditor departureRunway = new DrwyEditor(this);
    //FPL.ASTAND ::"astand,"
    public AstandEditor stand = new AstandEditor(this);
    //FPL.DSTAND ::"dstand,"
    public DstandEditor departureStand = new DstandEditor(this);
    //FPL.WAKENOTE ::"wakenote,"
    public String wakeNote = "";
    //FPL.XNOTE ::"xnote,"
    public String xNote = "";
    //FPL.TEXT ::"text,"
    public TextEditor text = new TextEditor(this);
    //FPL.TEXT2 ::"text2,"
    public Text2Editor text2 = new Text2Editor(this);
    //FPL.CTOT  ::"ctot"
    public CtotEditor ctot = new CtotEditor(this);
    //FPL.ABNOTE  ::"abnote"
    public String abNote = "";
    //FPL.ACNOTE  ::"acnote"
    public String acNote = "";
    //FPL.VOICE  ::"voice" note flag
    public VoiceEditor voice = new VoiceEditor(this);
    //FNS_FPL.HOLD  ::info about aircraft waiting for clearance in hold
    public HoldEditor hold = new HoldEditor(this);
    //FNS_FPL.ZALLARIX  ::"zallarix" ZALLARIX flag
    public ZallarixEditor zallarix = new ZallarixEditor(this);
    //FPL.AGNOTE  ::"agnote"
    public String agNote = "";
    //FPL.AHNOTE  ::"ahnote"
    public String ahNote = "";
    //FPL.AINOTE  ::"ainote"
    public String aiNote = "";
    //FPL parts as filed: item 9 aircraft number, item 10 suffixes, level split in unit, value and number
    public String numberOfAircraft = "", equipmentSuffix = "", surveillanceSuffix = "", levelUnit = "", levelValue = "";
    public String estimatedElapsedTime = "", secondAlternate = "", actualTakeOffTime = "", personsOnBoard = "";
    public int requestedFlightLevel = 0;
    //FPL/CPL record data and OLDI values without an editor
    public boolean cplReceived = false, datalink = false;
    public String timestamp = "", updatedBy = "", routeTimestamp = "", routeUpdatedBy = "";
    public String arrivalSequence = "", departureSequence = "", releaseStatus = "", phase = "";
    public NoopEditor holdFix = new NoopEditor(this), arrivalGate = new NoopEditor(this), departureGate = new NoopEditor(this);
    //pilot information
    public String fullName = "", rating = "", vid = "";

    /**
     * Records that a track id was assigned, even when the id is empty.
     */
    public void setTrackId(String trackId) {
        this.trackId = trackId;
        this.trackIdSet = true;
    }
}
