package aero.ivao.softdev.ivac.ui.sddlayers;

import aero.ivao.softdev.ivac.tools.TrackPosition;
import aero.ivao.softdev.ivac.tools.TrackPositionSource;
import aero.ivao.softdev.ivac.tracker.track.Track;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * The tools of one SDD as the menus, popups and broker functions ask for them, over its ToolsLayer:
 * QDM (the line tool, also called track selection), SEP (the area tool, also called track panel),
 * EXPLT (trajectory profiles), track history (tracked or marked tracks) and the overlay itself.
 */
public class SddTools {
    private final ToolsLayer layer;

    SddTools(ToolsLayer layer) {
        this.layer = layer;
    }

    // QDM: a line from a track or point to a second one

    public boolean isActive() {
        // isActive, isQdmPending, isQdmActive and isTrackSelectionActive all report the same line
        // tool state, so pending and active look the same.
        return layer.hasLineTool();
    }

    public boolean isQdmPending() {
        return layer.hasLineTool();
    }

    public boolean isQdmActive() {
        return layer.hasLineTool();
    }

    public boolean isTrackSelectionActive() {
        return layer.hasLineTool();
    }

    public void start() {
        layer.startLineTool();
    }

    public void startTrackSelection() {
        layer.startLineTool();
    }

    public void setStart(TrackPosition anchor) {
        layer.placeLineAnchor(anchor);
    }

    public void setTrackSelectionSource(TrackPositionSource source) {
        layer.placeLineAnchor(source);
    }

    public void startQdm(TrackPositionSource source) {
        layer.startLineTool();
        layer.placeLineAnchor(source);
    }

    public void addQdm(TrackPositionSource source) {
        // This does the same as startQdm, so adding a source starts the line tool again.
        startQdm(source);
    }

    public void completeQdm(Track track) {
        layer.addTrackPointToArea(track);
    }

    public void removeQdm(Track track) {
        completeQdm(track);
    }

    public void stop() {
        layer.cancelLineTool();
    }

    public void stopTrackSelection() {
        layer.cancelLineTool();
    }

    public void clearQdm() {
        layer.cancelLineTool();
    }

    // SEP: the separation between two tracks

    public boolean isSepPending() {
        // All three SEP queries report the same area tool state.
        return layer.hasAreaTool();
    }

    public boolean isSepActive() {
        return layer.hasAreaTool();
    }

    public boolean isTrackPanelActive() {
        return layer.hasAreaTool();
    }

    public void startTrackPanel() {
        layer.startAreaTool();
    }

    public void setTrackPanelSource(TrackPositionSource source) {
        layer.placeAreaAnchor(source);
    }

    public void startSep(TrackPositionSource source) {
        layer.startAreaTool();
        layer.placeAreaAnchor(source);
    }

    public void addSep(TrackPositionSource source) {
        startSep(source);
    }

    public void completeSep(Track track) {
        layer.addLineTrackPoint(track);
    }

    public void removeSep(Track track) {
        completeSep(track);
    }

    public void stopTrackPanel() {
        layer.cancelAreaTool();
    }

    public void clearSep() {
        layer.cancelAreaTool();
    }

    /**A map label is being placed.*/
    public boolean isEditingActive() {
        return layer.hasLabelTool();
    }

    // Map label: the text of the label being placed

    public void setText(String text) {
        layer.addLabel(text);
    }

    public void clear() {
        layer.cancelLabelTool();
    }

    // EXPLT: trajectory profiles by track id

    public boolean containsExplt(String trackId) {
        return layer.hasProfile(trackId);
    }

    public void removeExplt(String trackId) {
        layer.removeProfile(trackId);
    }

    /**Callsigns of the tracks whose profile is shown; removing one removes its profile.*/
    public Set<String> getExplicitTracks() {
        // A view, not a copy: size and iteration read the layer's profile tracks on every call.
        // Adding throws UnsupportedOperationException, as AbstractSet does by default.
        return new AbstractSet<String>() {
            @Override
            public Iterator<String> iterator() {
                return layer.getProfileTracks().stream().map(Track::getCallsign).iterator();
            }

            @Override
            public int size() {
                return layer.getProfileTracks().size();
            }

            @Override
            public boolean remove(Object callsign) {
                List<Track> tracks = layer.getProfileTracks();
                // Only the first track with this callsign loses its profile; returns true when one
                // was found.
                Optional<Track> track = tracks.stream().filter(t -> t.getCallsign().equals(callsign)).findFirst();
                track.ifPresent(t -> layer.removeProfile(t.getTrackId()));
                return track.isPresent();
            }
        };
    }

    // Track history: a tracked or marked track shows its past positions

    public boolean isTracked(Track track) {
        // Tracking, marking and history share one track tool per track, so unmark or hideHistory
        // also stops tracking.
        return layer.hasTrackTool(track);
    }

    public void startTracking(Track track) {
        layer.addTrackTool(track);
    }

    public void stopTracking(Track track) {
        layer.removeTrackTool(track);
    }

    public boolean isMarked(Track track) {
        return layer.hasTrackTool(track);
    }

    public void mark(Track track) {
        layer.addTrackTool(track);
    }

    public void unmark(Track track) {
        layer.removeTrackTool(track);
    }

    public boolean hasHistory(Track track) {
        return layer.hasTrackTool(track);
    }

    public void showHistory(Track track) {
        layer.addTrackTool(track);
    }

    public void hideHistory(Track track) {
        layer.removeTrackTool(track);
    }

    // The overlay with the tools and map labels

    public boolean isVisible() {
        return layer.isVisible();
    }

    public void show() {
        layer.setVisible(true);
    }

    public void hide() {
        layer.setVisible(false);
    }
}
