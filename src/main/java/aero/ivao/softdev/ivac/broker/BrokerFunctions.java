/*
 * Maps each broker command name to one action object, so callers can look up a command and run the
 * AbstractAction it carries. Every constant builds its own action instance once, while the enum
 * class is initialized, and that instance is then shared by every caller for the life of the
 * program, so any state an action keeps lasts that long too. Most constants pass a null default
 * parameter, a null label, available true and activated false, which the shown constructors hand
 * to AbstractAction in that order. Actions that override isAvailable or isActivated, such as
 * AssumeFunction or GndFunction, compute those answers themselves instead. Because the actions are
 * built during class initialization, an exception thrown by any action constructor makes the whole
 * enum fail to load.
 */
package aero.ivao.softdev.ivac.broker;

public enum BrokerFunctions {

	/**
	 * In every constant here the string argument equals the constant's identifier, so getName
	 * returns the same text as the built-in name().
	 */
	ARWY("ARWY", new OpenTrackPopupAction(null, null, true, false)),

	ASTAND("ASTAND", new TrackLayerBroker(null, null, true, false)),
	
	/**
	 * ASSUME and FORCEASSUME are served by different classes; only FORCEASSUME uses AssumeFunction
	 * with its retrying assume thread.
	 */
	ASSUME("ASSUME", new AssumeTrackAction(null, null, true, false)),
	
	ASSR("ASSR", new AssrAction(null, null, true, false)),
	
	/**
	 * FORCE ASSUME A TRACK
	 */
	FORCEASSUME("FORCEASSUME", new AssumeFunction(null, null, true, false)),
	
	ATC("ATC", new EvvoLiaBroker(null, null, true, false)),
	
	ATISTEMPO("ATISTEMPO", new AtisBroker(null, null, true, false)),
	
	CALLSIGNMENU("CALLSIGNMENU", new SelectedTrackLayerBroker(null, null, true, false)),
	
	BRT("BRT", new BrtBroker(null, null, true, false)),
	
	CLEAN("CLEAN", new ToolsRefreshBroker(null, null, true, false)),
	
	ZALLARIX_ENABLED("ZALLARIX_ENABLED", new ZallarixToggleBroker(null, null, true, false)),
	
	ASP("ASP", new OpenFlightPlanPopupAction(null, null, true, false)),
	
	CFL("CFL", new TrackDetailLayerBroker(null, null, true, false)),
	
	CLOCK("CLOCK", new ClockBroker(null, null, true, false)),
	
	COPN("COPN", new ExtendedTrackLayerBroker(null, null, true, false)),
	
	CWP("CWP", new TrackInfoLayerBroker(null, null, true, false)),
	
	DBG_ANTIOVERLAP("DBG_ANTIOVERLAP", new InvertToggleBroker(null, null, true, false)),
	
	DCL("DCL", new DepartureClearanceBroker(null, null, true, false)),
	
	DCLTEST("DCLTEST", new DepartureClearanceTestBroker(null, null, true, false)),
	
	DRWY("DRWY", new AircraftLayerBroker(null, null, true, false)),
	
	DSTAND("DSTAND", new WeatherLayerBroker(null, null, true, false)),
	
	EXPLT("EXPLT", new TrackProfileBroker(null, null, true, false)),
	
	FILTER("FILTER", new PassiveBroker(null, null, true, false)),
	
	FILTERWINDOW("FILTERWINDOW", new FilterBroker(null, null, true, false)),
	
	/**
	 * OPEN FLIGHT PLAN CALLSIGN
	 */
	FLIGHTPLAN("FLIGHTPLAN", new FlightPlanFunction(null, null, true, false)),
	
	/**
	 * FLTLIST creates a new list window on every execution rather than toggling one keyed window.
	 */
	FLTLIST("FLTLIST", new FltListFunction(null, null, true, false)),
	
	ELVENOR("ELVENOR", new ElveNorFunction(null, null, true, false)),
	
	IXVIZA("IXVIZA", new IxviZaFunction(null, null, true, false)),
	
	/**
	 * VHF Frequency Selector.
	 */
	FREQ("FREQ", new FreqFunction(null, null, true, false)),
	
	/**
	 * TOGGLE SDD FULLSCREEN
	 */
	FULLSCREEN("FULLSCREEN", new FullScreenFunction(null, null, true, false)),
	
