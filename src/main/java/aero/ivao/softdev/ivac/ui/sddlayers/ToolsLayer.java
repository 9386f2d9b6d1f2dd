package aero.ivao.softdev.ivac.ui.sddlayers;

import aero.ivao.softdev.ivac.tools.ExtrapolationTool;
import aero.ivao.softdev.ivac.tools.LabelTool;
import aero.ivao.softdev.ivac.tools.LayerTool;
import aero.ivao.softdev.ivac.tools.PointAnchor;
import aero.ivao.softdev.ivac.tools.ProfileSegment;
import aero.ivao.softdev.ivac.tools.QdmTool;
import aero.ivao.softdev.ivac.tools.SeparationTool;
import aero.ivao.softdev.ivac.tools.ToolManager;
import aero.ivao.softdev.ivac.tools.TrackHistoryTool;
import aero.ivao.softdev.ivac.tools.TrackPosition;
import aero.ivao.softdev.ivac.tools.TrackPositionSource;
import aero.ivao.softdev.ivac.tp.ProfilePoint;
import aero.ivao.softdev.ivac.tp.TrajectoryProfile;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

/**
 * A pane overlay that handles displaying the various SDD tools, including the
 * lines, areas, labels, and trajectory profiles.
 *
 */
public class ToolsLayer extends Pane {

    /**
     * Controller this overlay was built for; handed out through getController so tools can reach
     * the SDD pane.
     */
    private SddPane parentController;

    /**List of all active tools on the overlay.*/
    private List<LayerTool> tools;

    /**
     * Guards the tools list only; the in-progress line, area and label fields are read and cleared
     * outside it.
     */
    private Object lock;

    /**The line tool currently being drawn, if any, otherwise null.*/
    private QdmTool lineTool;

    /**The area tool currently being drawn, if any, otherwise null.*/
    private SeparationTool areaTool;

    /**The label tool currently being drawn, if any, otherwise null.*/
    private LabelTool labelTool;

    /**Constructor.*/
    public ToolsLayer(SddPane parentControl) {
        parentController = parentControl;
        tools = new ArrayList<>();
        lock = new Object();
        setBackground(new Background(new BackgroundFill(Color.TRANSPARENT, CornerRadii.EMPTY, Insets.EMPTY)));
        ToolManager.INSTANCE.registerToolsLayer(this);
    }

    /**Returns the controller the tool layer is attached to.*/
    public SddPane getController() {
        return parentController;
    }

    /**
     * Recomputes every finished tool's geometry, holding the lock so a tool cannot be added or
     * removed mid-iteration.
     */
    public void updateTools() {
        synchronized (lock) {
            tools.forEach(tool -> tool.updatePositions());
        }
    }

    /**
     * Despite the name, this only asks each finished tool to refresh its colours; no tool is
     * removed or detached.
     */
    public void suspendTools() {
        synchronized (lock) {
            tools.forEach(tool -> tool.refreshColors());
        }
    }

    /**
     * Detaches every finished tool before clearing the list, so no node is left orphaned on the
     * pane. In-progress tools are not touched.
     */
    public void removeAllTools() {
        synchronized (lock) {
            tools.forEach(tool -> tool.removeFrom(this));
            tools.clear();
        }
    }

    /**
     * Collects matches first and removes them after the loop, since removing from the list inside
     * forEach would throw a ConcurrentModificationException.
     */
    public void removeTrackTools(Track track) {
        synchronized (lock) {
            List<LayerTool> removes = new ArrayList<>();
            tools.forEach(tool -> {
                if (tool.belongsTo(track)) {
                    removes.add(tool);
                    tool.removeFrom(this);
                }
            });
            tools.removeAll(removes);
        }
    }

    /**Determines whether a line tool is currently being drawn.*/
    public boolean hasLineTool() {
        return lineTool != null;
    }

    /**Determines whether an area tool is currently being drawn.*/
    public boolean hasAreaTool() {
        return areaTool != null;
    }

    /**Determines whether a label tool is currently being drawn.*/
    public boolean hasLabelTool() {
        return labelTool != null;
    }

    /**
     * The detach and the null assignment run later on the FX thread, so hasLineTool stays true
     * until that runnable has executed.
     */
    public void cancelLineTool() {
        if (lineTool != null) {
            QdmTool tool = lineTool;
            Platform.runLater(() -> {
                // Detaches the tool captured when the runnable was queued; a line tool started in
                // between is left in place.
                tool.removeFrom(this);

                if (lineTool == tool) {
                    lineTool = null;
                }

                WindowManager.getInstance().getMenu().refresh();
            });
        }
    }

