/*
 * Shows the predicted separation of two tracks. A dashed line joins their current positions, and
 * one closest-approach line runs from each track to its closest-approach point. A label at the
 * first track's closest-approach point shows the distance. All three lines share the same two
 * anchors. updatePositions queues three redraws whose FX-thread callbacks run in posting order, so
 * the label text is set and the dashed line hidden before the dashed callback places the label.
 * Colours come from the "sep" entry.
 */
package aero.ivao.softdev.ivac.tools;

import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.ToolsLayer;

import navmath.GeoMath;

import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.paint.Color;

public class SeparationTool extends LayerTool {

    private DashedAnchorLine dashedLine;
    private CpaLine firstCpaLine;
    private CpaLine secondCpaLine;
    private Label label;

    private ToolsLayer layer;

    public SeparationTool(ToolsLayer parent, TrackPositionSource anchor1, TrackPositionSource anchor2) {
        layer = parent;
        createLines(parent, anchor1, anchor2);
        createLabel(parent);
    }

    private void createLines(ToolsLayer parent, TrackPositionSource anchor1, TrackPositionSource anchor2) {
        dashedLine = new DashedAnchorLine(parent, anchor1, anchor2);
        dashedLine.getLine().setStroke(DataManager.COLOR_DATA_SDD.getFXById("sep", false));

        firstCpaLine = new CpaLine(parent, anchor1, anchor2);
        firstCpaLine.getLine().setStroke(DataManager.COLOR_DATA_SDD.getFXById("sep", false));

        // The swapped order makes this line start at the second track. Its distance is not read
        // anywhere here.
        secondCpaLine = new CpaLine(parent, anchor2, anchor1);
        secondCpaLine.getLine().setStroke(DataManager.COLOR_DATA_SDD.getFXById("sep", false));
    }

    private void createLabel(ToolsLayer parent) {
        label = new Label();
        label.setTextFill(DataManager.COLOR_DATA_SDD.getFXById("sep", false));
        label.setFont(DataManager.FONTS_DATA_SDD.getStyledFont("tools", 10));
        label.setOnMousePressed(event -> {
            if(event.getButton() == MouseButton.PRIMARY && event.getClickCount() == 2) {
                // A primary-button double click removes the whole tool through removeAreaTool.
                parent.removeAreaTool(SeparationTool.this);
            }
        });
    }

    public DashedAnchorLine getDashedLine() {
        return dashedLine;
    }

    public CpaLine getFirstCpaLine() {
        return firstCpaLine;
    }

    public CpaLine getSecondCpaLine() {
        return secondCpaLine;
    }

    public Label getLabel() {
        return label;
    }

    @Override
    public void updatePositions() {
        getFirstCpaLine().redraw(() -> {
            label.setText(String.format("%.1f", getFirstCpaLine().getDistance()));
            // This runs only when both anchors are set, since CpaLine.redraw skips its callback
            // otherwise. The dashed redraw still updates the hidden line's coordinates.
            dashedLine.hide();
        });
        getSecondCpaLine().redraw(() -> { });
        dashedLine.redraw(() -> {
            double[] start = dashedLine.getStart().getValues();
            double[] end = dashedLine.getEnd().getValues();
            // The offsets depend on the bearing from the first anchor to the second. The label
            // itself is placed at the first CPA line's end, which the first queued task has
            // already set.
            double brg = GeoMath.bearing(start[0], start[1], end[0], end[1]);
            GeoMath.distance(start[0], start[1], end[0], end[1]);

            int offsetx = 15;
            int offsety = 10;
            int lpx, lpy;

            // Bearings from 180 up to but not including 285 put the label 10 px below. All others
            // put it 10 px above, always 15 px to the right.
            if (brg < 180.0) {
                if (brg < 90.0) {
                    lpx = offsetx;
                    lpy = -offsety;
                } else {
                    lpx = offsetx;
                    lpy = -offsety;
                }
            } else {
                if (brg < 285.0) {
                    lpx = offsetx;
                    lpy = offsety;
                } else {
                    lpx = offsetx;
                    lpy = -offsety;
                }
            }

            // Anchored at the first CPA line's screen end, which is the first track's
            // closest-approach point.
            label.setTranslateX(firstCpaLine.getLine().getEndX() + lpx);
            label.setTranslateY(firstCpaLine.getLine().getEndY() + lpy);
        });
    }

    @Override
    public void removeFrom(ToolsLayer layer) {
        layer.getChildren().remove(dashedLine.getLine());
        layer.getChildren().remove(firstCpaLine.getLine());
        layer.getChildren().remove(secondCpaLine.getLine());
        layer.getChildren().remove(label);
    }

    @Override
    public void refreshColors() {
        // Recolours the dashed line and the label from the "sep" entry.
        Color color = DataManager.COLOR_DATA_SDD.getFXById("sep", false);
        dashedLine.getLine().setStroke(color);
        label.setTextFill(color);
    }

    @Override
    public boolean onMouseClick(double x, double y, int clickCount) {
        if(clickCount == 2 && x >= label.getTranslateX() && x <= label.getTranslateX() + label.getWidth() && y >= label.getTranslateY() && y <= label.getTranslateY() + label.getHeight()) {
            layer.removeAreaTool(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean belongsTo(Track track) {
        // The same anchors feed all three lines, so checking the dashed line's ends covers the
        // whole tool.
        if (dashedLine.getStart() instanceof TrackPositionSource
                && ((TrackPositionSource) dashedLine.getStart()).getTrack() == track)
            return true;

        return (dashedLine.getEnd() instanceof TrackPositionSource
                && ((TrackPositionSource) dashedLine.getEnd()).getTrack() == track);
    }
}
