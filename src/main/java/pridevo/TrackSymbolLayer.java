/*
 * Renders the main symbol for one track, picks which symbol to use from the track's state, and
 * turns mouse releases on it into selection, separation, QDM and context-menu actions. update
 * compares the wanted symbol name and the track color with the ones used at the last rebuild and
 * re-renders only on a change. It then moves the pane to the current plot through the shared
 * affine transform. symbolName and lastColor carry that state between updates.
 */
package pridevo;

import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.data.holders.maps.Drawable;
import aero.ivao.softdev.ivac.tools.TrackPositionSource;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.PlotType;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.tracker.track.TrackState;
import aero.ivao.softdev.ivac.ui.sddlayers.TrackDisplay;
import app.trackmenu.TrackMenu;

import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.transform.Affine;

public class TrackSymbolLayer extends Pane {

	private TrackDisplay trackDisplay;
	private final Affine transform;
	private String symbolName = "track";
	/**
	 * Color used at the last rebuild; it stays null if the symbol had no shapes, which makes
	 * colorChanged report false.
	 */
	private Color lastColor;

	public TrackSymbolLayer(TrackDisplay trackDisplay, Affine transform) {
		this.trackDisplay = trackDisplay;
		this.transform = transform;
		this.rebuildSymbol();
		this.setOnMouseReleased(createMouseHandler());
	}

	public void update() {
		if (!selectSymbolName().equals(symbolName) || colorChanged()) {
			rebuildSymbol();
		}

		Point2D pt = transform.transform(trackDisplay.getTrack().getCurrentPlot().posX, trackDisplay.getTrack().getCurrentPlot().posY);
		final int X = (int) pt.getX();
		final int Y = (int) pt.getY();
		this.setTranslateX(X);
		this.setTranslateY(Y);
	}

	private void rebuildSymbol() {
		this.getChildren().clear();

		symbolName = selectSymbolName();
		// A name with no symbol data falls back to the plain "track" symbol.
		if (DataManager.SYMBOL_DATA_SDD.getSymbol(symbolName) == null)
			symbolName = "track";

		for (Drawable drw : DataManager.SYMBOL_DATA_SDD.getSymbol(symbolName).shapes) {
			final Color view_trackColor = (Color) trackDisplay.getTrack().colors.trackColor.get();
			lastColor = view_trackColor;
			final Color line_color = view_trackColor;
			final Color fill_color = drw.fill_color != null ? view_trackColor : null;

			final Node node_blip = drw.renderFX(line_color, fill_color);
			if (node_blip != null) {
				this.getChildren().add(node_blip);
			}
		}
	}

	private String selectSymbolName() {
		final Track track = trackDisplay.getTrack();

		if (track.isPinned()) {
			return "track_coasted";
		}

		if (track.getCurrentPlot().onGround) {
			return groundSymbolName(track);
		}

		if (track.getPlotType() == PlotType.PRI) {
			return "track_psr";
		} else if (track.getPlotType() == PlotType.SSR) {
			return "track_ssr";
		} else if (track.getPlotType() == PlotType.CMB || track.getPlotType() == PlotType.RCP) {
			if (track.isVfr())
				return "track_vfr";
			if (track.isAssumed())
				return "track_assumed";

			if (track.getTrackState() == TrackState.CONCERNED)
				return "track_concerned";
			if (track.getTrackState() == TrackState.RELEASED)
				return "track_released";
		}

		// This is reached for other plot types and for CMB or RCP tracks that match none of the
		// checks above.
		return "track";
	}

	private String groundSymbolName(Track track) {
		if (track.isAssumed())
			return "track_ground_assumed";
		return "track_ground";
	}

	public void fadeIn() {
		this.setOpacity(1);
	}

	public void fadeOut() {
		this.setOpacity(0);
	}

	private EventHandler<MouseEvent> createMouseHandler() {
		return e -> {
			if (e.getButton() == MouseButton.PRIMARY) {
				// JavaFX counts successive clicks, so a double click first arrives as a release
				// with count 1, which selects the track, and then as a release with count 2.
				if (e.getClickCount() == 1) {
					selectTrack();
				} else if (e.getClickCount() == 2) {
					// A pending separation measurement takes the double click first; only
					// otherwise does it drive QDM.
					if (!tryReleaseFromList()) {
						handleDoubleClick();
					}
				}
			} else if (e.getButton() == MouseButton.SECONDARY && e.getClickCount() == 1) {
				showContextMenu(e);
			}
			// Consuming stops the release from bubbling to parent nodes, so the display underneath
			// does not handle it too.
			e.consume();
		};
	}

	private void showContextMenu(MouseEvent e) {
		TrackMenu menu = new TrackMenu(trackDisplay.getTrack());
		menu.setTrack(trackDisplay.getTrack());
		menu.setSddPane(trackDisplay.getTrafficLayer().getView());
		menu.build();
		menu.setTranslateX(e.getSceneX());
		// The menu is placed at the pointer's scene position, raised by 50 pixels.
		menu.setTranslateY(e.getSceneY() - 50);
		trackDisplay.getTrafficLayer().getView().addPopup(menu);
	}

	private boolean tryReleaseFromList() {
		if (trackDisplay.getTrafficLayer().getView().getTools().isSepPending()) {
			trackDisplay.getTrafficLayer().getView().getTools().completeSep(trackDisplay.getTrack());
			return true;
		}
		return false;
	}

	private void handleDoubleClick() {
		// With QDM already active, the track ends the measurement; otherwise any old one is
		// cleared and a new one starts from this track's position.
		if (trackDisplay.getTrafficLayer().getView().getTools().isActive()) {
			trackDisplay.getTrafficLayer().getView().getTools().completeQdm(trackDisplay.getTrack());
		} else {
			trackDisplay.getTrafficLayer().getView().getTools().clearQdm();
			trackDisplay.getTrafficLayer().getView().getTools().startQdm(new TrackPositionSource(trackDisplay.getTrack()));
		}
	}

	private void selectTrack() {
		// Skips tracks that are hidden at the view's current scale and tracks that are already
		// selected.
		if (!trackDisplay.getTrack().isHidden(trackDisplay.getTrafficLayer().getView().getScale()) && !trackDisplay.getTrack().selected.get()) {
			Tracker.INSTANCE.selectTrack(trackDisplay.getTrack());
		}
	}

	private boolean colorChanged() {
		return lastColor != null && !lastColor.equals(trackDisplay.getTrack().colors.trackColor.get());
	}
}