    /**
     * Same deferred pattern as cancelLineTool; hasAreaTool remains true until the FX thread runs
     * this.
     */
    public void cancelAreaTool() {
        if (areaTool != null) {
            SeparationTool tool = areaTool;
            Platform.runLater(() -> {
                tool.removeFrom(this);

                if (areaTool == tool) {
                    areaTool = null;
                }

                WindowManager.getInstance().getMenu().refresh();
            });
        }
    }

    /**
     * Same deferred pattern as cancelLineTool; hasLabelTool remains true until the FX thread runs
     * this.
     */
    public void cancelLabelTool() {
        if (labelTool != null) {
            LabelTool tool = labelTool;
            Platform.runLater(() -> {
                tool.removeFrom(this);

                if (labelTool == tool) {
                    labelTool = null;
                }

                WindowManager.getInstance().getMenu().refresh();
            });
        }
    }

    /**Initializes a new line tool on the overlay.*/
    public void startLineTool() {
        // Both anchors start as null; addLinePoint and addTrackPointToArea use the null start
        // anchor to tell the first click from the second.
        lineTool = new QdmTool(this, null, null);

        WindowManager.getInstance().getMenu().refresh();
    }

    /**Initializes a new area tool on the overlay.*/
    public void startAreaTool() {
        areaTool = new SeparationTool(this, null, null);

        WindowManager.getInstance().getMenu().refresh();
    }

    /**Initializes a new label tool on the overlay.*/
    public void startLabelTool() {
        labelTool = new LabelTool(this, null);

        WindowManager.getInstance().getMenu().refresh();
    }

    /**Places the start anchor for a line tool, together with a temporary
     * end anchor which is moved to the start anchor's position.*/
    public void placeLineAnchor(TrackPosition anchor1) {
        // Requires startLineTool to have run first; otherwise lineTool is null here.
        lineTool.getLine().setStart(anchor1);

        // The placeholder end anchor must be a PointAnchor because setLinePoint casts the end
        // anchor to PointAnchor when the mouse moves.
        lineTool.getLine().setEnd(new PointAnchor(0, 0));

        lineTool.updatePositions();

        // Collapses the placeholder onto the start so the line has zero length until the mouse
        // moves; getValues()[0] and [1] are taken as x and y.
        this.setLinePoint(anchor1.getValues()[0], anchor1.getValues()[1]);

        // Node insertion is deferred to the FX thread, while anchor state above is set at once on
        // the calling thread.
        Platform.runLater(() -> {
            getChildren().add(lineTool.getLine().getLine());
            getChildren().add(lineTool.getLabel());
        });
    }

    /**Places the start anchor for an area tool on all three lines (dashed line
     * and 2 cpa lines), together with a temporary end anchor for the dashed line
     * which is moved to the start anchor's position.*/
    public void placeAreaAnchor(TrackPosition anchor1) {
        // The start is shared in opposite roles: start of the first CPA line and end of the
        // second, mirrored in finishAreaTool.
        areaTool.getDashedLine().setStart(anchor1);
        // Throws ClassCastException unless anchor1 is a TrackPositionSource, so the area tool only
        // accepts track anchors.
        areaTool.getFirstCpaLine().setAnchor1((TrackPositionSource) anchor1);
        areaTool.getSecondCpaLine().setAnchor2((TrackPositionSource) anchor1);

        // Placeholder end must stay a PointAnchor because setAreaPoint casts to it while the mouse
        // moves.
        areaTool.getDashedLine().setEnd(new PointAnchor(0, 0));

        areaTool.updatePositions();

        this.setAreaPoint(anchor1.getValues()[0], anchor1.getValues()[1]);

        Platform.runLater(() -> {
            getChildren().add(areaTool.getDashedLine().getLine());
            getChildren().add(areaTool.getFirstCpaLine().getLine());
            getChildren().add(areaTool.getSecondCpaLine().getLine());

            getChildren().add(areaTool.getLabel());
        });
    }

    /**Adds a point anchor to the line tool. If the line tool has no start
     * anchor yet, a start point is created, otherwise the line tool is finished.*/
    public void addLinePoint(double x, double y) {
        // A null start anchor means this is the first click and the start is placed; any later
        // click finishes and hands the tool to the list.
        if (lineTool.getLine().getStart() == null) {
            placeLineAnchor(new PointAnchor(x, y));
        } else {
            finishLineTool(new PointAnchor(x, y));
        }
    }

