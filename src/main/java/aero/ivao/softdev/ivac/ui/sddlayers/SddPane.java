/*
 * Hosts a JavaFX situation display that stacks a map, tools, traffic and popup layer over a
 * coloured background. It keeps one view state of pan offset, scale and rotation, which the layers
 * read back through the getters. Mouse handlers route presses and releases to the tools layer,
 * panning, track deselection or a context menu, and scrolling changes the scale; each view change
 * asks the map to redraw and the traffic to refresh. screenToCartesian inverts the chain of
 * centre, scale, offset, flip and rotation to turn pane coordinates into projected cartesian ones,
 * and FirConfiguration.projection turns those into latitude and longitude. At most one popup is
 * open at a time, and while it is open the popup layer takes mouse input.
 */
package aero.ivao.softdev.ivac.ui.sddlayers;

import aero.ivao.softdev.common.os.OSFamily;
import aero.ivao.softdev.common.os.OSInfo;
import aero.ivao.softdev.ivac.common.Orientation;
import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.magvar.TSAGeoMag;
import aero.ivao.softdev.ivac.tools.ToolManager;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.ui.CwpSddPanesManager;

import app.jalrovia.JalroVia;
import app.thread.ThreadUtils;
import geodesy.GeoPoint;
import geometry.Vector3;
import navmath.BearingUtil;
import ui.menu.MainMenu;

import java.util.Set;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.scene.Cursor;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Rectangle;
import javafx.scene.transform.Affine;
import javafx.scene.transform.NonInvertibleTransformException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers itself with CwpSddPanesManager when constructed; dispose detaches its layers from
 * their managers and empties the pane.
 */
public class SddPane extends Pane {

    private static final Logger logger = LoggerFactory.getLogger(SddPane.class);
    
    /**
     * Scene position where the current drag started; drag measures movement from here.
     */
    private double          dragStartX;
    private double          dragStartY;
    /**
     * Pan offset in cartesian units, applied after scaling; setView stores the negated centre X
     * and the centre Y here, so that point lands at the pane centre.
     */
    private double          offsetX;
    private double          offsetY;
    /**
     * Offset at the moment the drag began, so each drag event recomputes the offset from this base
     * instead of accumulating per-event deltas.
     */
    private double          dragOriginX;
    private double          dragOriginY;
    /**
     * Pixels per cartesian unit; setView treats cartesian units as nautical miles, and
     * handleScroll keeps the value at 0.1 or above.
     */
    private double          scale;
    private boolean         dragging;
    
    /**
     * Final display rotation in degrees, kept in [0, 360) by updateRotation as rotationOffset plus
     * the north and variation correction.
     */
    private double          rotation = 0.0;
    private double          rotationOffset = 0.0;
    /**
     * Start from the FIR configuration; setView can override each of them per pane.
     */
    private double          magvarValue = FirConfiguration.magneticVariation;
    private boolean         autoMagvar = FirConfiguration.magvarAuto;
    private boolean         autoNorth = FirConfiguration.autoRotate;
    private Orientation     orientation = FirConfiguration.orientation;
    
    /**
     * Cartesian positions of the two poles, computed once in the constructor and used by
     * computeNorthRotation.
     */
    private Point2D         northPole;
    private Point2D         southPole;
    
    private Affine  transform;
    
    private MapLayer            mapLayer;
    private TrafficLayer        trafficLayer;
    private TextLabelLayer      compassLayer;
    private MouseTransparentPane popupLayer;
    private ToolsLayer          toolsLayer;
    private SddTools            tools;

    /**
     * Pane-local pointer position from the last mouse move, not from presses or releases.
     */
    private double          cursorX;
    private double          cursorY;
    private Point2D         cursorCartesian;

    /**
     * Resized to the pane on every size change so the traffic and tools layers do not draw outside
     * the pane.
     */
    private Rectangle       trafficClip;
    private Rectangle       toolsClip;
    
    private JalroVia        activePopup;
    
    /**
     * Holds the latitude and longitude of the last primary-button press as a two-element array.
     */
    private ObjectProperty<double[]> latLonProperty = new SimpleObjectProperty<>();
    