	/**
	 * TOGGLE VISIBILITY OF GROUND TRAFFIC.
	 */
	GND("GND", new GndFunction(null, null, true, false)),
	
	/**
	 * HALO takes a numeric size as its parameter, while HALO_ALL, HALO_ASSUMED, HALO_NONE and
	 * HALO_TRACK below toggle or clear halos by group or by track.
	 */
	HALO("HALO", new HaloFunction(null, null, true, false)),
	
	/**
	 * Toggles halo on all traffic.
	 */
	HALO_ALL("HALO_ALL", new HaloAllFunction(null, null, true, false)),
	
	/**
	 * Toggles halo on assumed traffic.
	 */
	HALO_ASSUMED("HALO_ASSUMED", new HaloAssumedFunction(null, null, true, false)),
	
	HALO_NONE("HALO_NONE", new HaloNoneFunction(null, null, true, false)),
	
	/**
	 * TOGGLE HALO SYMBOL ON SPECIFIED TRAFFIC.
	 */
	HALO_TRACK("HALO_TRACK", new HaloTrackFunction(null, null, true, false)),
	
	/**
	 * HOA and HOR report success without any effect and are offered only to an active controller.
	 */
	HOA("HOA", new HoaFunction(null, null, true, false)),
	
	HOR("HOR", new HorFunction(null, null, true, false)),
	
	/**
	 * Toggle hold information for track
	 */
	HOLD("HOLD", new HoldFunction(null, null, true, false)),
	
	INSET("INSET", new InsetFunction(null, null, true, false)),
	
	/**
	 * Opens label fields editor
	 */
	LABELFIELDS("LABELFIELDS", new LabelFieldsFunction(null, null, true, false)),
	
	LABELNEXTFREQ("LABELNEXTFREQ", new ToggleNextFreqLabel(null, null, true, false)),
	
	LATLON("LATLON", new ShowLatLonWindow(null, null, true, false)),
	
	LOOK_DOWN("LOOK_DOWN", new ToggleDnFilter(null, null, true, false)),
	
	LOOK_UP("LOOK_UP", new ToggleUpFilter(null, null, true, false)),
	
	MAPS("MAPS", new ShowMapsWindow(null, null, true, false)),
	
	MAPLABEL("MAPLABEL", new ToggleSddDisplay(null, null, true, false)),
	
	MAPSRELOAD("MAPSRELOAD", new ReloadMapsAndPresets(null, null, true, false)),
	
	MARK("MARK", new ToggleTrackHighlight(null, null, true, false)),
	
	MENU("MENU", new RefreshFunction(null, null, true, false)),
	
	METAR("METAR", new MetarFunction(null, null, true, false)),
	
	NEXT("NEXT", new AtcPaneFunction(null, null, true, false)),
	
	NEXTME("NEXTME", new AssignNextFunction(null, null, true, false)),
	
	OBS("OBS", new ObsListFunction(null, null, true, false)),
	
	OPSLOAD("OPSLOAD", new OpsLoadFunction(null, null, true, false)),
	
	ATCINFO("ATCINFO", new AtcInfoBroker(null, null, true, false)),
	
	PEL("PEL", new StripPaneFunction(null, null, true, false)),
	
	POINTOUT("POINTOUT", new PointOutFunction(null, null, true, false)),
	
	PRESETSWINDOW("PRESETSWINDOW", new PresetsFunction(null, null, true, false)),
	
	PSR("PSR", new SddPsrShowToggle(null, null, true, false)),
	
	PSRONLY("PSRONLY", new SddPsrOnlyToggle(null, null, true, false)),
	
	QDM("QDM", new TrackSelectionToggle(null, null, true, false)),
	
	QDMBEARING("QDMBEARING", new SddQdmBearingToggle(null, null, true, false)),
	
	QDMRANGE("QDMRANGE", new SddQdmRangeToggle(null, null, true, false)),
	
	QDMTIME("QDMTIME", new SddQdmTimeToggle(null, null, true, false)),
	
	QUICKLOOK("QUICKLOOK", new QuickLookToggle(null, null, true, false)),
	
	RELEASE("RELEASE", new ReleaseTrackAction(null, null, true, false)),
	
