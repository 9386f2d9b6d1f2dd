/*
 * Measures between two anchors. A solid line joins them, and a label near the end point shows, as
 * the Configuration flags allow, the magnetic bearing, the range and the time to cover it at
 * ground speed, joined by slashes. Each updatePositions redraws the line. Once the line's screen
 * ends are set on the FX thread, it rebuilds the text and places the label beside the line end.
 * Colour comes from the "qdm" entry. A primary double click on the label, or a double click inside
 * its bounds, removes the tool from the layer.
 */
package aero.ivao.softdev.ivac.tools;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.magvar.TSAGeoMag;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.ToolsLayer;

import geodesy.GeoPoint;
import navmath.GeoMath;

import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class QdmTool extends LayerTool {
    private static final Font FONT = DataManager.FONTS_DATA_SDD.getStyledFont("tools", 10);

    private SolidAnchorLine line;
    private Label label;
    private ToolsLayer layer;

    public QdmTool(ToolsLayer parent, TrackPosition anchor1, TrackPosition anchor2) {
        this.layer = parent;
        line = new SolidAnchorLine(parent, anchor1, anchor2);
        Color color = DataManager.COLOR_DATA_SDD.getFXById("qdm", false);
        line.getLine().setStroke(color);

        label = new Label();
        label.setTextFill(color);
        label.setFont(FONT);
        // Removal through this handler and through onMouseClick both go to removeLineTool.
        label.setOnMousePressed(event -> {
            if(event.getButton() == MouseButton.PRIMARY && event.getClickCount() == 2) {
                parent.removeLineTool(this);
            }
        });
    }

    public SolidAnchorLine getLine() {
        return line;
    }

    public Label getLabel() {
        return label;
    }

    @Override
    public void updatePositions() {
        // Everything in this callback runs on the FX thread after the line ends are set, and the
        // label placement at the end relies on that.
        line.redraw(() -> {
            String qdmLabelText = "";
            double[] start = line.getStart().getValues();
            double[] end = line.getEnd().getValues();
            // The range comes straight from the plane coordinates, without the geodetic conversion
            // used for the bearing.
            double dist = GeoMath.distance(start[0], start[1], end[0], end[1]);

            if(Configuration.SDD_QDM_BEARING) {
                GeoPoint _start = FirConfiguration.projection.toGeodeticFromNm(start[0], start[1], 0d);
                GeoPoint _end = FirConfiguration.projection.toGeodeticFromNm(end[0], end[1], 0d);

                double rhumbBrg = rhumbBearing(_start.getLatitude(), _start.getLongitude(), _end.getLatitude(), _end.getLongitude());
                double localMagvar = layer.getController().isAutoMagVar() ?
                        TSAGeoMag.INSTANCE.getDeclination(_start.getLatitude(), _start.getLongitude()) :
                        layer.getController().getMagVar();
                // Magnetic bearing is true bearing minus variation, kept in 0..360. True 10 with
                // variation 15 gives (10 - 15 + 360) % 360 = 355, shown as "355°". The cast
                // truncates, so 5.7 becomes "005°".
                double brg = (rhumbBrg - localMagvar + 360) % 360;
                qdmLabelText = String.format("%03d°", (int) brg);
            }

            if(Configuration.SDD_QDM_RANGE) {
                if(Configuration.SDD_QDM_BEARING) {
                    qdmLabelText += "/";
                }
                qdmLabelText += String.format("%.1f", dist);
            }

            if(Configuration.SDD_QDM_TIME) {
                // The start anchor's speed is preferred. The end's speed is used only when the
                // start reports exactly zero, and no time is shown unless the chosen speed is
                // positive.
                double groundspeed = line.getStart().getGroundSpeed();

                if (groundspeed == 0) {
                    groundspeed = line.getEnd().getGroundSpeed();
                }

                if (groundspeed > 0) {
                    if (Configuration.SDD_QDM_BEARING || Configuration.SDD_QDM_RANGE) {
                        qdmLabelText += "/";
                    }

                    // dist / speed gives hours, and times 60 gives minutes: 10 at 400 is 1.5 min,
                    // shown as 1'30".
                    double minutes = (dist / groundspeed) * 60;

                    if (minutes < 1.0d) {
                        // Under one minute only seconds are printed: 0.5 min gives 30".
                        qdmLabelText += String.format("%.0f\"", minutes * 60);
                    } else {
                        qdmLabelText += String.format("%.0f'%02.0f\"", Math.floor(minutes), 60d * (minutes - Math.floor(minutes)));
                    }
                }
            }

            label.setText(qdmLabelText);

            // Screen placement uses the plane bearing from start to end, not the magnetic bearing
            // shown in the text.
            double labelBrg = GeoMath.bearing(start[0], start[1], end[0], end[1]);
            int offsetx = 15;
            int offsety = 10;
            int lpx, lpy;

            // Only bearings from 180 up to but not including 285 put the label 10 px below the
            // line end. Every other bearing puts it 10 px above. All cases shift it 15 px right.
            if (labelBrg < 180.0) {
                if (labelBrg < 90.0) {
                    lpx = offsetx;
                    lpy = -offsety;
                } else {
                    lpx = offsetx;
                    lpy = -offsety;
                }
            } else {
                if (labelBrg < 285.0) {
                    lpx = offsetx;
                    lpy = offsety;
                } else {
                    lpx = offsetx;
                    lpy = -offsety;
                }
            }

            label.setTranslateX(line.getLine().getEndX() + lpx);
            label.setTranslateY(line.getLine().getEndY() + lpy);
        });
    }

    // Rhumb-line bearing in degrees between two geographic positions
    private double rhumbBearing(double lat1, double lon1, double lat2, double lon2) {
        // Mercator form: diffPhiLat is the difference of ln(tan(lat/2 + pi/4)), the stretched
        // latitude, and atan2 of the two differences gives the constant course.
        double diffLon = Math.toRadians(lon2) - Math.toRadians(lon1);
        double diffPhiLat = Math.log(Math.tan(Math.toRadians(lat2) / 2 + Math.PI / 4) / Math.tan(Math.toRadians(lat1) / 2 + Math.PI/4));

        // Takes the shorter way round. From longitude 170 to -170 the raw difference of -340
        // degrees becomes +20, so the course heads east across 180.
        if (Math.abs(diffLon) > Math.PI)
            diffLon = diffLon > 0 ? -(2 * Math.PI - diffLon) : (2 * Math.PI + diffLon);

        // Adding 360 before the modulo maps atan2's -180..180 into 0..360.
        return (Math.toDegrees(Math.atan2(diffLon, diffPhiLat)) + 360) % 360;
    }

    @Override
    public void removeFrom(ToolsLayer layer) {
        // Removes from the layer passed in, not from the field.
        layer.getChildren().remove(line.getLine());
        layer.getChildren().remove(label);
    }

    @Override
    public void refreshColors() {
        Color color = DataManager.COLOR_DATA_SDD.getFXById("qdm", false);
        line.getLine().setStroke(color);
        label.setTextFill(color);
    }

    @Override
    public boolean onMouseClick(double x, double y, int clickCount) {
        if(clickCount == 2 && x >= label.getTranslateX() && x <= label.getTranslateX() + label.getWidth() && y >= label.getTranslateY() && y <= label.getTranslateY() + label.getHeight()) {
            layer.removeLineTool(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean belongsTo(Track track) {
        // True when either end is a track-fed anchor whose track is this exact instance. Fixed
        // points never match.
        if (line.getStart() instanceof TrackPositionSource
                && ((TrackPositionSource)line.getStart()).getTrack() == track)
            return true;

        return (line.getEnd() instanceof TrackPositionSource
                && ((TrackPositionSource)line.getEnd()).getTrack() == track);
    }
}