    public SddPane() {
        CwpSddPanesManager.INSTANCE.registerSddPane(this);
    	
        setCursor(Cursor.CROSSHAIR);
        
        // Starts at one pixel per cartesian unit until setView fits a range.
        scale = 1.0f;
        dragging = false;
        
        transform = new Affine();
        transform.setToIdentity();
        
        
        // Placeholder size; updateClipBounds below sets the real pane size before the layers are
        // shown.
        trafficClip = new Rectangle(50,50);
        toolsClip = new Rectangle(50,50);

        applyBackground();
        
        // The map layer is sized by binding, while the other layers get max and pref size bindings
        // further down.
        mapLayer = new MapLayer(this);
        mapLayer.widthProperty().bind(this.widthProperty());
        mapLayer.heightProperty().bind(this.heightProperty());

        trafficLayer = new TrafficLayer(this);
        
        compassLayer = new TextLabelLayer(this);
        
        popupLayer = new MouseTransparentPane(this);

        toolsLayer = new ToolsLayer(this);
        tools = new SddTools(toolsLayer);
        
        mapLayer.requestRedraw();
        
        // A resize moves the pane centre, so the clips must follow and the map must be redrawn.
        widthProperty().addListener((observable, oldValue, newValue) -> {
            updateClipBounds();
            mapLayer.requestRedraw();
        });
        
        heightProperty().addListener((observable, oldValue, newValue) -> {
            updateClipBounds();
            mapLayer.requestRedraw();
        });
        
        trafficLayer.maxWidthProperty().bind(widthProperty());
        trafficLayer.prefWidthProperty().bind(widthProperty());
        trafficLayer.maxHeightProperty().bind(heightProperty());
        trafficLayer.prefHeightProperty().bind(heightProperty());
        
        popupLayer.maxWidthProperty().bind(widthProperty());
        popupLayer.prefWidthProperty().bind(widthProperty());
        popupLayer.maxHeightProperty().bind(heightProperty());
        popupLayer.prefHeightProperty().bind(heightProperty());
        
        toolsLayer.maxWidthProperty().bind(widthProperty());
        toolsLayer.prefWidthProperty().bind(widthProperty());
        toolsLayer.maxHeightProperty().bind(heightProperty());
        toolsLayer.prefHeightProperty().bind(heightProperty());
        
        updateClipBounds();
        
        // Child order is the z-order: map at the bottom, then tools, traffic, and popups on top.
        getChildren().add(mapLayer);
        getChildren().add(toolsLayer);
        getChildren().add(trafficLayer);
        getChildren().add(popupLayer);

        setOnMousePressed(
            event -> {
                toBack();
                
                // While a popup is open, a press only closes it and does nothing else.
                if (activePopup != null) closePopup();
                else {
                    boolean isDragIntended = false;
                    
                    
    
                    if (event.getButton() == MouseButton.PRIMARY) {
                        updateLatLonProperty();
                        
                        // When the tools layer reports the click as handled, the press neither
                        // starts a drag nor clears the track selection.
                        if (getToolsLayer().handleClick(cursorX, cursorY, event.getClickCount())) {
                            System.out.println("Tool Removed");
                        } else
                        if (event.isShiftDown() && !isDragging()) {
                            dragging = true;
                            beginDrag(event.getSceneX(), event.getSceneY());
                        } else {
                            Tracker.INSTANCE.selectTrack(null);
                            // a click on the SDD clears the selected track
                        }
                    } else if (event.getButton() == MouseButton.MIDDLE || isDragIntended) {
                        if (!isDragging()) {
                            dragging = true;
                            beginDrag(event.getSceneX(), event.getSceneY());
                        }
                    }
                }
            });

        setOnMouseDragged(
            event -> {
                // Drag events only pan after a press has set dragging.
                if (dragging) drag(event.getSceneX(), event.getSceneY());
            });

        setOnMouseReleased(
            event -> {
                if (dragging) endDrag(event.getSceneX(), event.getSceneY());
                else if(event.getButton() == MouseButton.PRIMARY && getToolsLayer().hasLineTool()){
                	  Point2D point = getCursorCartesian();
                      getToolsLayer().addLinePoint(point.getX(), point.getY());
                }else if(event.getButton() == MouseButton.PRIMARY && getToolsLayer().hasLabelTool()){
              	  Point2D point = getCursorCartesian();
                  getToolsLayer().setLabelPosition(point.getX(), point.getY());
                }else if (event.getButton() == MouseButton.SECONDARY) {
                    showContextMenu(event);
                }
            });
        
        setOnScroll(event -> handleScroll(event));
        
        setOnMouseMoved(event -> updateCursor(event.getX(), event.getY()));
        
        // The poles are converted through the current projection; only the Y-flipped plane
        // positions matter for the bearing calculations.
        double[] coordinate = new double[]{90.0f, 0.0f};
        northPole = latLonToCartesian(coordinate);

        coordinate = new double[]{-90.0f, 0.0f};
        southPole = latLonToCartesian(coordinate);
        
        // Computes the first rotation from the configured orientation and north settings.
        setRotationOffset(0.0);
    }
    
