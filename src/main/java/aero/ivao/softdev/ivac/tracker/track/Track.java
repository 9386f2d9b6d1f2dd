package aero.ivao.softdev.ivac.tracker.track;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.airac.AiracAirports;
import aero.ivao.softdev.ivac.database.ops.Atc;
import aero.ivao.softdev.ivac.database.ops.EvvoLia;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.ixleria.Ixleria;
import aero.ivao.softdev.ivac.tracklabel.TrackLabelSelector;
import app.network.NetworkClient;
import app.draledex.SafetyNetClam;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

import org.slf4j.LoggerFactory;

/**
 * This class represents a single radar track; it corresponds to a single plane present in the simulation world. There
 * are many plots associated with a single track; each plot is a single aircraft position update.
 * 
 */
public class Track {

    /**
     * Associated flight plan. If null, no known flight plan exists for this track.
     */
    public FlightPlan flightPlan = null;

    /**
     * Built eagerly; updateLabel passes this track to it on demand.
     */
    public TrackLabelSelector label = new TrackLabelSelector();

    /**
     * The list of plots.
     */
    public PlotList plots = new PlotList();

    /**
     * Disabled by controller.
     */
    public boolean disabled = false;

    /**
     * Hold status.
     */
    public boolean hold = false;

    /**
     * Designates whether the track has been suppressed by the controller.
     */
    public boolean suppressed = false;

    /**
     * Velocity predictor ("trail dots").
     */
    public VelocityPredictor trail = new VelocityPredictor(this);

    /**
     * Alerts/warnings.
     */
    private TrackAlerts alerts = new TrackAlerts();
    /**
     * Holds the SSR code mismatch tag and the Mode S address validity flag.
     */
    private TrackWarnings tagState = new TrackWarnings();

    /**
     * Controller specific track state - is the track unconcerned/concerned/assumed/released?
     */
    public TrackState trackState = TrackState.UNCONCERNED;

    /**
     * Designates the track's transfer state.
     */
    private TransferState transferState = TransferState.NONE;

    /**
     * The unit the track's transfer is with, kept on the track, as every track in a transfer state
     * shares that state's constant.
     */
    private String transferingUnit = "";

    /**
     * Designates the track's handoff state.
     */
    public Handoff handoff = Handoff.NONE;

    /**
     * Suspended track.
     */
    public boolean suspended = false;

    /**
     * Alarm control status.
     */
    public boolean alarmed = false;

    /**
     * Delay before the CFL is displayed, set when a CFL is entered.
     */
    public int cflDelay = 0;

    /**
     * Is this track selected?
     */
    public BooleanProperty selected = new SimpleBooleanProperty(false);

    /**
     * Track id.
     */
    private String trackId = null;

    /**
     * Pinned state.
     */
    private boolean pinned = false;

    /**
     * Last update (system time).
     */
    public long lastUpdate = 0;

    /**
     * Total updates processed.
     */
    public long updateCount = 0;

    /**
     * Is the track plotted?
     */
    private boolean plotted = false;

    /**
     * Special purpose indicator.
     */
    private boolean spi = false;

    /**
     * PSR flag, derived from the plot type.
     */
    private boolean psr = true;

    /**
     * Marked state.
     */
    private boolean marked = false;

    /**
     * RVSM (Reduced Vertical Separation Minimums) approval
     */
    private boolean rvsm = true;

    /**
     * Delegation status.
     */
    private int dsa = 0;

    /**
     * Mode A code. 0 if unknown.
     */
    private int modeA = 0;

    /**
     * Mode A code (as a string)
     */
    private String modeAText = "";

    /**
     * Mode S ID
     */
    private String modeS = "";
    private int selectedAltitude = 0;

    /**
     * Aircraft callsign.
     */
    private String callsign = "";

    /**
     * Cleared flight level, as text.
     */
    private String cflText = "";

    /**
     * Cleared flight level, parsed from the text. 0 if unset or invalid.
     */
    private int cfl = 0;

    /**
     * Assigned speed. Empty if not set.
     */
    private String asp = "";

    /**
     * Spare track field.
     */
    private String spare = "";

    /**
     * Controller ID, to whom the track is handed off.
     */
    private String next = "";

