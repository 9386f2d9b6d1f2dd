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

/**
 * Groups one instance of each DCL label type so that the labels can be shared as public fields.
 */
public class DclModel {

    public AtisLabel atisLabel = new AtisLabel();
    public CallsignLabel callsignLabel = new CallsignLabel();
    public CldLabel cldLabel = new CldLabel();
    public ClearedToLabel clearedToLabel = new ClearedToLabel();
    public DepartureLabel departureLabel = new DepartureLabel();
    public NextFreqLabel nextFreqLabel = new NextFreqLabel();
    public AtcRemarkLabel atcRemarkLabel = new AtcRemarkLabel();
    public RunwayLabel runwayLabel = new RunwayLabel();
    public SidLabel sidLabel = new SidLabel();
    public AltnSidLabel altnSidLabel = new AltnSidLabel();
    public SquawkLabel squawkLabel = new SquawkLabel();
    public TransitionLabel transitionLabel = new TransitionLabel();

}