    /**
     * Inverts the projection at height zero and returns {latitude, longitude}.
     */
    private double[] toLatLon(Point2D cartesian) {
        GeoPoint pointLatLon = FirConfiguration.projection.toGeodeticFromNm(cartesian.getX(), cartesian.getY(), 0.0);
        
        return (new double[]{pointLatLon.getLatitude(), pointLatLon.getLongitude()});
    }

    /**
     * Projects at height zero and drops the Z component.
     */
    private Point2D latLonToCartesian(double[] latlon) {
        Vector3 cartesian = new Vector3(FirConfiguration.projection.toCartesian(latlon[0], latlon[1], 0.0));
        return new Point2D(cartesian.getX(), cartesian.getY());
    }
    
    private Point2D cursorCartesianAt(double screenX, double screenY) {
        return screenToCartesian(screenX, screenY);
    }

    private void updateLatLonProperty() {
        Point2D point = getCursorCartesian();
        double[] pointLatLon = toLatLon(point);
        
        setLatLon(pointLatLon);
    }

    /**
     * After this the pane has no children, although the getters still return the now-empty layers.
     */
    public void dispose() {
        reset();
        ToolManager.INSTANCE.deleteToolsLayer(toolsLayer);
        toolsLayer.removeAllTools();
        TrafficLayerManager.INSTANCE.deleteLayer(trafficLayer);
        trafficLayer.clearTrackDisplays();
        MapLayerManager.INSTANCE.deleteMapLayer(mapLayer);
        mapLayer.stopAnimation();
        getChildren().clear();
    }
    
    public MapLayer getMapLayer() {
        return mapLayer;
    }
    
    public TrafficLayer getTrafficLayer() {
        return trafficLayer;
    }

    public ToolsLayer getToolsLayer() {
        return toolsLayer;
    }

    /**
     * These accessors return the same traffic layer under several names.
     */
    public TrafficLayer getView() {
        return trafficLayer;
    }

    public TrafficLayer getViewport() {
        return trafficLayer;
    }

    public SddTools getTools() {
        return tools;
    }

    /**
     * These accessors all return the single SddTools instance built in the constructor.
     */
    public SddTools getToolManager() {
        return tools;
    }

    public SddTools getTrackOverlay() {
        return tools;
    }

    public SddTools getQdm() {
        return tools;
    }

    public SddTools getHistoryManager() {
        return tools;
    }

    public Set<String> getExplicitTracks() {
        return tools.getExplicitTracks();
    }

    public Set<String> getExplicitList() {
        return tools.getExplicitTracks();
    }

    /**Redraws the map and the traffic.*/
    public void refresh() {
        mapLayer.requestRedraw();
        trafficLayer.refreshDisplays(false);
    }

    /**Applies changed colours to the background and the map.*/
    public void updateColors() {
        applyBackground();
        mapLayer.requestRedraw();
    }

    public void applyBackground() {
        // Uses the colour with id background from the colour data.
        setBackground(new Background(new BackgroundFill(DataManager.COLOR_DATA_MAP.getFXById("background", true), CornerRadii.EMPTY, Insets.EMPTY)));
    }