    /**
     * Frequency of the next controller.
     */
    private String frequency = "";

    /**
     * Long and short names of the next controller.
     */
    private String nextLongName = "";
    private String nextShortName = "";

    /**
     * Auxiliary label texts.
     */
    private String auxText = "";
    private String extraText = "";

    /**
     * Voice status.
     */
    private int voiceStatus = 1;

    /**
     * Has voice capability?
     */
    private boolean voiceEnabled = false;

    /**
     * Controller ID assigned to the track, and its short name.
     */
    private String si = "";
    private String siShort = "";

    /**
     * OAT flag.
     */
    private boolean oat = false;

    /**
     * Current plot.
     */
    private Plot currentPlot = new Plot(0.0, 0.0, 0.0, 0.0, 0, 0, 0, true, -1.0, -1.0, 0);

    /**
     * Previous plot (null until the first plot is added).
     */
    private Plot previousPlot = null;

    /**
     * PlotType
     */
    private PlotType plotType = PlotType.PRI;

    public final String getTrackId() {
        return this.trackId;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    public synchronized void setPinned(final boolean pinned) {
        this.pinned = pinned;
    }

    public final boolean isPlotted() {
        return this.plotted;
    }

    public Plot getCurrentPlot() {
        return this.currentPlot;
    }

    public Plot getPreviousPlot() {
        return this.previousPlot;
    }

    public final boolean isAssumed() {
        return this.trackState == TrackState.ASSUMED;
    }

    public final boolean isConcerned() {
        return this.trackState == TrackState.CONCERNED;
    }

    public final boolean hasFlightPlan() {
        return this.flightPlan != null;
    }

    public final boolean isMarked() {
        return this.marked;
    }

    public final boolean isVfr() {
        if (this.flightPlan == null) {
            return this.getModeA() == 7000;
        } else {
            // Squawk 7000 marks a track VFR even when the flight plan says otherwise.
            return this.getModeA() == 7000 || "V".equals(this.flightPlan.flightRules.getValue());
        }
    }

    /**
     * Compares Manhattan distance in raw degrees, not great-circle distance; longitude degrees are
     * not scaled by latitude.
     */
    public final boolean isNearerDeparture() {
        if (this.flightPlan == null || this.flightPlan.departure.getValue().isEmpty()
                || this.flightPlan.destination.getValue().isEmpty()) {
            return false;
        } else {
            AiracAirports departure = Db.AIRAC.get(AiracAirports.class, this.flightPlan.departure.getValue());
            AiracAirports arrival = Db.AIRAC.get(AiracAirports.class, this.flightPlan.destination.getValue());
            // An airport code missing from AIRAC makes the track neither nearer departure nor
            // nearer arrival.
            if (departure == null || arrival == null) {
                return false;
            }
            double diffLatDeparture = Math.abs(this.getCurrentPlot().latitude - departure.getLat());
            double diffLonDeparture = Math.abs(this.getCurrentPlot().longitude - departure.getLon());
            double diffLatArrival = Math.abs(this.getCurrentPlot().latitude - arrival.getLat());
            double diffLonArrival = Math.abs(this.getCurrentPlot().longitude - arrival.getLon());
            double diffDeparture = diffLatDeparture + diffLonDeparture;
            double diffArrival = diffLatArrival + diffLonArrival;
            // An exact tie gives false here and false in isNearerArrival, so TrackColors falls
            // back to plain "ground".
            return diffDeparture < diffArrival;
        }
    }

    public final boolean isNearerArrival() {
        if (this.flightPlan == null || this.flightPlan.departure.getValue().isEmpty()
                || this.flightPlan.destination.getValue().isEmpty()) {
            return false;
        } else {
            AiracAirports departure = Db.AIRAC.get(AiracAirports.class, this.flightPlan.departure.getValue());
            AiracAirports arrival = Db.AIRAC.get(AiracAirports.class, this.flightPlan.destination.getValue());
            if (departure == null || arrival == null) {
                return false;
            }
            double diffLatDeparture = Math.abs(this.getCurrentPlot().latitude - departure.getLat());
            double diffLonDeparture = Math.abs(this.getCurrentPlot().longitude - departure.getLon());
            double diffLatArrival = Math.abs(this.getCurrentPlot().latitude - arrival.getLat());
            double diffLonArrival = Math.abs(this.getCurrentPlot().longitude - arrival.getLon());
            double diffDeparture = diffLatDeparture + diffLonDeparture;
            double diffArrival = diffLatArrival + diffLonArrival;
            return diffArrival < diffDeparture;
        }
    }

    public PlotList getPlots() {
        return this.plots;
    }

    public void setPsr(final boolean psr) {
        this.psr = psr;
    }

    public PlotType getPlotType() {
        return this.plotType;
    }

    /**
     * PSR is derived only here, so it stays in step with the plot type as long as the type is
     * changed through this setter.
     */
    public void setPlotType(final PlotType type) {
        this.plotType = type;
        switch (this.plotType) {
        case ACP:
        case CMB:
        case PRI:
        case RCP:
            this.setPsr(true);
            break;
        default:
            this.setPsr(false);
            break;
        }
    }

    public boolean isSpi() {
        return this.spi;
    }

    public void setSpi(final boolean spi) {
        this.spi = spi;
    }

    /**
     * Creates a new Track object with the given track id.
     * 
     * @param tid
     *            Track id.
     */
    public Track(final String tid) {
        this.trackId = tid;
    }

    /**
     * Adds a new plot to the plot chain of this track.
     * 
     * @param lat
     *            Latitude
     * @param lon
     *            Longitude
     * @param x
     *            Screen position X
     * @param y
     *            Screen position Y
     * @param modeC
     *            Mode C
     * @param height
     *            Radio altitude
     * @param hasROCD
     *            true if ROCD received, false if we need to compute it
     * @param rocd
     *            Vertical rate of climb/descent. Ignored and computed if hasROCD is false.
     * @param groundbit
     *            AKA OnGround
     * @param hdg
     *            heading, in degrees
     * @param track
     *            track, in degrees
     * @param groundSpeed
     *            Ground speed.
     */
    public void addPlot(final double lat, final double lon, final double x, final double y, final int modeC,
            final int height, final boolean hasROCD, final int rocd, final boolean groundbit, final double hdg,
            final double track, final double groundSpeed) {
        // The timestamp is taken before lastUpdate is overwritten, so the elapsed time below
        // covers the gap since the previous plot.
        final long now = System.currentTimeMillis();
        this.updateCount++;
        int currentModeC = modeC;

        // Compute ROCD
        int vrocd = 0;
        // No rate is computed for the first plot; it is stored with a vrocd of 0.
        if (this.previousPlot != null) {
            // Compute VROCD
            if (!hasROCD) {
                // Feet per minute from the Mode C change over elapsed milliseconds: 500 ft over
                // 30000 ms gives 1000. Two updates in the same millisecond divide by zero and give
                // infinity.
                vrocd = (int) Math.ceil((currentModeC - this.currentPlot.altitude) * 60000.0 / (now - this.lastUpdate));
                // Rates at or below the minimum, or at or above the maximum, are treated as noise
                // and zeroed.
                vrocd = (Math.abs(vrocd) > Configuration.TRACKER_ROCD_MINIMUM && Math.abs(
                        vrocd) < Configuration.TRACKER_ROCD_MAXIMUM) ? vrocd : 0;
                final int size = plots.size();
                // Smooth out with the last two plots
                if (size > 2) {
                    final Plot olderPlot = plots.getPlot(size - 2);
                    final Plot newerPlot = plots.getPlot(size - 1);
                    // The sum of doubles is divided before ceil, so rates 900, 1000 and 1100
                    // average to 1000. This runs only when more than two plots exist.
                    vrocd = (int) Math.ceil((newerPlot.vrocd + olderPlot.vrocd + vrocd) / 3);
                }
            } else {
                // Use the received rate
                vrocd = rocd;
            }
        }

        final Plot plot = new Plot(lat, lon, x, y, currentModeC, height, vrocd, groundbit, hdg, track, groundSpeed);
        // The plot is appended before previous and current plots are swapped, so the list already
        // holds the new plot when the trail updates.
        plots.addPlot(plot);

        // Update plot variables
        this.previousPlot = this.currentPlot;
        this.currentPlot = plot;
        this.lastUpdate = now;
        this.plotted = true;

        // Velocity predictors
        if (this.plots.size() > 1) {
            // The trail needs at least two plots to derive a velocity.
            this.trail.update();
        }

        // CLAM is evaluated after currentPlot holds the new position and rate.
        SafetyNetClam.apply(this);

    }

    public void updateLabel() {
        this.label.update(this);
    }

    public void setModeA(final int modeA) {
        this.modeA = modeA;
        // A code of 0 is shown as "----". Other codes are zero-padded in decimal, for example 123
        // becomes "0123".
        this.setModeAText((modeA == 0) ? "----" : String.format("%04d", modeA));
        // Re-derives the squawk alerts and the flight plan code tag every time the code changes.
        this.refreshSsrState();
    }

    public int getModeA() {
        return this.modeA;
    }

    public String getModeAText() {
        return this.modeAText;
    }

    private void setModeAText(final String modeA) {
        this.modeAText = modeA;
    }

    public String getModeS() {
        return this.modeS;
    }

    public void setModeS(final String modeS) {
        this.modeS = modeS;
        this.updateSsrValidity();
    }

    public int getSelectedAltitude() {
        return this.selectedAltitude;
    }

    public void setSelectedAltitude(final int selectedAltitude) {
        this.selectedAltitude = selectedAltitude;
    }

    public String getCallsign() {
        return this.callsign;
    }

    public void setCallsign(final String callsign) {
        this.callsign = callsign;
    }

    public String getCflText() {
        return this.cflText;
    }

    public int getCfl() {
        return this.cfl;
    }

    public void setCflText(final String text) {
        this.cflText = text;
        if (text == null || text.isEmpty()) {
            this.cfl = 0;
            this.cflDelay = 0;
        } else {
            try {
                // An unparsable CFL becomes 0, so no display delay is set for it.
                this.cfl = Integer.parseInt(this.cflText);
            } catch (final NumberFormatException e) {
                this.cfl = 0;
            }

            // Delay the CFL display for level tracks
            this.cflDelay = (Math.abs(this.getCurrentPlot().vrocd) < 100 && this.cfl > 0 && !this.getAlerts()
                    .isClam()) ? Configuration.DRALEDEX_CLAM_CFL_DELAY : 0;
        }
    }

    public String getNext() {
        return this.next;
    }

    public void setNext(String next) {
        if (next == null) {
            next = "";
        }
        // Handing off away from this position makes the track unconcerned
        if (this.next.equals(NetworkClient.getInstance().getPosition()) && !this.next.equals(next)) {
            this.trackState = TrackState.UNCONCERNED;
        }
        this.next = next;

        // Update concerned state
        if (this.next.equals(NetworkClient.getInstance().getPosition())) {
            this.trackState = TrackState.CONCERNED;
        }

        // Colours are refreshed after trackState changes so the label reflects the new state.
        this.colors.refresh();

        if (!next.isEmpty()) {
            final EvvoLia evvoLia = Db.OPS.get(EvvoLia.class, next);
            this.setFrequency(evvoLia == null ? "" : evvoLia.getFreq());
            final Atc atc = Db.OPS.get(Atc.class, next);
            this.setNextLongName(atc == null ? "" : atc.getLong());
            this.setNextShortName(atc == null ? "" : atc.getShort());
        } else {
            this.setFrequency("");
            this.setNextShortName("");
            this.setNextLongName("");
        }

        // Store next controller in the flight plan
        final FlightPlans fpl = this.findFlightPlan();
        if (fpl != null) {
            fpl.setNext(this.next);
            Db.OPS.saveOrUpdate(fpl);
        }
    }

    private void setFrequency(final String freq) {
        this.frequency = (freq == null) ? "" : freq;
    }

    public String getFrequency() {
        return this.frequency;
    }

    public String getNextShortName() {
        return this.nextShortName;
    }

    private void setNextShortName(final String text) {
        this.nextShortName = text == null ? "" : text;
    }

    private void setNextLongName(final String text) {
        this.nextLongName = text == null ? "" : text;
    }

    public int getDsa() {
        return this.dsa;
    }

    public void setDsa(final int dsa) {
        this.dsa = dsa;
    }

    public String getAsp() {
        return this.asp;
    }

    public void setAsp(final String asp) {
        // "0" means no assigned speed and is stored as empty.
        this.asp = "0".equals(asp) ? "" : asp;
    }

    public String getAuxText() {
        return this.auxText;
    }

    public void setAuxText(final String text) {
        this.auxText = text;
    }

    public String getExtraText() {
        return this.extraText;
    }

    public void setExtraText(final String text) {
        this.extraText = text;
    }

    /**
     * Returns true if this track has voice.
     * 
     * @return True if it has voice.
     */
    public boolean isVoiceEnabled() {
        return this.voiceEnabled;
    }

    /**
     * Enables/disables voice.
     * 
     * @param vs
     *            Voice enabled flag.
     */
    public void setVoiceEnabled(final boolean vs) {
        this.voiceEnabled = vs;
    }

    /**
     * Returns the voice status.
     * 
     * @return The voice status.
     */
    public int getVoiceStatus() {
        return this.voiceStatus;
    }

    public void setVoiceStatus(final int voice_status) {
        this.voiceStatus = voice_status;
        // Status 1 is the only value that disables voice; any other number enables it.
        switch (voice_status) {
        case 1:
            this.setVoiceEnabled(false);
            break;
        default:
            this.setVoiceEnabled(true);
            break;
        }
    }

    public void setVoiceStatusText(final String voice_status) {
        try {
            this.setVoiceStatus(Integer.parseInt(voice_status));
        } catch (final NumberFormatException e) {
            LoggerFactory.getLogger(this.getClass()).error("TRACK: [{}] invalid voice status received: {}",
                    this.getTrackId(), voice_status);
        }
    }

    public boolean isRvsm() {
        return this.rvsm;
    }

    public void setRvsm(final boolean rvsm) {
        this.rvsm = rvsm;
    }

    /**
     * The flight plan receives the raw argument, so a null si is also written to owner and si
     * there.
     */
    public void setSi(final String si) {
        if (si == null) {
            this.si = "";
            this.setSiShort("");
        } else {
            this.si = si;
        }

        // Update flight plan owner info
        final FlightPlans fpl = this.findFlightPlan();
        if (fpl != null) {
            fpl.setOwner(si);
            fpl.setSi(si);
            Db.OPS.saveOrUpdate(fpl);
        }

        // This may change the track state.
        if (this.isAssumed() && !this.si.equals(NetworkClient.getInstance().getPosition())) {
            this.trackState = TrackState.RELEASED;
            this.setSiShort("");
            return;
        } else if (this.si.equals(NetworkClient.getInstance().getPosition())) {
            this.trackState = TrackState.ASSUMED;
            // On assuming, the NEXT property is sent empty for this callsign, clearing any pending
            // handoff.
            NetworkClient.getInstance().sendClientProperty(ClientPropertyType.NEXT, this.getCallsign(), "");
        }

        if (si != null && !si.isEmpty()) {
            final Atc atc = Db.OPS.get(Atc.class, si);
            this.setSiShort(atc == null ? "" : atc.getShort());
        } else {
            this.setSiShort("");
        }

    }

    private FlightPlans findFlightPlan() {
        return (this.getCallsign() == null || this.getCallsign().isEmpty()) ? null : Db.OPS.get(FlightPlans.class,
                this.getCallsign());
    }

    public String getSi() {
        return this.si == null ? "" : this.si;
    }

    private void setSiShort(final String siShort) {
        this.siShort = siShort;
    }

    public String getSiShort() {
        return this.siShort == null ? "" : this.siShort;
    }

    public boolean isHidden(final double scaleFactor) {
        // Disabled or suppressed tracks are never hidden by the filters below.
        if (this.disabled || this.suppressed) {
            return false;
        }

        if (Configuration.SDD_PSR_ONLY && this.getPlotType() != PlotType.PRI) {
            return true;
        }

        // PSR filter
        if (!Configuration.SDD_PSR_SHOW && this.getPlotType() == PlotType.PRI) {
            return true;
        }

        if (!Configuration.QUICKLOOK) {
            // Mode C is divided by 100 to compare in flight levels: 35000 ft becomes FL350.
            if (Configuration.SDD_FILTER_ENABLE_UP && this.getCurrentPlot().altitude / 100 > Configuration.SDD_FILTER_TOP) {
                return true;
            }

            // Tracks on the ground are exempt from the lower altitude filter.
            if (Configuration.SDD_FILTER_ENABLE_DOWN && !this.getCurrentPlot().onGround && this.getCurrentPlot().altitude
                    / 100 < Configuration.SDD_FILTER_BOTTOM) {
                return true;
            }
        }

        // Special handling for ground tracks
        if (this.getCurrentPlot().onGround && Configuration.SDD_GND_HIDE && scaleFactor > Configuration.SDD_GND_THRESHOLD) {
            return false;
        }
        if (Configuration.SDD_GND_HIDE && this.getCurrentPlot().onGround) {
            return true;
        }

        return false;
    }

    /**
     * Uses the HIGH and LOW limits, unlike isHidden, which uses TOP and BOTTOM.
     */
    public boolean isFilteredByAltitude() {
        if (Configuration.QUICKLOOK) {
            return false;
        } 
        if (Configuration.SDD_FILTER_ENABLE_UP && this.getCurrentPlot().altitude / 100 > Configuration.SDD_FILTER_HIGH) {
            return true;
        }

        if (Configuration.SDD_FILTER_ENABLE_DOWN && !this.getCurrentPlot().onGround && this.getCurrentPlot().altitude
                / 100 < Configuration.SDD_FILTER_LOW) {
            return true;
        }

        return false;
    }

    /**
     * @return the transferState
     */
    public TransferState getTransferState() {
        return this.transferState;
    }

    /**
     * @param transferState
     *            the transferState to set
     */
    public void setTransferState(final TransferState transferState) {
        this.transferState = transferState;
    }

    public String getTransferingUnit() {
        return this.transferingUnit;
    }

    public void setTransferingUnit(final String unit) {
        this.transferingUnit = unit;
    }

    /**
     * @return the tagState
     */
    public TrackWarnings getTagState() {
        return this.tagState;
    }

    public TrackAlerts getAlerts() {
        return this.alerts;
    }

    private void refreshSsrState() {
        // The three squawk alerts are cleared first, so leaving 7500, 7600 or 7700 removes the
        // alert.
        this.alerts.clear();
        // Actual alerts
        switch (this.modeA) {
        case 7500:
            this.alerts.setHijack(true);
            break;
        case 7600:
            this.alerts.setComfailure(true);
            break;
        case 7700:
            this.alerts.setEmergency(true);
            break;
        }

        // IXLERIA codes monitoring
        Ixleria.INSTANCE.ssrCodeMonitor.check(this.modeA);

        // Tags and codes
        if (this.hasFlightPlan() && this.flightPlan != null) {
            // The tag shows the flight plan squawk only when it differs from the received code; a
            // match clears it.
            if (this.flightPlan.squawk.getSsrCode() != this.modeA) {
                this.tagState.setSsrCode(this.flightPlan.squawk.getValue());
            } else {
                this.tagState.setSsrCode("");
            }
        }
    }

    private void updateSsrValidity() {
        this.getTagState().setAddress(!ModeSAddressValidator.isInvalid(this.getModeS()));
    }

    /**
     * @return the trackState
     */
    public TrackState getTrackState() {
        return this.trackState;
    }

    /**
     * @param oat
     *            the oat to set
     */
    public void setOat(final boolean oat) {
        this.oat = oat;
    }

    /**
     * @return the hold
     */
    public boolean isHold() {
        return this.hold;
    }

    public void setHold(final boolean hold) {
        this.hold = hold;
        // Update flight plan holding info
        final FlightPlans fpl = this.findFlightPlan();
        if (fpl != null) {
            fpl.setHold(hold);
            Db.OPS.saveOrUpdate(fpl);
        }
    }

    /**
     * Declared after every field it reads, because the TrackColors constructor calls refresh on
     * this track during initialization.
     */
    public TrackColors colors = new TrackColors(this);

}