	RFL("RFL", new OpenJalroViaAction(null, null, true, false)),
	
	ROF("ROF", new TransferTrackAction(null, null, true, false)),
	
	ROTATE("ROTATE", new RotateSddAction(null, null, true, false)),
	
	DRALEDEX_CLAM("DRALEDEX_CLAM", new DraleDexClamToggle(null, null, true, false)),
	
	DRALEDEX_STCA("DRALEDEX_STCA", new DraleDexStcaToggle(null, null, true, false)),
	
	SEP("SEP", new TrackPanelToggle(null, null, true, false)),
	
	SID("SID", new DclAction(null, null, true, false)),
	
	/**
	 * SIGNIN is the only constant here that passes a label, SIGN-IN; all other four-argument
	 * constants pass null.
	 */
	SIGNIN("SIGNIN", new SignInFunction(null, "SIGN-IN", true, false)),
	
	STAR("STAR", new ShowTrackInfoFunction(null, null, true, false)),
	
	TEXT("TEXT", new ShowTrackFlightPlanFunction(null, null, true, false)),
	
	TEXT2("TEXT2", new ShowTrackStripFunction(null, null, true, false)),
	
	TEXTIN("TEXTIN", new ShowTextInWindow(null, null, true, false)),
	
	TEXTOUT("TEXTOUT", new OpenPublicTextOutPopup(null, null, true, false)),
	
	TRACK("TRACK", new ToggleTrackMarked(null, null, true, false)),
	
	TRACKALL("TRACKALL", new ToggleTrackHistoryAll(null, null, true, false)),
	
	TRACKLIST("TRACKLIST", new ShowTrackListWindow(null, null, true, false)),
	
	TRANSFER("TRANSFER", new TransferTrackFunction(null, null, true, false)),
	
	VCS("VCS", new PlaceholderFunction(null, null, true, false)),
	
	VELO("VELO", new VeloSizeFunction(null, null, true, false)),
	
	VELO_ALL("VELO_ALL", new VeloAllToggle(null, null, true, false)),
	
	VELO_ASSUMED("VELO_ASSUMED", new VeloAssumedToggle(null, null, true, false)),
	
	VELO_NONE("VELO_NONE", new ResetVeloFunction(null, null, true, false)),
	
	VELO_TRACK("VELO_TRACK", new TrackFlagToggle(null, null, true, false)),
	
	VOICE("VOICE", new VhfFunction(null, null, true, false)),
	
	VOICE_START("VOICE_START", new VhfStartTransmitAction(null, null, true, false)),
	
	VOICE_STOP("VOICE_STOP", new VhfStopTransmitAction(null, null, true, false)),
	
	VOICE_OPTIONS("VOICE_OPTIONS", new PellaVexFunction(null, null, true, false)),
	
	/**
	 * VOICE_NATIVE_START uses the no-argument constructor, so none of the four usual arguments are
	 * passed here.
	 */
	VOICE_NATIVE_START("VOICE_NATIVE_START", new TeamspeakFunction()),
	
	WIPE("WIPE", new ClearStripFunction(null, null, true, false)),
	
	WIPEONRELEASE("WIPEONRELEASE", new WipeOnReleaseToggle(null, null, true, false)),
	
	XCOP("XCOP", new OpenTrackPaneFunction(null, null, true, false)),
	
	XFL("XFL", new OpenTrackPaneAltFunction(null, null, true, false)),
	
	/**
	 * The semicolon ends the constant list; the fields and methods below must follow it.
	 */
	ZOOMWINDOW("ZOOMWINDOW", new NoOpFunction(null, null, true, false));
	
	/**
	 * Command text returned by getName, fixed at construction.
	 */
	private final String name_;
	/**
	 * The single action instance for this command, shared by every caller that looks up the
	 * constant.
	 */
	private final AbstractAction function_;

	/**
	 * Neither argument is checked; every constant here passes a non-null name and action.
	 */
	private BrokerFunctions(String name, AbstractAction function) {
		name_ = name;
		function_ = function;
	}

	public final String getName() {
		return name_;
	}

	/**
	 * Returns the shared instance itself, so state changed through it by one caller is seen by all
	 * others.
	 */
	public final AbstractAction getFunction() {
		return function_;
	}
}
