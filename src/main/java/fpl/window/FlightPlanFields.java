/*
 * Owns one display control per flight plan item and copies a FlightPlan's values into them. The
 * window creates it, passing itself as parent, and the layout rows then read the public fields
 * directly while being built, so every control must already exist, which the field initializers
 * ensure. loadFlightPlan looks a plan up by callsign in Fpms.INSTANCE and hands it to fillFields,
 * which queues the copying onto the JavaFX application thread.
 */
package fpl.window;

import fpl.fields.RouteField;
import fpl.fields.SiField;
import fpl.fields.SidField;
import fpl.fields.StarField;
import fpl.fields.SurField;
import fpl.fields.TasField;
import fpl.fields.VidField;
import fpl.fields.VoiceField;
import fpl.fields.WtcField;
import fpl.fields.XcopField;
import fpl.fields.XflField;
import fpl.fields.ActypField;
import fpl.fields.AdepField;
import fpl.fields.AdesField;
import fpl.fields.Altn1Field;
import fpl.fields.Altn2Field;
import fpl.fields.ArwyField;
import fpl.fields.AspField;
import fpl.fields.AssrField;
import fpl.fields.AstandField;
import fpl.fields.CallsignField;
import fpl.fields.CflField;
import fpl.fields.CopnField;
import fpl.fields.CwpField;
import fpl.fields.DrwyField;
import fpl.fields.DstandField;
import fpl.fields.EetField;
import fpl.fields.EobtField;
import fpl.fields.EquipmentField;
import fpl.fields.FruleField;
import fpl.fields.FtypeField;
import fpl.fields.NameField;
import fpl.fields.Item18Field;
import fpl.fields.NextField;
import fpl.fields.NrField;
import fpl.fields.PelField;
import fpl.fields.RflField;

import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.fpms.Fpms;

import javafx.application.Platform;

public class FlightPlanFields {


    /**
     * Window this set belongs to; stored once by the constructor and returned by getParent, which
     * the Escape handler uses to close the window.
     */
    private FlightPlanWindow parent;

    /**
     * Built when the object is created, before the constructor body runs; rows add these exact
     * instances, so assigning a new control to a field after the window is built changes nothing
     * on screen.
     */
    public CallsignField callsign = new CallsignField();
    public AssrField assr = new AssrField();
    public FruleField frule = new FruleField();
    public FtypeField ftype = new FtypeField();
    public NrField nr = new NrField();
    public ActypField actyp = new ActypField();
    public WtcField wtc = new WtcField();
    public EquipmentField equipment = new EquipmentField();
    public SurField sur = new SurField();
    public AdepField adep = new AdepField();
    public AdesField ades = new AdesField();
    public TasField tas = new TasField();
    public RflField rfl = new RflField();
    public EobtField eobt = new EobtField();
    public EetField eet = new EetField();
    public Altn1Field altn1 = new Altn1Field();
    public Altn2Field altn2 = new Altn2Field();
    public RouteField route = new RouteField();
    public Item18Field item18 = new Item18Field();
    public CflField cfl = new CflField();
    public AspField asp = new AspField();
    public CwpField cwp = new CwpField();
    public NextField next = new NextField();
    public XflField xfl = new XflField();
    public XcopField xcop = new XcopField();
    public PelField pel = new PelField();
    public CopnField copn = new CopnField();
    public DstandField dstand = new DstandField();
    public DrwyField drwy = new DrwyField();
    public SidField sid = new SidField();
    public StarField star = new StarField();
    public ArwyField arwy = new ArwyField();
    public AstandField astand = new AstandField();
    public NameField name = new NameField();
    public VidField vid = new VidField();
    public VoiceField voice = new VoiceField();
    public SiField si = new SiField();


    public FlightPlanFields(FlightPlanWindow parent) {
        this.parent = parent;
        init();
    }

    private void init() {
    }

    public FlightPlanWindow getParent() {
        return parent;
    }

    /**
     * When Fpms has no plan for the callsign nothing happens, so the controls keep whatever they
     * last showed, such as a previous flight's values.
     */
    public void loadFlightPlan(String fplCallsign) {
        FlightPlan fpl = Fpms.INSTANCE.getFlightPlan(fplCallsign);

        if (fpl == null) {
            return;
        }

        fillFields(fpl);
    }

    /**
     * Returns at once; values are read from fpl only when the queued task runs. A null fpl throws
     * inside that task on the application thread, not in the caller, and any exception from one
     * assignment skips every assignment after it.
     */
    public void fillFields(FlightPlan fpl) {
        // controls must be updated on the JavaFX application thread
        Platform.runLater(() -> {
            // Most items are read through getValue(); ftype, nr, equipment, eet, altn1, altn2,
            // item18, vid and name take plain members directly. The callsign control shows
            // fpl.noop.
            callsign.displayText(fpl.noop.getValue());
            frule.displayText(fpl.flightRules.getValue());
            ftype.displayText(fpl.flightType);
            nr.displayText(fpl.numberOfAircraft);
            actyp.displayText(fpl.aircraftType.getValue());
            wtc.displayText(fpl.wtc.getValue());
            equipment.displayText(fpl.equipment);
            sur.displayText(fpl.surveillance.getValue());
            adep.displayText(fpl.departure.getValue());
            ades.displayText(fpl.destination.getValue());
            tas.displayText(fpl.speed.getValue());
            rfl.displayText(fpl.requestedLevel.getValue());
            eobt.displayText(fpl.departureTime.getValue());
            eet.displayText(fpl.estimatedElapsedTime);
            altn1.displayText(fpl.alternate);
            altn2.displayText(fpl.secondAlternate);
            route.displayText(fpl.route.getValue());
            item18.displayText(fpl.item18);
            cfl.displayText(fpl.cfl.getValue());
            asp.displayText(fpl.asp.getValue());
            cwp.displayText(fpl.cwp.getValue());
            xfl.displayText(fpl.xfl.getValue());
            xcop.displayText(fpl.xcop.getValue());
            pel.displayText(fpl.pel.getValue());
            copn.displayText(fpl.copn.getValue());
            next.displayText(fpl.next.getValue());
            // The assr control shows the plan's squawk, and astand below shows its stand.
            assr.displayText(fpl.squawk.getValue());
            dstand.displayText(fpl.departureStand.getValue());
            drwy.displayText(fpl.departureRunway.getValue());
            sid.displayText(fpl.sid.getValue());
            star.displayText(fpl.star.getValue());
            arwy.displayText(fpl.arrivalRunway.getValue());
            astand.displayText(fpl.stand.getValue());
            vid.displayText(fpl.vid);
            name.displayText(fpl.fullName);
            voice.displayText(fpl.voice.getValue());
            // The si control shows the plan's owner value.
            si.displayText(fpl.owner.getValue());
        });
    }
}