    public void showPopup(JalroVia popup) {
        // A second popup is ignored while one is open; replacePopup closes the old one first.
        if (activePopup == null) {
            // Makes the popup layer receive mouse events until closePopup sets it transparent
            // again.
            popupLayer.setMouseTransparent(false);
            popupLayer.getChildren().add(popup);
            popup.toFront();
            popup.onOpen();
            
            activePopup = popup;
            
            (new Thread(() -> {
                ThreadUtils.sleep(75);
                Platform.runLater(() -> popup.clampToParent(this));
            })).start();
        }
    }

    public void replacePopup(JalroVia popup) {
        // Closing first clears activePopup, so the guard in showPopup lets the new popup in.
        closePopup();
        showPopup(popup);
    }

    /**
     * Replaces the open popup later on the FX thread, after the click that asked for it has closed
     * the popup it came from.
     */
    public void addPopup(JalroVia popup) {
        Platform.runLater(() -> replacePopup(popup));
    }

    public void addTextPopup(JalroVia popup) {
        addPopup(popup);
    }

    public void addChild(JalroVia popup) {
        addPopup(popup);
    }

    public void close() {
        closePopup();
    }

    public void closePopup() {
        // Restores mouse transparency so clicks reach the layers below, and removes every popup
        // child, not only activePopup.
        popupLayer.setMouseTransparent(true);
        popupLayer.getChildren().clear();
        
        activePopup = null;
    }
    
    public boolean hasPopup() {
        return (activePopup != null);
    }

    /**An open popup takes the pointer, so leaving a label for it keeps the selection.*/
    public boolean isHoverElsewhere() {
        return hasPopup();
    }

    /**Nothing hides the velocity vectors of one SDD; VelocityPredictor decides which tracks have one.*/
    public boolean isVelocityHidden() {
        return false;
    }
    
    private void updateClipBounds() {
        trafficClip.setWidth(getWidth());
        trafficClip.setHeight(getHeight());
        
        trafficLayer.setClip(trafficClip);
        
        toolsClip.setWidth(getWidth());
        toolsClip.setHeight(getHeight());
        
        toolsLayer.setClip(toolsClip);
    }

    public void beginDrag(double sceneX, double sceneY) {
        dragStartX = sceneX;
        dragStartY = sceneY;
        dragOriginX = offsetX;
        dragOriginY = offsetY;
    }

    public void drag(double sceneX, double sceneY) {
        // Both points are rotated by the display rotation so screen movement maps onto the
        // unrotated map axes. With rotation 90, currentX becomes sceneY, so dragging 100 px down
        // at scale 2 adds 50 to offsetX.
        double currentX = sceneX * Math.cos(Math.toRadians(rotation)) + Math.sin(Math.toRadians(rotation)) * sceneY;
        double currentY = sceneY * Math.cos(Math.toRadians(rotation)) - Math.sin(Math.toRadians(rotation)) * sceneX;
        
        double startX = dragStartX * Math.cos(Math.toRadians(rotation)) + Math.sin(Math.toRadians(rotation)) * dragStartY;
        double startY = dragStartY * Math.cos(Math.toRadians(rotation)) - Math.sin(Math.toRadians(rotation)) * dragStartX;
        
        // Dividing by scale turns pixels into cartesian units: at scale 2 and rotation 0, moving
        // 100 px right adds 50 to offsetX.
        offsetX = dragOriginX + (currentX - startX)/scale;
        offsetY = dragOriginY + (currentY - startY)/scale;

        mapLayer.requestRedraw();
        trafficLayer.refreshDisplays(false);
    }

    public void endDrag(double sceneX, double sceneY) {
        // The release position is not used; the last drag event already set the offset.
        dragging = false;
        mapLayer.requestRedraw();
        trafficLayer.refreshDisplays(false);
    }

    public void handleScroll(ScrollEvent event) {
        // At the minimum scale, zoom-out scroll events are dropped; zoom-in events still pass.
        if (scale <= 0.1f && event.getDeltaY() < 0.0f) return;
        
        // With deltaY 40 the factor is 1.08, so scale 2 becomes 2.16. Outside macOS, holding Shift
        // divides by 100 instead, giving 1.4 and scale 2.8.
        float scaleFactor = 1.0f + (float)event.getDeltaY() / 500.0f;
        if (OSInfo.getOSFamily() != OSFamily.MACOSX) scaleFactor = 1.0f + (float)event.getDeltaY() / (event.isShiftDown() ? 100f : 500f);
        
        double newScaleFactor = scale * scaleFactor;
        // A large negative delta can make the factor negative (deltaY -600 gives -0.2), so the
        // result is clamped to 0.1.
        if (newScaleFactor <= 0.1f) newScaleFactor = 0.1f;
        
        scale = newScaleFactor;

        mapLayer.requestRedraw();
        trafficLayer.refreshDisplays(false);
    }
    
