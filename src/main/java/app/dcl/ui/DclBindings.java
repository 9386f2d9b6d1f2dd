/*
 * Owns the input controls of a DCL window and fills them from a DepartureClearance. Several
 * controls receive this object in their constructors, so they can reach the other inputs and,
 * through getWindow, the DclWindow. canSubmit is built once in the constructor and updates
 * whenever the inputs it watches change.
 */
package app.dcl.ui;

import aero.ivao.softdev.ivac.dcl.DepartureClearance;
import aero.ivao.softdev.ivac.ixleria.Ixleria;

import app.ui.inputs.CodeField;
import app.ui.inputs.CompactTextField;
import app.ui.inputs.LongTextField;
import app.ui.inputs.LongTextFieldB;
import app.ui.inputs.ModeAField;
import app.ui.inputs.NextAtcBox;
import app.ui.inputs.NotesArea;
import app.ui.inputs.ReadOnlyLabel;
import app.ui.inputs.ReadOnlyLabelB;
import app.ui.inputs.RemarksArea;
import app.ui.inputs.RunwayBox;
import app.ui.inputs.ShortTextField;
import app.ui.inputs.ShortTextFieldB;
import app.ui.inputs.SidBox;
import app.ui.inputs.SsrBlockBox;
import app.ui.inputs.StatusLabel;
import app.ui.inputs.WideTextField;

import javafx.beans.binding.BooleanBinding;

public class DclBindings {

    private DclWindow window;
    /**
     * Assigned only in initBindings and null before the constructor runs it.
     */
    public BooleanBinding canSubmit;
    public WideTextField callsignField = new WideTextField();
    public StatusLabel destinationField = new StatusLabel();
    public ShortTextFieldB aircraftField = new ShortTextFieldB();
    public ReadOnlyLabel equipmentField = new ReadOnlyLabel();
    public ReadOnlyLabelB routeField = new ReadOnlyLabelB();
    public RunwayBox runwayCombo = new RunwayBox(this);
    public LongTextField sidField = new LongTextField();
    public SidBox transitionField = new SidBox(this);
    public LongTextFieldB altitudeField = new LongTextFieldB();
    public ModeAField ssrField = new ModeAField(this);
    public SsrBlockBox ssrBlocksField = new SsrBlockBox(this);
    public CodeField squawkField = new CodeField();
    public NextAtcBox assignedField = new NextAtcBox(this);
    public ShortTextField rulesField = new ShortTextField();
    public CompactTextField clearanceField = new CompactTextField();
    public RemarksArea nextField = new RemarksArea(this);
    public NotesArea remarksField = new NotesArea();

    public DclBindings(DclWindow parent) {
        this.window = parent;
        initBindings();
    }

    private void initBindings() {
        // Evaluates true as soon as any listed input is missing: callsign, aircraftField, a runway
        // selection (index -1), sid, remarksField or clearanceField empty, or ssr text not exactly
        // four characters. For example, a squawk of "123" has length 3, so the binding is true
        // even when everything else is filled.
        canSubmit = callsignField.textProperty().isEmpty().or(aircraftField.textProperty().isEmpty()).or(runwayCombo.getSelectionModel().selectedIndexProperty().isEqualTo(-1)).or(sidField.textProperty().isEmpty()).or(remarksField.textProperty().isEmpty()).or(clearanceField.textProperty().isEmpty()).or(ssrField.textProperty().length().isNotEqualTo(4));
    }

    public DclWindow getWindow() {
        return window;
    }

    /**
     * Copies each clearance value into its control. Some pairings cross names, such as
     * aircraftField receiving the destination airport and rulesField the departure airport.
     */
    public void load(DepartureClearance dcl) {
        callsignField.setValue(dcl.getCallsign());
        destinationField.setValue(dcl.getRtDesignator());
        aircraftField.setValue(dcl.getDestinationAirport());
        equipmentField.setValue(dcl.getPlanType());
        rulesField.setValue(dcl.getDepartureAirport());
        // Joins the type and wake category with a slash; for example, "A320" and "M" give
        // "A320/M".
        routeField.setValue(dcl.getAircraftType() + "/" + dcl.getWakeTurbulenceCategory());
        runwayCombo.selectAirportRunway(dcl.getDepartureAirport(), dcl.getRunway());
        sidField.setValue(dcl.getSid());
        // Takes the SID and the transition together, so the transition is chosen within that SID.
        transitionField.selectSid(dcl.getSid(), dcl.getTransition());
        altitudeField.setValue(dcl.getTransition());
        ssrField.setValue(dcl.getSquawk());
        // Must follow the ssrField update above, because the block is looked up from that field's
        // new text.
        ssrBlocksField.selectBlock(Ixleria.INSTANCE.ssrCodeBlocks.findBlock(ssrField.getText()));
        squawkField.setValue(dcl.getNextFrequency());
        assignedField.selectNext(dcl.getNext());
        clearanceField.setValue(dcl.getAtis());
        nextField.setValue(dcl.getRemark());
        remarksField.setValue(dcl.getDclText());
    }
}
