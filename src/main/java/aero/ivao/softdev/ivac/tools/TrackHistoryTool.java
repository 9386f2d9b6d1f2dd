/*
 * Draws one copy of the "track_history" symbol at each plot of a single track. Nodes are kept in a
 * map keyed by plot. Each updatePositions builds nodes only for plots not seen before and queues
 * their addition to the layer on the FX thread. It then moves every stored node to its plot's
 * screen point under the current view transform. The constructor runs one update, so existing
 * plots appear at once.
 */
package aero.ivao.softdev.ivac.tools;

import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.data.holders.maps.Drawable;
import aero.ivao.softdev.ivac.data.holders.symbol.Symbol;
import aero.ivao.softdev.ivac.tracker.track.Plot;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.ToolsLayer;

import java.util.HashMap;
import java.util.Map;

import javafx.application.Platform;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.transform.Affine;

public class TrackHistoryTool extends LayerTool {
    private Track track;
    private ToolsLayer layer;
    private Symbol symbol;
    /**
     * Read once in the constructor. refreshColors does nothing, so colour data changes do not
     * reach existing nodes.
     */
    private Color color;
    private Map<Plot, Node> nodes;

    public TrackHistoryTool(ToolsLayer parentLayer, Track track) {
        this.track = track;
        this.layer = parentLayer;
        this.symbol = DataManager.SYMBOL_DATA_SDD.getSymbol("track_history");
        this.color = DataManager.COLOR_DATA_SDD.getFXById("track_history", false);
        this.nodes = new HashMap<>();
        this.updatePositions();
    }

    public Track getTrack() {
        return track;
    }

    Node createNode(Plot plot) {
        Pane root = new Pane();

        for (Drawable drawable : symbol.shapes) {
            // The outline always uses the history colour. The fill uses the same colour only when
            // the shape defines a fill, and otherwise there is none. Shapes that render to null
            // are skipped.
            Node node = drawable.renderFX(color, drawable.fill_color != null ? color : null);
            if (node != null) {
                root.getChildren().add(node);
            }
        }
        return root;
    }

    @Override
    public void updatePositions() {
        track.getPlots().forEachPlot(plot -> {
            if (!nodes.containsKey(plot)) {
                Node node = createNode(plot);
                nodes.put(plot, node);
                // Only the add is deferred; the translate below is set on the calling thread.
                Platform.runLater(()-> layer.getChildren().add(node));
            }
        });
        Affine affine = layer.getController().getView().getTransform();
        nodes.forEach((plot, node) -> {
            Point2D point = affine.transform(plot.posX, plot.posY);
            node.setTranslateX(point.getX());
            node.setTranslateY(point.getY());
        });
    }

    @Override
    public void removeFrom(ToolsLayer layer) {
        nodes.values().forEach(node -> layer.getChildren().remove(node));
        // Because the map is cleared, a later updatePositions would rebuild nodes for all current
        // plots.
        nodes.clear();
    }

    @Override
    public void refreshColors() { }

    @Override
    public boolean onMouseClick(double x, double y, int clickCount) {
        // Never consumes a click.
        return false;
    }

    @Override
    public boolean belongsTo(Track track) {
        // Identity comparison with the track this tool was built for.
        return track == this.track;
    }
}
