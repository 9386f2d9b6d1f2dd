/*
 * Holds one label object for each DCL item as public fields, each created with the model. The
 * shown code adds no behaviour, so users read and use the fields directly.
 */
package app.dcl.ui;

import fpl.labels.AltnSidLabel;
import fpl.labels.AtcRemarkLabel;
import fpl.labels.AtisLabel;
import fpl.labels.CallsignLabel;
import fpl.labels.CldLabel;
import fpl.labels.ClearedToLabel;
import fpl.labels.DepartureLabel;
import fpl.labels.NextFreqLabel;
import fpl.labels.RunwayLabel;
import fpl.labels.SidLabel;
import fpl.labels.SquawkLabel;
import fpl.labels.TransitionLabel;

public class DclModel {

    public AtisLabel clearanceLabel = new AtisLabel();
    public CallsignLabel callsignLabel = new CallsignLabel();
    public CldLabel remarksLabel = new CldLabel();
    public ClearedToLabel aircraftLabel = new ClearedToLabel();
    public DepartureLabel rulesLabel = new DepartureLabel();
    public NextFreqLabel squawkLabel = new NextFreqLabel();
    public AtcRemarkLabel nextLabel = new AtcRemarkLabel();
    public RunwayLabel runwayLabel = new RunwayLabel();
    public SidLabel sidLabel = new SidLabel();
    public AltnSidLabel transitionLabel = new AltnSidLabel();
    public SquawkLabel ssrLabel = new SquawkLabel();
    public TransitionLabel altitudeLabel = new TransitionLabel();

}