    public void updateCursor(double x, double y) {
        this.cursorX = x;
        this.cursorY = y;
        
        // The area tool takes precedence, and the line tool only follows the pointer when no area
        // tool is active.
        if (toolsLayer.hasAreaTool()) {
            Point2D cartesian = getCursorCartesian();
            toolsLayer.moveAreaPoint(cartesian.getX(), cartesian.getY());
        } else if (toolsLayer.hasLineTool()) {
            Point2D cartesian = getCursorCartesian();
            toolsLayer.moveLinePoint(cartesian.getX(), cartesian.getY());
        }
    }

    private synchronized Point2D screenToCartesian(double screenX, double screenY) {
        // The forward transform goes from cartesian to screen: centre, scale, offset, Y flip, then
        // rotation. The rotation pivot (-offsetX, offsetY) is the cartesian point that lands on
        // the pane centre, so rotating never moves the view centre.
        Affine transformAffine = new Affine();
        transformAffine.appendTranslation(getWidth()/2, getHeight()/2);
       
        transformAffine.appendScale(scale, scale);
        transformAffine.appendTranslation(getOffsetX(), getOffsetY());
        
        transformAffine.appendScale(1,-1);

        transformAffine.appendRotation(-getRotation(), -getOffsetX(), getOffsetY());

        try {
            // Inverting the forward transform maps a pane pixel back to cartesian coordinates.
            return transformAffine.inverseTransform(screenX, screenY);
        } catch (NonInvertibleTransformException e) {
            logger.warn("Cannot do inverse transform to get cartesian coordinates of ["+screenX+", "+screenY+"].");
        }
        // Returned when the transform cannot be inverted, for example when scale is zero after
        // setView on a zero-sized pane.
        return new Point2D(0,0);
    }
    public synchronized Point2D getCursorCartesian() {
        // Recomputed on every call from the stored pointer position, so the result follows the
        // current offset, scale and rotation.
        this.cursorCartesian =  cursorCartesianAt(cursorX, cursorY);
        return cursorCartesian;
    }
    
    private void setLatLon(double[] latlon) {
        latLonProperty.set(latlon);
    }
    
    public ObjectProperty<double[]> getLatLonProperty() {
        return latLonProperty;
    }
    
    public boolean isDragging() {
        return dragging;
    }

    void reset() {
        
    }


