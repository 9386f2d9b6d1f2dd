/*
 * Picks a color category for a track and publishes the matching colors and backgrounds as JavaFX
 * properties for display code to bind or read. refresh chooses the category from the track's
 * ground bit, flight plan, selection and state, and applyColors looks each color up in
 * DataManager.COLOR_DATA_SDD by an id built from that category. Track calls refresh from setNext,
 * and the constructor calls it once, so the properties hold values from creation.
 */
package aero.ivao.softdev.ivac.tracker.track;

import aero.ivao.softdev.ivac.data.DataManager;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Insets;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Color;

public class TrackColors {

    public final Object lock = new Object();

    /**
     * Back-reference read on every refresh for the ground bit, flight plan, selection and state.
     */
    private Track track;

    public ObjectProperty<Color> trackColor = new SimpleObjectProperty<>();

    public ObjectProperty<Color> labelColor = new SimpleObjectProperty<>();
    public ObjectProperty<Background> background = new SimpleObjectProperty<>();
    public ObjectProperty<Color> trailColor = new SimpleObjectProperty<>();
    public ObjectProperty<Color> haloColor = new SimpleObjectProperty<>();
    public ObjectProperty<Color> leaderColor = new SimpleObjectProperty<>();
    public ObjectProperty<Color> velocityColor = new SimpleObjectProperty<>();

    public ObjectProperty<Color> transferCallsign = new SimpleObjectProperty<>();
    public ObjectProperty<Color> transferSi = new SimpleObjectProperty<>();
    public ObjectProperty<Color> transferNext = new SimpleObjectProperty<>();
    public ObjectProperty<Color> rof = new SimpleObjectProperty<>();

    public ObjectProperty<Color> emergencyColor = new SimpleObjectProperty<>();
    public ObjectProperty<Color> next = new SimpleObjectProperty<>();
    public ObjectProperty<Color> warningColor = new SimpleObjectProperty<>();
    public ObjectProperty<Color> spareColor = new SimpleObjectProperty<>();
    public ObjectProperty<Color> spareColor2 = new SimpleObjectProperty<>();
    public ObjectProperty<Color> spi = new SimpleObjectProperty<>();
    public ObjectProperty<Color> cfl = new SimpleObjectProperty<>();

    public ObjectProperty<Background> alertBackground = new SimpleObjectProperty<>();
    public ObjectProperty<Background> nextBackground = new SimpleObjectProperty<>();
    public ObjectProperty<Background> warningBackground = new SimpleObjectProperty<>();
    public ObjectProperty<Background> spareBackground = new SimpleObjectProperty<>();
    public ObjectProperty<Background> spareBackground2 = new SimpleObjectProperty<>();
    public ObjectProperty<Background> rofBackground = new SimpleObjectProperty<>();

    /**
     * Opaque magenta (full red and blue, no green), passed as the fallback argument on the lookups
     * that take a default.
     */
    private static final Color DEFAULT_COLOR = new Color(1.0, 0.0, 1.0, 1.0);

    /**
     * refresh runs here and reads track.getCurrentPlot(), so the track's plot must already be set;
     * in Track the colors field comes after currentPlot, and a new Track's plot has onGround true
     * and no flight plan, so it starts in "ground".
     */
    public TrackColors(final Track track) {
        this.track = track;
        refresh();
    }

    /**
     * Ground tracks are checked first and ignore selection and state: nearer departure gives
     * "ground_dep", nearer arrival "ground_arr", else "ground" (no flight plan, empty or unknown
     * airports make both checks false). Airborne tracks use "selected" if selected, else their
     * TrackState; a null state matches no branch and leaves the previous colors in place.
     */
    public void refresh() {
        if (
            track.getCurrentPlot().onGround
        ) {
            if (
        		track.isNearerDeparture()
        	) {
                applyColors("ground_dep");
            } else if (
        		track.isNearerArrival()
        	) {
                applyColors("ground_arr");
            } else {
                applyColors("ground");
            }
        } else if (
    		track.selected.get()
    	) {
        	applyColors("selected");
        } else if (
    		track.trackState == TrackState.UNCONCERNED
    	) {
        	applyColors("unconcerned");
        } else if (
    		track.trackState == TrackState.CONCERNED
    	) {
        	applyColors("concerned");
        } else if (
    		track.trackState == TrackState.ASSUMED
    	) {
        	applyColors("assumed");
        } else if (
    		track.trackState == TrackState.RELEASED
    	) {
        	applyColors("released");
        }
    }

    /**
     * Seven per-category ids are built as "track_" plus the category plus a suffix; e.g. "assumed"
     * gives "track_assumed", "track_assumed_label" and on to "track_assumed_bg". Only the label
     * lookup among them passes DEFAULT_COLOR. The remaining ids are the same for every category.
     */
    private void applyColors(final String colorCategory) {
        this.trackColor.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_" + colorCategory, false)
        );
        this.labelColor.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_" + colorCategory + "_label", false, DEFAULT_COLOR)
        );
        this.trailColor.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_" + colorCategory + "_trail", false)
        );
        this.haloColor.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_" + colorCategory + "_halo", false)
        );
        this.leaderColor.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_" + colorCategory + "_lead", false)
        );
        this.velocityColor.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_" + colorCategory + "_velo", false)
        );
        this.background.set(
    		createBackground("track_" + colorCategory + "_bg")
        );

        this.transferCallsign.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_transfer_callsign", false, DEFAULT_COLOR)
        );
        this.transferSi.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_transfer_si", false, DEFAULT_COLOR)
        );
        this.transferNext.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_transfer_next", false, DEFAULT_COLOR)
        );
        this.rof.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_rof", false, DEFAULT_COLOR)
        );

        this.emergencyColor.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_alert", false, DEFAULT_COLOR)
        );
        this.warningColor.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_warning", false, DEFAULT_COLOR)
        );
        this.spi.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_spi", false, DEFAULT_COLOR)
        );
        this.cfl.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track_cfl", false)
        );

        // The only shared id that depends on the ground bit: "track_ground_next" on the ground,
        // "track_next" in the air.
        this.next.set(
    		DataManager.COLOR_DATA_SDD.getFXById("track" + (track.getCurrentPlot().onGround ? "_ground" : "") + "_next", false, DEFAULT_COLOR)
        );
        this.nextBackground.set(
    		createBackground("track_next_bg")
        );
        this.alertBackground.set(
    		createBackground("track_alert_bg")
        );
        this.warningBackground.set(
    		createBackground("track_warning_bg")
        );
        this.rofBackground.set(
    		createBackground("track_rof_bg")
        );
    }

    /**
     * Returns null when the id yields no color, so background properties may hold null; otherwise
     * a solid fill with square corners and no insets.
     */
    private Background createBackground(final String colorid) {
        final Color bg = DataManager.COLOR_DATA_SDD.getFXById(colorid, false);
        return bg == null ? null : new Background(new BackgroundFill(bg, CornerRadii.EMPTY, Insets.EMPTY));
    }

}