    /**Adds a track anchor to the line tool. If the line tool has no start
     * anchor yet, a start point is created, otherwise the line tool is finished.*/
    public void addTrackPointToArea(Track track) {
        // Despite its name, this method drives the line tool with a track anchor.
        if (lineTool.getLine().getStart() == null) {
            placeLineAnchor(new TrackPositionSource(track));
        } else {
            finishLineTool(new TrackPositionSource(track));
        }
    }

    /**Adds a track anchor to the area tool. If the area tool has no start
     * anchor yet, a start point is created, otherwise the area tool is finished.*/
    public void addLineTrackPoint(Track track) {
        // Despite its name, this method drives the area tool; finishAreaTool then requires a
        // TrackPositionSource for the CPA lines.
        if (areaTool.getDashedLine().getStart() == null) {
            placeAreaAnchor(new TrackPositionSource(track));
        } else {
            finishAreaTool(new TrackPositionSource(track));
        }
    }

    /**Sets a new location for a label tool.*/
    public void setLabelPosition(double x, double y) {
        if (labelTool != null) {
            labelTool.reanchor(new PointAnchor(x, y));
        }
    }

    /**Repositions the line tool including second point to mouse location.*/
    public void moveLinePoint(double x, double y) {
        // Before the first anchor is placed, the end anchor is null and mouse moves are ignored.
        if (lineTool.getLine().getEnd() != null) {
            setLinePoint(x, y);
        }
    }

    /**Repositions the area tool including second point to mouse location.*/
    public void moveAreaPoint(double x, double y) {
        if (areaTool.getDashedLine().getEnd() != null) {
            setAreaPoint(x, y);
        }
    }

    /**Sets a new point location for the line tool second anchor.*/
    public void setLinePoint(double x, double y) {
        // After finishLineTool, lineTool is null; this is only valid while the line tool is still
        // in progress.
        PointAnchor tempAnchor = ((PointAnchor)lineTool.getLine().getEnd());
        tempAnchor.setX(x);
        tempAnchor.setY(y);

        lineTool.updatePositions();
    }

    /**Sets a new point location for the area tool dashed line second anchor.*/
    public void setAreaPoint(double x, double y) {
        PointAnchor tempAnchor = ((PointAnchor) (areaTool.getDashedLine().getEnd()));
        tempAnchor.setX(x);
        tempAnchor.setY(y);

        areaTool.updatePositions();
    }

    /**Finishes the line tool and adds it to the overlay.*/
    public void finishLineTool(TrackPosition anchor2) {
        // From here on the end anchor may be a track position, so setLinePoint must not be called
        // for this tool again.
        lineTool.getLine().setEnd(anchor2);

        lineTool.updatePositions();

        // lineTool is set to null inside the lock, so a later hasLineTool() returns false and the
        // menu shows no tool in progress.
        synchronized (lock) {
            tools.add(lineTool);

            lineTool = null;
        }

        WindowManager.getInstance().getMenu().refresh();
    }

    /**Finishes the area tool and adds it to the overlay.*/
    public void finishAreaTool(TrackPosition anchor2) {
        // Ends the second CPA line at the start and the first at the end, giving two
        // opposite-direction lines between the same pair of tracks.
        areaTool.getDashedLine().setEnd(anchor2);
        areaTool.getFirstCpaLine().setAnchor2((TrackPositionSource) anchor2);
        areaTool.getSecondCpaLine().setAnchor1((TrackPositionSource) anchor2);

        areaTool.updatePositions();

        synchronized (lock) {
            tools.add(areaTool);

            areaTool = null;
        }

        WindowManager.getInstance().getMenu().refresh();
    }

    /**Finishes the label tool and adds it to the overlay.
     * Includes setting the label's text.*/
    public void addLabel(String text) {
        // Refreshes the finished tools only; the label being added is not yet in the list, so it
        // is not positioned by this call.
        updateTools();

        // Unlike the line and area tools, the label node is added directly, so this must be called
        // on the FX thread.
        getChildren().add(labelTool.getLabel());
        labelTool.getLabel().setText(text);

        synchronized (lock) {
            tools.add(labelTool);

            labelTool = null;
        }

        WindowManager.getInstance().getMenu().refresh();
    }

    /**Removes a specified line tool from the layer.*/
    public void removeLineTool(QdmTool tool) {
        // Detaches outside the lock; only the list change is guarded.
        tool.removeFrom(this);

        synchronized (lock) {
            tools.remove(tool);
        }
    }

    /**Removes a specified area tool from the layer.*/
    public void removeAreaTool(SeparationTool tool) {
        tool.removeFrom(this);

        synchronized (lock) {
            tools.remove(tool);
        }
    }