    public double getScale() {
        return scale;
    }
    
    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }
    
    public double getMouseX() {
        return cursorX;
    }
    
    public double getMouseY() {
        return cursorY;
    }

    public boolean isAutoMagVar() {
        return autoMagvar;
    }

    public double getMagVar() {
        return magvarValue;
    }

    public void setView(double cartesianX, double cartesianY, double range, String orientation, String autoNorth, String magvar) {
        logger.info("Centering on "+cartesianX+" / "+cartesianY+" north: "+orientation);
        
        // Empty strings keep the current setting. A non-empty orientation equal to true in any
        // case selects TRUE, and any other value selects MAG.
        if (!orientation.isEmpty()) {
            this.orientation = orientation.toLowerCase().equals("true") ? Orientation.TRUE : Orientation.MAG;
        }
        // Boolean.valueOf gives false for anything other than true in any case.
        if (!autoNorth.isEmpty()) this.autoNorth = Boolean.valueOf(autoNorth);
        if (!magvar.isEmpty()) {
            // A value starting with auto in any case turns on automatic variation; otherwise it
            // must parse as a number, or Double.valueOf throws before the view changes.
            this.autoMagvar = magvar.toLowerCase().startsWith("auto");
            if (!this.autoMagvar) this.magvarValue = Double.valueOf(magvar);
        }
        // Negating X and keeping Y puts the cartesian point (cartesianX, cartesianY) exactly at
        // the pane centre through the Y flip in screenToCartesian.
        offsetX = -cartesianX;
        offsetY = cartesianY;

        logger.info("Adjusting zoom to "+range+" Nm range.");
        
        double width = getWidth();
        double height = getHeight();

        // pick the scale that fits twice the range into the smaller pane dimension
        double sfH = width / (range*2);
        double sfV = height / (range*2);
        // For an 800 by 600 pane and range 50, sfH is 8 and sfV is 6, so scale 6 fits 100 NM into
        // the 600 px height.
        scale = Math.min(sfH, sfV);

        // Runs after the new offset and scale are set, because the rotation depends on the
        // position at the new centre.
        updateRotation();
        
        logger.info("Rotating preset to "+rotation);

        mapLayer.requestRedraw();

        toolsLayer.updateTools();

        TrafficLayerManager.INSTANCE.update();
    }

    public double updateMagvar(double[] latlon) {
        // Returns the variation at the given position when it is automatic; NaN coordinates keep
        // the old value.
        if (autoMagvar && !Double.isNaN(latlon[0]) && !Double.isNaN(latlon[1])) {
            magvarValue = TSAGeoMag.INSTANCE.getDeclination(latlon[0], latlon[1]);
        }
        
        return magvarValue;
    }
    
    public double computeNorthRotation(Point2D rotationCentre) {
        double northRotationAngle = 0.0f;
        double[] centreLatLon = toLatLon(rotationCentre);
        
        // The nearer pole is used: positive latitudes negate the bearing toward the north pole,
        // and latitude zero or below takes 180 minus the bearing toward the south pole.
        if (centreLatLon[0] > 0.0f) {
            northRotationAngle = -BearingUtil.bearing(rotationCentre.getX(), rotationCentre.getY(), northPole.getX(), northPole.getY());
        } else {
            northRotationAngle = 180 - BearingUtil.bearing(rotationCentre.getX(), rotationCentre.getY(), southPole.getX(), southPole.getY());
        }
        
        return (northRotationAngle);
    }

    
    public double getRotationOffset() {
        return rotationOffset;
    }

    public void setRotationOffset(double angle) {
        rotationOffset = angle;
        updateRotation();
    }

    public void setRotation(double angle) {
        setRotationOffset(angle);
    }
    
    public double getRotation() {
        return rotation;
    }

    /**
     * As a side effect, a MAG orientation with automatic variation refreshes magvarValue for the
     * centre position.
     */
    public synchronized double computeCorrectionAngle(Point2D centreCartesian) {
        double correctionAngle = 0.0f;
        double[] centreLatLon = toLatLon(centreCartesian);
        
        if (autoNorth) {
            correctionAngle += computeNorthRotation(centreCartesian);
        }
        
        if (orientation == Orientation.MAG) {
            correctionAngle -= updateMagvar(centreLatLon);
        }
        
        // Java's % keeps the sign of the dividend, so 360 is added first; with auto north off, MAG
        // orientation and variation 3, the result is -3 + 360 = 357.
        return ((correctionAngle + 360.0f) % 360.0f);
    }
    
    public void updateRotation() {
        // The pane centre is the rotation pivot, so this cartesian point does not depend on the
        // current rotation.
        Point2D centreCartesian = cursorCartesianAt(getWidth()/2, getHeight()/2);
        
        // The user offset is added to the correction: offset 10 and correction 357 give (10 + 357
        // + 360) % 360 = 7.
        rotation = (getRotationOffset() 
                    + computeCorrectionAngle(centreCartesian)
                    + 360.0f) % 360.0f;
        
        mapLayer.requestRedraw();
        toolsLayer.updateTools();
    }

    
    
    private void showContextMenu(MouseEvent event) {
        MainMenu popup = new MainMenu();
        popup.setSddPane(this);
        Point2D point = getCursorCartesian();
        // The menu gets the cartesian position under the pointer from the last mouse move.
        popup.setOffset(point.getX(), point.getY());
        popup.build();
        popup.setTranslateX(event.getSceneX());
        // Positions the menu at the click in scene coordinates, shifted 50 px up.
        popup.setTranslateY(event.getSceneY()-50);
        showPopup(popup);
    }
}