    /**Removes a specified label tool from the layer.*/
    public void removeLabelTool(LabelTool tool) {
        tool.removeFrom(this);

        synchronized (lock) {
            tools.remove(tool);
        }
    }

    /**Adds a trajectory overlay to the tools layer for a profile.*/
    public void addProfile(TrajectoryProfile profile) {
        // The profile holds a reference back to its overlay; the lambda below reads
        // profile.overlay when it runs, not when it is queued.
        profile.overlay = new ExtrapolationTool(this, profile);

        Platform.runLater(() -> {
            for (ProfilePoint point : profile.getPoints()) {
                getChildren().add(point.marker);
                getChildren().add(point.label);
            }

            for (ProfileSegment line : profile.overlay.getLines()) {
                getChildren().add(line.line);
            }
        });

        // The tool is listed at once, so it can be updated or removed before its nodes have been
        // added on the FX thread.
        synchronized (lock) {
            tools.add(profile.overlay);
        }
    }

    /**Removes the profile tool matching the given aircraft.*/
    public void removeProfile(String trackid) {
        synchronized (lock) {
            // Only the first match is removed; if two profiles share a track id, a second call is
            // needed for the other one.
            Optional<LayerTool> oTool = tools.stream().filter(t -> {
                if (!(t instanceof ExtrapolationTool)) {
                    return false;
                }
                // The track id is matched ignoring case, so ids that differ only in case count as
                // the same aircraft.
                return ((ExtrapolationTool)t).getProfile().getTrack().getTrackId().equalsIgnoreCase(trackid);
            }).findFirst();

            if (oTool.isPresent()) {
                LayerTool tool = oTool.get();

                tool.removeFrom(this);

                tools.remove(tool);
            }
        }
    }

    /**Determines whether a profile tool matching the given aircraft is present on the overlay.*/
    public boolean hasProfile(String trackid) {
        // Reads the list without the lock, so a concurrent add or remove can make the stream throw
        // or give a stale answer.
        return tools.stream().filter(t -> {
            if (!(t instanceof ExtrapolationTool)) {
                return false;
            }
            return ((ExtrapolationTool)t).getProfile().getTrack().getTrackId().equalsIgnoreCase(trackid);
        }).findFirst().isPresent();
    }

    /**Returns the tracks that have a profile tool on the overlay.*/
    public List<Track> getProfileTracks() {
        synchronized (lock) {
            List<Track> tracks = new ArrayList<>();
            tools.forEach(tool -> {
                if (tool instanceof ExtrapolationTool) {
                    tracks.add(((ExtrapolationTool) tool).getProfile().getTrack());
                }
            });
            return tracks;
        }
    }

    /**Removes all profile tools from the overlay.*/
    public void clearProfiles() {
        synchronized (lock) {
            List<LayerTool> removes = new ArrayList<>();
            tools.forEach(tool -> {
                if (tool instanceof ExtrapolationTool) {
                    removes.add(tool);
                    tool.removeFrom(this);
                }
            });
            tools.removeAll(removes);
        }
    }

    /**
     * Adds no nodes here; any drawing is left to TrackHistoryTool.
     */
    public void addTrackTool(Track track) {
        TrackHistoryTool tool = new TrackHistoryTool(this, track);

        synchronized (lock) {
            tools.add(tool);
        }
    }

    /**Removes the requested track help display from the plotting area.*/
    public void removeTrackTool(Track track) {
        synchronized (lock) {
            Optional<LayerTool> oTool = tools.stream().filter(t -> {
                if (!(t instanceof TrackHistoryTool)) {
                    return false;
                }
                // Matches by reference identity, not equality, so only the same Track object is
                // found.
                return ((TrackHistoryTool)t).getTrack() == track;
            }).findFirst();

            if (oTool.isPresent()) {
                LayerTool tool = oTool.get();

                tool.removeFrom(this);

                tools.remove(tool);
            }
        }
    }

    /**Checks if there is a track help display set for this track.*/
    public boolean hasTrackTool(Track track) {
        return tools.stream().filter(t -> {
            if (!(t instanceof TrackHistoryTool)) {
                return false;
            }
            return ((TrackHistoryTool)t).getTrack() == track;
        }).findFirst().isPresent();
    }
    
    /**Passes a mouse click to the tools to determine which (if any) was clicked.*/
    public boolean handleClick(double x, double y, int clickCount) {
        // Tools are asked in insertion order and the first that claims the click wins; later tools
        // see nothing.
        synchronized (lock) {
            for (LayerTool tool : tools) {
                if (tool.onMouseClick(x, y, clickCount)) {
                    return true;
                }
            }

            return false;
        }
    }
}
